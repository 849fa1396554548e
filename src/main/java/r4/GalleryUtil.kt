package r4

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import com.tutk.kalay2.base.KalayApplication
import java.io.File

/** Copies the app's album files into the system gallery (MediaStore). */
object GalleryUtil {
    fun saveImage(name: String, path: String) = save(name, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg")

    fun saveVideo(name: String, path: String) = save(name, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4")

    private fun save(name: String, path: String, collection: Uri, mime: String) {
        val resolver = KalayApplication.application.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
        }
        val uri = resolver.insert(collection, values) ?: return
        resolver.openOutputStream(uri)?.use { out -> File(path).inputStream().use { it.copyTo(out) } }
    }
}
