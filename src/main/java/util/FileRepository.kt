package util

import com.tutk.kalay2.base.KalayApplication
import java.io.File

/** The thumbnails of event recordings, kept in the app's cache. */
object FileRepository {
    /** The thumbnail of the event of [deviceId] at [time]; null without a cache folder. */
    fun localPath(deviceId: String, time: Long): String? =
        File(KalayApplication.application.cacheDir, "thumbnails").apply { mkdirs() }.let { File(it, "${deviceId}_$time.jpg").path }
}
