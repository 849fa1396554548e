// Stand-in for Meizu Push's MzPushMessageReceiver (com.meizu.flyme.internet:push-internal, not
// served by the registry reachable here): the app's receiver for the Flyme push actions; a
// registration feedback carries "pushId", an unregister feedback "success", a message "type"
// ("arrived" or "clicked") with "title" and "content".
package com.meizu.cloud.pushsdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus

/**
 * Routes Flyme push broadcasts by action: register feedback's "pushId" to onRegisterStatus,
 * unregister feedback's "success" (false when absent) to onUnRegisterStatus, and a message to
 * onNotificationClicked when "type" is "clicked", else onNotificationArrived; other actions are
 * dropped.
 */
abstract class MzPushMessageReceiver : BroadcastReceiver() {
    abstract fun onRegisterStatus(context: Context, registerStatus: RegisterStatus)
    abstract fun onUnRegisterStatus(context: Context, unRegisterStatus: UnRegisterStatus)
    abstract fun onPushStatus(context: Context, pushSwitchStatus: PushSwitchStatus)
    abstract fun onSubTagsStatus(context: Context, subTagsStatus: SubTagsStatus)
    abstract fun onSubAliasStatus(context: Context, subAliasStatus: SubAliasStatus)
    open fun onNotificationArrived(context: Context, mzPushMessage: MzPushMessage) {}
    open fun onNotificationClicked(context: Context, mzPushMessage: MzPushMessage) {}

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.meizu.flyme.push.intent.REGISTER.FEEDBACK" -> onRegisterStatus(context, RegisterStatus(intent.getStringExtra("pushId")))
            "com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK" ->
                onUnRegisterStatus(context, UnRegisterStatus(intent.getBooleanExtra("success", false)))
            "com.meizu.flyme.push.intent.MESSAGE" -> {
                val message = MzPushMessage(intent.getStringExtra("title"), intent.getStringExtra("content"))
                if (intent.getStringExtra("type") == "clicked") onNotificationClicked(context, message)
                else onNotificationArrived(context, message)
            }
        }
    }
}
