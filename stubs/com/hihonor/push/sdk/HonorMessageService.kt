// Stand-in for Honor Push's HonorMessageService and HonorPushDataMsg (com.hihonor.mcs:push, on
// Honor's own repository only): the app's service for "com.hihonor.push.action.MESSAGING_EVENT";
// an intent started on it with a "token" extra is a new token, one with "data" is a data message.
package com.hihonor.push.sdk

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class HonorMessageService : Service() {
    open fun onNewToken(pushToken: String) {}

    open fun onMessageReceived(msg: HonorPushDataMsg) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getStringExtra("token")?.let { onNewToken(it) }
        intent?.getStringExtra("data")?.let { onMessageReceived(HonorPushDataMsg(it)) }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}

class HonorPushDataMsg(val data: String) {
    override fun toString() = data
}
