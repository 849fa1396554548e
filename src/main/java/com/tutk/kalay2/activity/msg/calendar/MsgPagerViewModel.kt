/*
 * Declares a view model for the message pager that adds no members of its own.
 */
package com.tutk.kalay2.activity.msg.calendar

import com.tutk.kalay2.base.BaseViewModel

class MsgPagerViewModel : BaseViewModel()
