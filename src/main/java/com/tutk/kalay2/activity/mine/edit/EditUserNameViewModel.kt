/*
 * Adds nothing to BaseViewModel; all behaviour is inherited.
 */
package com.tutk.kalay2.activity.mine.edit

import com.tutk.kalay2.base.BaseViewModel

class EditUserNameViewModel: BaseViewModel()
