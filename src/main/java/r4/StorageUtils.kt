package r4

import android.content.Context
import com.tutk.kalay2.base.KalayApplication
import java.io.File

/**
 * The app's cache folders besides cacheDir/externalCacheDir; the mine tab sums and clears them.
 * None lies inside another, so no file is counted twice.
 */
object StorageUtils {
    private val app get() = KalayApplication.application

    /** Cached images (snapshots, thumbnails) on external storage; null when it is unavailable. */
    fun getPrimaryCachePath(): String? = app.getExternalFilesDir("image_cache")?.path

    /** Downloads kept until saved, in one folder per day below this one; null without external storage. */
    fun getDatedCachePath(): String? = app.getExternalFilesDir("download_cache")?.path

    /** Files cached in internal storage (files/cache). */
    fun getFileCachePath(): String = File(app.filesDir, "cache").path

    /** The app's private top-level cache folder (app_cache beside files/). */
    fun getRootCachePath(): String = app.getDir("cache", Context.MODE_PRIVATE).path
}
