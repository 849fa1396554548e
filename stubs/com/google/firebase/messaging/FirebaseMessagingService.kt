// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging, on Google's
// Maven only): the app's service declared for "com.google.firebase.MESSAGING_EVENT"; each message
// intent started on it (its extras are the message, as FCM delivers them) reaches onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    open fun onDeletedMessages() {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_MESSAGING_EVENT -> onMessageReceived(RemoteMessage(intent.extras ?: android.os.Bundle()))
            ACTION_NEW_TOKEN -> onNewToken(intent.getStringExtra("token").orEmpty())
            ACTION_DELETED -> onDeletedMessages()
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        private const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
        private const val ACTION_DELETED = "com.google.firebase.messaging.DELETED_MESSAGES"
    }
}
