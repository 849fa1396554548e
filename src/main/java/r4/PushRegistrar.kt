package r4

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import p4.PushManager

/** Asks for the notification permission (Android 13+) while push is on; [callback] gets whether it is granted. */
object PushRegistrar {
    private const val REQUEST_NOTIFICATIONS = 0x70

    fun register(activity: Activity, callback: ((Boolean) -> Unit)?) {
        if (!PushManager.enabled) return
        val granted = Build.VERSION.SDK_INT < 33 ||
            activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        if (!granted) activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_NOTIFICATIONS)
        callback?.invoke(granted)
    }
}
