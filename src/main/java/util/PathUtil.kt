package util

import com.tutk.kalay2.base.KalayApplication
import java.io.File

/** Files of the app's own folder. */
object PathUtil {
    /** The path of the file [name] in the app's files folder. */
    fun getFilePath(name: String): String = File(KalayApplication.application.filesDir, name).path
}
