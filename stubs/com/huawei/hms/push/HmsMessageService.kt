// Stand-in for Huawei Push Kit's HmsMessageService and RemoteMessage (com.huawei.hms:push, on
// Huawei's own repository only): the app's service for "com.huawei.push.action.MESSAGING_EVENT";
// an intent started on it with a "token" extra is a new token, any other is a message (its
// string extras are the message's data).
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class HmsMessageService : Service() {
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage?) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        val token = extras?.getString("token")
        if (token != null) onNewToken(token) else onMessageReceived(RemoteMessage(extras?.keySet().orEmpty()
            .mapNotNull { key -> extras?.getString(key)?.let { key to it } }.toMap()))
        stopSelf(startId)
        return START_NOT_STICKY
    }
}

class RemoteMessage(val dataOfMap: Map<String, String>)
