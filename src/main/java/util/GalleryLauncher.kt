package util

import android.app.Activity
import android.content.Intent

/** The system's picture picker. */
object GalleryLauncher {
    /** Lets the user pick one image; the answer comes to [activity] as [requestCode] with the Uri as data. */
    fun launchPicker(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), requestCode)
    }

    /** The file path behind a picked image's [uri] (file and media-store Uris), or null. */
    fun getPathFromUri(uri: android.net.Uri): String? {
        if (uri.scheme == "file") return uri.path
        val resolver = com.tutk.kalay2.base.KalayApplication.application.contentResolver
        return resolver.query(uri, arrayOf(android.provider.MediaStore.Images.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }
}
