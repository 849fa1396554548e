package util

import android.app.Activity
import android.content.Intent

/** The system's picture picker. */
object GalleryLauncher {
    /** Lets the user pick one image; the answer comes to [activity] as [requestCode] with the Uri as data. */
    fun launchPicker(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), requestCode)
    }
}
