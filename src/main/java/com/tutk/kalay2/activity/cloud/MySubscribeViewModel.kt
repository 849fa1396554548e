/*
 * Declares a view model with no state of its own; onCleared only delegates to BaseViewModel.
 */
package com.tutk.kalay2.activity.cloud

import com.tutk.kalay2.base.BaseViewModel

class MySubscribeViewModel : BaseViewModel() {
    override fun onCleared() {
        super.onCleared()
    }
}
