package com.tutk.kalay2.activity.mine

import com.tutk.kalay2.base.BaseViewModel

/** The push switch page keeps no state of its own (the choice is stored in sp_open_push). */
class PushSettingsViewModel : BaseViewModel()
