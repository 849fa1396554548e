/*
 * Push receiver that only logs events: arrived notifications and custom messages after the base
 * class has handled them, and opened notifications together with their extras. Nothing is
 * forwarded to TutkPush.
 */
package com.tutk.tutkpush.jiguang

import android.content.Context
import core.Logger as AppLogger
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

class JiGuangReceiver : JPushMessageReceiver() {

    override fun onNotifyMessageArrived(context: Context?, notifyMessage: NotificationMessage) {
        super.onNotifyMessageArrived(context, notifyMessage)
        AppLogger.log("jiguang", "onNotifyMessageArrived")
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
        AppLogger.log("jiguang", "JiGuangReceiver")
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        // Unlike the two overrides above, this one does not call super, so a tapped notification
        // runs only this log line.
        AppLogger.log("jiguang", "onNotifyMessageOpened ${message?.notificationExtras}")
    }
}
