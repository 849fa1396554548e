/*
 * Declares an empty view model whose behaviour comes entirely from BaseViewModel.
 */
package com.tutk.kalay2.activity.home.add.fragment

import com.tutk.kalay2.base.BaseViewModel

class AddApViewModel : BaseViewModel() {

}
