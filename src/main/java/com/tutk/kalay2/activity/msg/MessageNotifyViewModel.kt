/*
 * Holds one event message and its screen flags, and asks the repository to mark that message read
 * only while its status is still new, updating the local status when the callback reports success.
 */
package com.tutk.kalay2.activity.msg

import com.tutk.kalay2.api.bean.EventMsgInfo
import com.tutk.kalay2.base.BaseViewModel
import r4.Logger

private fun BaseViewModel.tag() = logTag

class MessageNotifyViewModel : BaseViewModel() {
    var eventMsgInfo: EventMsgInfo? = null
    var updating = false
    var selectedPosition = -1

    fun markAllRead() {
        val cloudMessageBean = eventMsgInfo
        if (cloudMessageBean != null) {
            val tsList = mutableListOf<Long>()
            // Only a message whose readStatus is "new" is sent, as a one-item list holding its
            // starttimems; any other status makes no repository call and just clears updating.
            if (cloudMessageBean.readStatus == "new") {
                tsList.add(cloudMessageBean.starttimems.toLong())
                repository().setAllStateUserNotifications("", tsList) {
                    Logger.e(
                        tag(),
                        "setAllStateUserNotifications  --    udid:${cloudMessageBean.udid}      "
                    )
                    // updating is set inside the callback whether the call succeeded or not;
                    // readStatus flips to "read" only when the callback passes true.
                    updating = true
                    if (it) {
                        cloudMessageBean.readStatus = "read"
                    }
                }
            } else {
                updating = false
            }
        }
        Logger.e(tag(), "setAllStateUserNotifications        ")
    }
}
