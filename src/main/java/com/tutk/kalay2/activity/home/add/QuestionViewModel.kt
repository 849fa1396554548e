/*
 * Declares an empty view model that inherits all of its behaviour from BaseViewModel.
 */
package com.tutk.kalay2.activity.home.add

import com.tutk.kalay2.base.BaseViewModel

class QuestionViewModel : BaseViewModel() {
}
