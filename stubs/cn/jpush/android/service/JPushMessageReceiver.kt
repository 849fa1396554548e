// Stand-in for JPush's JPushMessageReceiver (cn.jiguang.sdk:jpush, not served by the registry
// reachable here): the app's receiver for "cn.jpush.android.intent.RECEIVER_MESSAGE"; the
// broadcast's "type" extra says what arrived ("arrived", "opened" notification, or "message"),
// the other extras carry it (see NotificationMessage and CustomMessage).
package cn.jpush.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage

abstract class JPushMessageReceiver : BroadcastReceiver() {
    open fun onNotifyMessageArrived(context: Context?, message: NotificationMessage) {}

    open fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {}

    open fun onMessage(context: Context?, customMessage: CustomMessage?) {}

    override fun onReceive(context: Context?, intent: Intent) {
        when (intent.getStringExtra("type")) {
            "arrived" -> onNotifyMessageArrived(context, NotificationMessage(intent))
            "opened" -> onNotifyMessageOpened(context, NotificationMessage(intent))
            "message" -> onMessage(context, CustomMessage(intent))
        }
    }
}
