package r4

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.tutk.kalay2.base.KalayApplication
import java.io.InputStream

/** Puts pictures into the phone's album (MediaStore, Pictures folder). */
object MediaSaver {
    /** Saves [input] as the picture [name]; false when the album refused it. */
    fun saveToAlbum(name: String, input: InputStream): Boolean {
        val resolver = KalayApplication.application.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        resolver.openOutputStream(uri)?.use { input.copyTo(it) } ?: return false
        return true
    }
}
