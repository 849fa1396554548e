// Stand-in for Xiaomi MiPush's PushMessageReceiver, MiPushCommandMessage and MiPushMessage
// (MiPush SDK, download only): the app's receiver for the MiPush actions; "com.xiaomi.mipush.ERROR"
// carries a command result ("command", "resultCode", "arguments" comma-separated; a "register"
// result also goes to onReceiveRegisterResult), "RECEIVE_MESSAGE" a pass-through message or, with
// "clicked", a tapped notification, "MESSAGE_ARRIVED" a shown notification ("content", "topic",
// "alias", "userAccount").
package com.xiaomi.mipush.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class PushMessageReceiver : BroadcastReceiver() {
    open fun onCommandResult(context: Context?, message: MiPushCommandMessage) {}
    open fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {}
    open fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage) {}
    open fun onNotificationMessageClicked(context: Context?, message: MiPushMessage) {}
    open fun onNotificationMessageArrived(context: Context?, message: MiPushMessage) {}

    override fun onReceive(context: Context?, intent: Intent) {
        when (intent.action) {
            "com.xiaomi.mipush.ERROR" -> {
                val message = MiPushCommandMessage(intent.getStringExtra("command"), intent.getLongExtra("resultCode", -1L),
                    intent.getStringExtra("arguments").orEmpty().split(',').filter { it.isNotEmpty() })
                onCommandResult(context, message)
                if (message.command == "register") onReceiveRegisterResult(context, message)
            }
            "com.xiaomi.mipush.RECEIVE_MESSAGE" -> if (intent.getBooleanExtra("clicked", false))
                onNotificationMessageClicked(context, MiPushMessage(intent)) else onReceivePassThroughMessage(context, MiPushMessage(intent))
            "com.xiaomi.mipush.MESSAGE_ARRIVED" -> onNotificationMessageArrived(context, MiPushMessage(intent))
        }
    }
}

class MiPushCommandMessage(val command: String?, val resultCode: Long, val commandArguments: List<String>)

class MiPushMessage(intent: Intent) {
    val content: String? = intent.getStringExtra("content")
    val topic: String? = intent.getStringExtra("topic")
    val alias: String? = intent.getStringExtra("alias")
    val userAccount: String? = intent.getStringExtra("userAccount")
}
