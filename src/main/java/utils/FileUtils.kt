package utils

import com.tutk.kalay2.base.KalayApplication
import java.io.File

/** Where downloaded recordings go: the album folder of the device, beside the live view's snapshots. */
object FileUtils {
    /** The device's album folder, with a trailing separator (created when missing). */
    fun buildDirPath(udid: String, startMillis: Long): String? =
        KalayApplication.application.getExternalFilesDir("album")?.let { File(it, udid) }?.apply { mkdirs() }
            ?.path?.plus(File.separator)

    /** The file of the recording starting at [startMillis], with extension [ext] (".mp4"). */
    fun buildFilePath(udid: String, startMillis: Long, ext: String): String? =
        buildDirPath(udid, startMillis)?.let { it + startMillis + ext }
}
