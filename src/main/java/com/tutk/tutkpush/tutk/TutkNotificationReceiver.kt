/*
 * Base class for the app's push event receivers, together with the sending side. sendToReceivers
 * delivers a bundle as an explicit broadcast to each receiver in the calling app's package that
 * answers TUTK_BROADCAST_ACTION. onReceive reads the BUNDLE_BROADCAST code and calls the matching
 * hook with values taken from the bundle. Click and passthrough payloads do not travel in the
 * bundle: senders first store them in the companion's shared fields, and sendToReceivers records
 * how many receivers will read them so the last reader can clear the field. Subclasses must
 * implement the two abstract hooks; the open ones do nothing by default.
 */
package com.tutk.tutkpush.tutk

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import com.tutk.tutkpush.PushConfig
import core.Logger as PushLog

abstract class TutkNotificationReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Event codes carried under BUNDLE_BROADCAST; 1000 and 1001 are the two whose payload
         * comes from the shared fields instead of the bundle.
         */
        const val BROADCAST_START_SUCCESS = 100
        const val BROADCAST_START_FAILED = 101
        const val BROADCAST_STOP_SUCCESS = 102
        const val BROADCAST_STOP_FAILED = 103
        const val BROADCAST_KPNS_REGISTER = 104
        const val BROADCAST_KPNS_MAPPING = 105
        const val BROADCAST_KPNS_UNMAPPING = 106
        const val BROADCAST_KPNS_MAPPING_SYNC = 107
        const val BROADCAST_VSAAS_REGISTER = 108
        const val BROADCAST_VSAAS_MAPPING = 109
        const val BROADCAST_VSAAS_UNMAPPING = 110
        const val BROADCAST_VSAAS_MAPPING_SYNC = 111
        const val BROADCAST_NOTIFY_CLICK = 1000
        const val BROADCAST_PASSTHROUGH_ARRIVED = 1001
        private const val TAG = "TutkNotificationReceiver"
        private const val TUTK_BROADCAST_PERMISSION = "com.tutk.push.PERMISSION"
        private const val TUTK_BROADCAST_ACTION = "com.tutk.push.RECEIVE_MESSAGE"

        const val BUNDLE_BROADCAST = "bundle_broadcast"
        const val BUNDLE_TOKEN = "token"
        const val BUNDLE_KPNS_RESULT = "kpns_result"
        const val BUNDLE_KPNS_CODE = "kpns_code"
        const val BUNDLE_ERROR_CODE = "error_code"
        const val BUNDLE_VSAAS_RESULT = "vsaas_result"
        const val BUNDLE_VSAAS_CODE = "vsaas_code"
        const val BUNDLE_PUSH_TYPE = "push_type"
        const val BUNDLE_MSG = "msg"
        const val BUNDLE_UID = "uid"
        const val BUNDLE_CHANNEL = "channel"
        const val BUNDLE_EVENT_TIME = "event_time"
        const val BUNDLE_EVENT_TYPE = "event_type"
        const val BUNDLE_ALERT = "alert"

        /**
         * Process-wide state shared by every receiver instance: the last stored payloads, and how
         * many delivered broadcasts have yet to read each one.
         */
        private var notification: PushConfig.Notification? = null
        private var passthrough: PushConfig.Passthrough? = null
        private var pendingNotification = 0
        private var pendingPassthrough = 0

        /**
         * Call before sending BROADCAST_NOTIFY_CLICK, since receivers read this field rather than
         * the intent.
         */
        fun setNotification(notification: PushConfig.Notification?) {
            this.notification = notification
        }

        fun setPassthrough(passthrough: PushConfig.Passthrough?) {
            this.passthrough = passthrough
        }

        // 只发送给本应用内注册的接收器
        fun sendToReceivers(context: Context?, bundle: Bundle?) {
            // A null context sends nothing and leaves the pending counters untouched.
            context?.let { it ->
                val intent = Intent(TUTK_BROADCAST_ACTION)
                bundle?.let {
                    intent.putExtras(bundle)
                }
                // Lists every receiver declared for the action on the device; receivers registered
                // at runtime do not appear in this query. The count and loop below keep only those
                // in this app's package.
                val resolveInfos: List<ResolveInfo> = it.packageManager.queryBroadcastReceivers(
                    Intent(TUTK_BROADCAST_ACTION),
                    0
                )
                // Equals the number of broadcasts the loop below sends; for example, two matching
                // receivers give 2, so the shared payload survives until both have run.
                val count = resolveInfos.count { r ->
                    r.activityInfo.packageName == context.packageName
                }
                // A bundle without BUNDLE_BROADCAST yields 0 and a null bundle yields null, so
                // neither touches a counter, nor do the other codes. Sending a second click before
                // the first is fully read resets the counter to the new count.
                when (bundle?.getInt(BUNDLE_BROADCAST)) {
                    BROADCAST_NOTIFY_CLICK -> pendingNotification = count
                    BROADCAST_PASSTHROUGH_ARRIVED -> pendingPassthrough = count
                }
                // The same intent object is reused, with its component replaced on each pass, so
                // each send is an explicit broadcast to one receiver class.
                resolveInfos.forEach {
                    if (it.activityInfo.packageName == context.packageName) {
                        intent.component =
                            ComponentName(context.packageName, it.activityInfo.name)
                        context.sendBroadcast(intent)
                    }
                }
            }
        }
    }

    /**
     * Broadcasts with another action or without extras are ignored.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != TUTK_BROADCAST_ACTION) {
            return
        }
        intent.extras?.let {
            // A missing code reads as 0 and, like any unknown code, falls through to the empty
            // else branch.
            val boradcast = it.getInt(BUNDLE_BROADCAST)
            PushLog.debug(TAG, "boradcast = $boradcast")

            when (boradcast) {
                BROADCAST_START_SUCCESS -> {
                    // String values default to "" when absent, while the KPNS and VSAAS result
                    // strings use getString without a default and can be null; missing integer
                    // codes arrive as -99999.
                    onStartSuccess(
                        context,
                        it.getString(BUNDLE_PUSH_TYPE, ""),
                        it.getString(BUNDLE_TOKEN, "")
                    )
                }
                BROADCAST_START_FAILED -> {
                    onStartFailed(
                        context,
                        it.getString(BUNDLE_PUSH_TYPE, ""),
                        it.getInt(BUNDLE_ERROR_CODE, -99999)
                    )
                }
                BROADCAST_STOP_SUCCESS -> {
                    onStopSuccess(context, it.getString(BUNDLE_PUSH_TYPE, ""))
                }
                BROADCAST_STOP_FAILED -> {
                    onStopFailed(
                        context,
                        it.getString(BUNDLE_PUSH_TYPE, ""),
                        it.getInt(BUNDLE_ERROR_CODE, -99999)
                    )
                }
                BROADCAST_KPNS_REGISTER -> {
                    onKpnsRegister(
                        context,
                        it.getString(BUNDLE_KPNS_RESULT),
                        it.getInt(BUNDLE_KPNS_CODE, -99999)
                    )
                }
                BROADCAST_KPNS_MAPPING -> {
                    onKpnsMapping(
                        context,
                        it.getString(BUNDLE_UID, ""),
                        it.getString(BUNDLE_KPNS_RESULT),
                        it.getInt(BUNDLE_KPNS_CODE, -99999)
                    )
                }
                BROADCAST_KPNS_UNMAPPING -> {
                    onKpnsUnmapping(
                        context,
                        it.getString(BUNDLE_UID, ""),
                        it.getString(BUNDLE_KPNS_RESULT),
                        it.getInt(BUNDLE_KPNS_CODE, -99999)
                    )
                }
                BROADCAST_KPNS_MAPPING_SYNC -> {
                    onKpnsMappingSync(
                        context,
                        it.getString(BUNDLE_KPNS_RESULT),
                        it.getInt(BUNDLE_KPNS_CODE, -99999)
                    )
                }
                BROADCAST_VSAAS_REGISTER -> {
                    onVsaasRegister(
                        context,
                        it.getString(BUNDLE_VSAAS_RESULT),
                        it.getInt(BUNDLE_VSAAS_CODE, -99999)
                    )
                }
                BROADCAST_VSAAS_MAPPING -> {
                    onVsaasMapping(
                        context,
                        it.getString(BUNDLE_UID, ""),
                        it.getString(BUNDLE_VSAAS_RESULT),
                        it.getInt(BUNDLE_VSAAS_CODE, -99999)
                    )
                }
                BROADCAST_VSAAS_UNMAPPING -> {
                    onVsaasUnmapping(
                        context,
                        it.getString(BUNDLE_UID, ""),
                        it.getString(BUNDLE_VSAAS_RESULT),
                        it.getInt(BUNDLE_VSAAS_CODE, -99999)
                    )
                }
                BROADCAST_VSAAS_MAPPING_SYNC -> {
                    onVsaasMappingSync(
                        context,
                        it.getString(BUNDLE_VSAAS_RESULT),
                        it.getInt(BUNDLE_VSAAS_CODE, -99999)
                    )
                }
                BROADCAST_NOTIFY_CLICK -> {
                    // The shared field is cleared after the last receiver handles it.
                    onClickNotification(context, notification)
                    // Example: two receivers in the package set pendingNotification to 2; the
                    // first decrement leaves 1 and keeps the payload, the second reaches 0 and
                    // clears it. The <= 0 test also clears it when the counter was never set above
                    // zero.
                    if (--pendingNotification <= 0) {
                        notification = null
                    }
                }
                BROADCAST_PASSTHROUGH_ARRIVED -> {
                    onPassthroughArrived(context, passthrough)
                    // Same countdown as the click case, for the payload stored by
                    // FCMService.forwardPassthrough.
                    if (--pendingPassthrough <= 0) {
                        passthrough = null
                    }
                }
                else -> {
                }
            }
        }
    }

    open fun onStartSuccess(context: Context?, pushType: String, token: String) {}

    open fun onStartFailed(context: Context?, pushType: String, errorCode: Int) {}

    open fun onStopSuccess(context: Context?, pushType: String) {}

    open fun onStopFailed(context: Context?, pushType: String, errorCode: Int) {}

    open fun onKpnsRegister(context: Context?, kpnsResult: String?, kpnsCode: Int) {}

    open fun onKpnsMapping(context: Context?, uid: String, kpnsResult: String?, kpnsCode: Int) {}

    open fun onKpnsUnmapping(context: Context?, uid: String, kpnsResult: String?, kpnsCode: Int) {}

    open fun onKpnsMappingSync(context: Context?, kpnsResult: String?, kpnsCode: Int) {}

    open fun onVsaasRegister(context: Context?, vsaasResult: String?, vsaasCode: Int) {}

    open fun onVsaasMapping(context: Context?, uid: String, vsaasResult: String?, vsaasCode: Int) {}

    open fun onVsaasUnmapping(
        context: Context?,
        uid: String,
        vsaasResult: String?,
        vsaasCode: Int
    ) {
    }

    open fun onVsaasMappingSync(context: Context?, vsaasResult: String?, vsaasCode: Int) {}

    /**
     * Required hook for BROADCAST_PASSTHROUGH_ARRIVED; passthrough may be null when nothing was
     * stored or an earlier reader already cleared it.
     */
    abstract fun onPassthroughArrived(context: Context?, passthrough: PushConfig.Passthrough?)

    /**
     * Required hook for BROADCAST_NOTIFY_CLICK; notification may be null for the same reasons.
     */
    abstract fun onClickNotification(context: Context?, notification: PushConfig.Notification?)
}
