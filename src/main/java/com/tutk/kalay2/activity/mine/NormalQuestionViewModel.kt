package com.tutk.kalay2.activity.mine

import com.tutk.kalay2.base.BaseViewModel

/** The FAQ landing page keeps no state of its own. */
class NormalQuestionViewModel : BaseViewModel()
