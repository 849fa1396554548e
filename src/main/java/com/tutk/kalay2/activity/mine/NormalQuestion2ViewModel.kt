package com.tutk.kalay2.activity.mine

import com.tutk.kalay2.base.BaseViewModel

/** A FAQ category's question list keeps no state of its own. */
class NormalQuestion2ViewModel : BaseViewModel()
