package utils

import java.io.File

/** The app's album files (see FileUtils): deleting one. */
object AlbumStore {
    fun delete(path: String) = File(path).delete()
}
