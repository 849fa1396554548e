package com.tutk.kalay2.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.tutkpush.PushConfig
import com.tutk.tutkpush.tutk.TutkNotificationReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import p4.PushManager
import r4.Logger

class TutkPushReceiver : TutkNotificationReceiver() {

    companion object {
        private const val TAG = "TutkPushReceiver"
    }

    /**
     * Called when an app push notification is clicked.
     *
     * @param notification Notification information.
     */
    override fun onClickNotification(context: Context?, notification: PushConfig.Notification?) {
        // Missing notification or uid gives an empty string, so the "click_udid" extra is always a
        // non-null string.
        val uid = notification?.uid ?: ""

        Logger.warning(TAG, "app onClickNotification udid = $uid topActivity = ${KalayApplication.getTopActivity()}")

        // With a null context nothing is launched.
        context?.let { ctx ->
            var intentApp = if (KalayApplication.getTopActivity() == null) {
                // With no activity on top, the package's launcher intent is used, which can be
                // null. Otherwise MainActivity is started directly.
                ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
            } else {
                Intent(ctx, MainActivity::class.java)
            }
            // A broadcast receiver context has no task of its own, so starting an activity from it
            // needs FLAG_ACTIVITY_NEW_TASK.
            intentApp?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            intentApp?.putExtras(Bundle().apply {
                putString("click_udid", uid)
            })
            intentApp?.let { ctx.startActivity(it) } // was startActivity(intentApp): the launch intent can be null

        }
    }

    /**
     * Forwards a passthrough message to the push manager.
     */
    override fun onPassthroughArrived(context: Context?, passthrough: PushConfig.Passthrough?) {
        Logger.debug(TAG, "onPassthroughArrived  ")
        // Nothing is forwarded unless the passthrough, its data map and the context are all
        // non-null.
        passthrough?.data?.let { data ->
            context?.let { ctx ->
                val uid = data["sender"] ?: ""
                // Missing keys become empty strings, so handlePassthrough never receives null. The
                // uid comes from the "sender" key.
                val deviceName = data["deviceName"] ?: ""
                val eventType = data["type"] ?: ""
                val whom = data["whom"] ?: ""
                Logger.debug(TAG, "onPassthroughArrived   data = $data uid = $uid deviceName = $deviceName eventType = $eventType")
                // The argument order is uid, eventType, deviceName, whom, which differs from the
                // order the keys are read.
                PushManager.handlePassthrough(ctx, uid, eventType, deviceName,  whom)
            }
        }
    }

    /**
     * Called with the push token once the push service has started.
     *
     * @param pushType Push type.
     * @param token Push token.
     */
    override fun onStartSuccess(context: Context?, pushType: String, token: String) {
        Logger.debug(TAG, " onStartSuccess pushType = $pushType")

        // Registration finishes on the calling thread before the token upload is launched.
        PushManager.register(pushType)
        // The upload runs on the IO dispatcher so this callback returns without waiting.
        // GlobalScope keeps it independent of the receiver's lifetime.
        GlobalScope.launch(Dispatchers.IO) {
            PushManager.uploadToken(token)
        }
    }

    /**
     * Called when the push service failed to start.
     *
     * @param pushType Push type.
     * @param errorCode Error Code.
     */
    override fun onStartFailed(context: Context?, pushType: String, errorCode: Int) {
        Logger.error(TAG, " onStartFailed pushType = $pushType errorCode : $errorCode")
    }

    /**
     * Called when the push service has stopped.
     *
     * @param pushType Push type.
     */
    override fun onStopSuccess(context: Context?, pushType: String) {
        Logger.debug(TAG, "onStopSuccess pushType = $pushType")
    }

    /**
     * Called when the push service failed to stop.
     *
     * @param pushType Push type.
     * @param errorCode Error Code.
     */
    override fun onStopFailed(context: Context?, pushType: String, errorCode: Int) {
        Logger.error(TAG, "onStopFailed pushType = $pushType")

    }


    /**
     * The register, mapping and sync callbacks below ignore their result codes.
     */
    override fun onKpnsRegister(context: Context?, pushType: String?, resultCode: Int) {
    }

    override fun onKpnsMapping(context: Context?, uid: String, pushType: String?, resultCode: Int) {
    }

    override fun onKpnsUnmapping(context: Context?, uid: String, pushType: String?, resultCode: Int) {
    }

    override fun onVsaasRegister(context: Context?, pushType: String?, resultCode: Int) {
    }

    override fun onVsaasMapping(context: Context?, uid: String, pushType: String?, resultCode: Int) {
    }

    override fun onVsaasUnmapping(context: Context?, uid: String, pushType: String?, resultCode: Int) {
    }

    override fun onKpnsMappingSync(context: Context?, pushType: String?, resultCode: Int) {
    }

}
