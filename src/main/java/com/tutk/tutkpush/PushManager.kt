package com.tutk.tutkpush

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessaging
import com.tutk.tutkpush.tutk.FlagStore
import com.tutk.tutkpush.tutk.TutkNotificationReceiver
import com.tutk.tutkpush.tutk.TutkPushProvider
import core.Logger
import notifier.Notifier

/**
 * The push library's engine behind TutkPush: which push service this phone uses, its settings, the
 * consent it waits for, and starting/stopping it. Results go to TutkPush.mPushListener.
 */
internal object PushManager {
    private const val PRIVACY_READY = "privacy_ready"

    @Volatile
    private var type: String? = null

    /** startPush came before consent: it runs once consent is given. */
    @Volatile
    private var startPending = false

    fun autoInit() = init()

    /** The push service of this phone's maker; FCM for any other. */
    fun init() = init(
        when (Build.MANUFACTURER.lowercase()) {
            "huawei" -> TutkPush.PUSH_TYPE_HUAWEI
            "xiaomi", "redmi" -> TutkPush.PUSH_TYPE_XIAOMI
            "meizu" -> TutkPush.PUSH_TYPE_MEIZU
            "vivo" -> TutkPush.PUSH_TYPE_VIVO
            "oppo" -> TutkPush.PUSH_TYPE_OPPO
            else -> TutkPush.PUSH_TYPE_FCM
        }
    )

    fun init(pushType: String) {
        type = pushType
    }

    fun setJiGuangConfig(config: PushConfig.JiGuangConfig) = Unit
    fun setXiaoMiConfig(config: PushConfig.XiaoMiConfig) = Unit
    fun setHuaweiConfig(config: PushConfig.HuaweiConfig) = Unit
    fun setOppoConfig(config: PushConfig.OppoConfig) = Unit
    fun setVivoConfig(config: PushConfig.VivoConfig) = Unit
    fun setMeiZuConfig(config: PushConfig.MeiZuConfig) = Unit

    fun setFcmConfig(config: PushConfig.FcmConfig) {
        Notifier.smallIcon = config.smallIcon
        FlagStore.flags.put("fcm_is_passthrough_push", config.isPassthroughPush)
    }

    /** Consent is kept across starts; a start asked for before it runs now. */
    fun setPrivacyReady(context: Context, isAllowInit: Boolean) {
        // Where the provider was not created at process start (a host that skips manifest providers),
        // the library starts from this context as the provider would have.
        if (!TutkPushProvider.attached) {
            TutkPushProvider.appContext = context.applicationContext
            autoInit()
        }
        FlagStore.flags.put(PRIVACY_READY, isAllowInit)
        if (isAllowInit && startPending) startPush()
    }

    /** Gets this phone's token from its push service: onToken, or onStartFailed. */
    fun startPush() {
        if (!TutkPushProvider.attached) {
            startPending = true
            return
        }
        val pushType = type ?: return TutkPush.mPushListener.onStartFailed("", TutkPush.ERROR_CODE_NOT_CONFIG)
        if (!FlagStore.flags.get(PRIVACY_READY, false)) {
            startPending = true
            return
        }
        startPending = false
        Logger.log(TutkPush.TAG, "startPush $pushType")
        when (pushType) {
            TutkPush.PUSH_TYPE_FCM -> FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                val token = if (task.isSuccessful) task.result else null
                if (token.isNullOrEmpty()) {
                    TutkPush.mPushListener.onStartFailed(pushType, TutkPush.ERROR_CODE_FCM_API)
                } else {
                    TutkPush.mPushListener.onToken(pushType, token)
                }
            }
            // No SDK of these services is in the build, so they can't start here.
            else -> TutkPush.mPushListener.onStartFailed(pushType, TutkPush.ERROR_CODE_NOT_SUPPORT)
        }
    }

    /** Gives the token back to the push service; nothing more arrives for it. */
    fun stopPush() {
        startPending = false
        if (TutkPush.pushType == TutkPush.PUSH_TYPE_FCM) FirebaseMessaging.getInstance().deleteToken()
        TutkPush.pushToken = null
    }

    /** The notification fields a tap carries (see Notifier). */
    fun parseIntent(bundle: Bundle) = PushConfig.Notification(
        bundle.getString(TutkNotificationReceiver.BUNDLE_UID).orEmpty(),
        bundle.getString(TutkNotificationReceiver.BUNDLE_EVENT_TYPE).orEmpty(),
        bundle.getString(TutkNotificationReceiver.BUNDLE_ALERT).orEmpty(),
        bundle.getString(TutkNotificationReceiver.BUNDLE_EVENT_TIME).orEmpty(),
        bundle.getString(TutkNotificationReceiver.BUNDLE_CHANNEL).orEmpty()
    )
}
