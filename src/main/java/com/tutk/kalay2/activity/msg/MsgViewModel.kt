/*
 * Plain BaseViewModel subclass without fields or overrides.
 */
package com.tutk.kalay2.activity.msg

import com.tutk.kalay2.base.BaseViewModel

class MsgViewModel: BaseViewModel()
