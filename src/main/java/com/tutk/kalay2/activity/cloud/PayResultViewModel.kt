/*
 * Declares an empty view model whose behaviour comes entirely from BaseViewModel.
 */
package com.tutk.kalay2.activity.cloud

import com.tutk.kalay2.base.BaseViewModel

class PayResultViewModel() : BaseViewModel() {
}
