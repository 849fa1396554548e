package n4

import com.tutk.kalay2.base.KalayApplication

/** The app's cache folder: cleared on logout and restart. */
object CacheManager {
    fun clear() {
        KalayApplication.application.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
