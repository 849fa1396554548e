/*
 * Routes each incoming FCM message one of two ways: to the app as passthrough data, or into a
 * notification built from its data map. onMessageReceived picks the route. forwardPassthrough
 * stores the message in TutkNotificationReceiver's shared passthrough field and then broadcasts to
 * the app's own receivers, which read that field back, so the store must come before the send.
 * notifyFromData instead hands five data fields to Notifier.
 */
package com.tutk.tutkpush.fcm

import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tutk.tutkpush.PushConfig
import com.tutk.tutkpush.tutk.FlagStore
import com.tutk.tutkpush.tutk.TutkNotificationReceiver
import core.Logger as PushLog
import notifier.Notifier

class FCMService : FirebaseMessagingService() {

    /**
     * 如果 "fcm_is_passthrough_push" 设置为true, 或者Notification带有bodyLocalizationKey / bodyLocalizationArgs,
     * 就将消息作为透传数据发送给应用处理; 否则根据Data数据显示提示
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // 如果FcmIsPassthroughPush设置为true, 就将数据发送给应用深入处理
        if (FlagStore.flags.get("fcm_is_passthrough_push", false)
            || remoteMessage.notification?.bodyLocalizationKey != null
            || remoteMessage.notification?.bodyLocalizationArgs != null
        ) {
            forwardPassthrough(remoteMessage)
            return
        }
        // 其他情况, 根据Data数据显示提示
        notifyFromData(remoteMessage)
    }

    fun forwardPassthrough(message: RemoteMessage) {
        PushLog.info(
            "FCMService", "onMessageReceived body = ${message.notification?.body} " +
                    "title = ${message.notification?.title} " +
                    " bodyLocalizationKey = ${message.notification?.bodyLocalizationKey}" +
                    " bodyLocalizationArgs = ${message.notification?.bodyLocalizationArgs}" +
                    " titleLocalizationKey = ${message.notification?.titleLocalizationKey}" +
                    " data : ${message.data}" +
                    " from : ${message.from}"
        )
        // Set before the broadcast below because the intent carries only the event code; receivers
        // read the message contents from this shared field when the broadcast arrives.
        TutkNotificationReceiver.setPassthrough(
            PushConfig.Passthrough(
                message.data,
                message.notification?.bodyLocalizationKey,
                message.notification?.bodyLocalizationArgs
            )
        )
        val bundle = Bundle()
        bundle.putInt(
            TutkNotificationReceiver.BUNDLE_BROADCAST,
            TutkNotificationReceiver.BROADCAST_PASSTHROUGH_ARRIVED
        )
        TutkNotificationReceiver.sendToReceivers(this, bundle)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushLog.info("FCMService", "onNewToken")
    }
    /**
     *  根据Data数据显示提示
     */
    fun notifyFromData(message: RemoteMessage) {
        // Each missing key becomes an empty string, so Notifier always gets non-null values; a
        // message with an empty data map still reaches it, with five empty strings.
        val uid = message.data["uid"] ?: ""
        val alert = message.data["alert"] ?: ""
        val eventType = message.data["event_type"] ?: ""
        val eventTime = message.data["event_time"] ?: ""
        val channel = message.data["channel"] ?: ""
        PushLog.info("FCMService", "notifyMassage $uid")
        Notifier.notifyMassage(this, alert, uid, eventType, eventTime, channel)
    }
}
