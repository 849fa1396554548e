package p4

import android.app.Activity
import android.content.Context
import api.ApiError
import api.ApiRepository
import com.tutk.kalay2.activity.msg.fragment.MessageTextFormatter
import com.tutk.kalay2.base.KalayApplication
import com.tutk.tutkpush.TutkPush
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import notifier.Notifier
import r4.Logger
import r4.SpHelper

/** Push notifications of the app: on/off, and the push SDK's own screens kept out of the activity stack. */
@OptIn(DelicateCoroutinesApi::class)
object PushManager {
    private const val TAG = "PushManager"
    private val api by lazy { ApiRepository(GlobalScope, MutableSharedFlow<ApiError>()) }

    /** The push service the library started with (see [register]). */
    @Volatile
    private var pushType = ""

    @Volatile
    var enabled = false
        private set

    /** Push on (and started once consent is given, unless the user turned it off), or off. */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (enabled && SpHelper.get("sp_open_push", true)) TutkPush.startPush()
    }

    /** Whether the user accepted the user note, which push needs before it starts. */
    @Volatile
    var privacyReady = false
        private set

    fun setPrivacyReady(ready: Boolean) {
        privacyReady = ready
        TutkPush.setPrivacyReady(KalayApplication.application, ready)
    }

    /** The push SDK's notification trampoline screens are not part of the app's screen stack. */
    fun isExcluded(activity: Activity): Boolean = activity.javaClass.name.startsWith("com.tutk.tutkpush.")

    /** Push started with the service [pushType]; its token follows in [uploadToken]. */
    fun register(pushType: String) {
        this.pushType = pushType
    }

    /** Hands this phone's push token to the server for the signed-in account. */
    fun uploadToken(token: String) {
        api.registerPushToken(token, pushType) { Logger.debug(TAG, "token registered: $it") }
    }

    /** A message the push service passed through for the app: shown, in the app's words for its type, as a notification of the device [uid]. */
    fun handlePassthrough(ctx: Context, uid: String, eventType: String, deviceName: String, whom: String) {
        Logger.debug(TAG, "passthrough $eventType of $uid for $whom")
        val alert = MessageTextFormatter.formatContent(eventType, deviceName)
        Notifier.notifyMassage(ctx, alert, uid, eventType, System.currentTimeMillis().toString(), "0")
    }

    /** Stops push for the logged-out user (the server forgets this phone's token), then calls [onStopped]. */
    fun stop(onStopped: () -> Unit) {
        val token = TutkPush.pushToken
        TutkPush.stopPush()
        if (token == null) return onStopped()
        api.unregisterPushToken(token) { onStopped() }
    }

    /** The push switch of the settings: [callback] gets true when the server took it. */
    object Service {
        fun openPush(callback: (Boolean) -> Unit) = api.setPushSwitch(true) { ok ->
            if (ok) TutkPush.startPush()
            callback(ok)
        }

        fun closePush(callback: (Boolean) -> Unit) = api.setPushSwitch(false) { ok ->
            if (ok) stop { callback(true) } else callback(false)
        }
    }

}
