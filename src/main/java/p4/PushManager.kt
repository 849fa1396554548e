package p4

import android.app.Activity

/** Push notifications of the app: on/off, and the push SDK's own screens kept out of the activity stack. */
object PushManager {
    @Volatile
    var enabled = false
        private set

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** Whether the user accepted the user note, which push needs before it starts. */
    @Volatile
    var privacyReady = false
        private set

    fun setPrivacyReady(ready: Boolean) {
        privacyReady = ready
    }

    /** The push SDK's notification trampoline screens are not part of the app's screen stack. */
    fun isExcluded(activity: Activity): Boolean = activity.javaClass.name.startsWith("com.tutk.tutkpush.")

    /** Stops push for the logged-out user, then calls [onStopped]. */
    fun stop(onStopped: () -> Unit) {
        onStopped()
    }

    // mine: the push settings page's switch; [Service]'s callbacks get true once push is on/off.
    object Service {
        fun openPush(callback: (Boolean) -> Unit) {
            setEnabled(true)
            callback(true)
        }

        fun closePush(callback: (Boolean) -> Unit) {
            setEnabled(false)
            callback(true)
        }
    }
}
