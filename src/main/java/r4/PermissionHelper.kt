package r4

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/** Runtime permissions: the sets the screens ask for, and one request with granted/denied callbacks. */
object PermissionHelper {
    private var requests = 0

    /** Storage, for saving files and pictures (none needed from Android 10). */
    fun basePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT < 29) arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) else emptyArray()

    fun cameraPermissions(): Array<String> = arrayOf(Manifest.permission.CAMERA)

    fun galleryPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    fun locationPermissions(): Array<String> =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** Calls [onGranted] at once when all [permissions] are held, else after the user grants them all; [onDenied] otherwise. */
    fun request(permissions: Array<String>, activity: ComponentActivity, onGranted: () -> Unit, onDenied: () -> Unit = {}) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onGranted()
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permissions#${requests++}", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            if (result.values.all { it }) onGranted() else onDenied()
        }
        launcher.launch(missing.toTypedArray())
    }
}
