/*
 * Declares no members; it relies only on BaseViewModel.
 */
package com.tutk.kalay2.activity.mine.shared

import com.tutk.kalay2.base.BaseViewModel

class OtherSharedSettingsViewModel: BaseViewModel()
