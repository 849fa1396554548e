// Stand-in for vivo Push's OpenClientPushMessageReceiver (vivo push SDK, download only): the app's
// receiver for "com.vivo.pushclient.action.RECEIVE"; a broadcast with "regId" is a registration,
// one with "content" a clicked notification.
package com.vivo.push.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vivo.push.model.UPSNotificationMessage

abstract class OpenClientPushMessageReceiver : BroadcastReceiver() {
    open fun onReceiveRegId(context: Context?, regId: String?) {}

    open fun onNotificationMessageClicked(context: Context?, message: UPSNotificationMessage?) {}

    override fun onReceive(context: Context?, intent: Intent) {
        intent.getStringExtra("regId")?.let { onReceiveRegId(context, it) }
        intent.getStringExtra("content")?.let { onNotificationMessageClicked(context, UPSNotificationMessage(it)) }
    }
}
