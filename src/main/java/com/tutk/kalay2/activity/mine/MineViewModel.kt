/*
 * Clears and measures the app's cache folders, and passes device events on to LiveData for the
 * screen to observe. clearCache and computeCacheSize work on the same set of folders: the internal
 * cache, the external cache when storage is mounted, and four paths from StorageUtils. clearCache
 * deletes them and then posts a fresh size from computeCacheSize, so the shown size reflects what
 * is left. The listener is added in onStart and removed in onStop, so progress and toast signals
 * reach progressData and toastData only while the screen is started. onResume posts a new size
 * each time the screen returns.
 */
package com.tutk.kalay2.activity.mine

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import i4.refreshUserInfo
import j4.DeviceEventRegistry
import r4.StorageUtils
import java.io.File
import java.math.BigDecimal

class  MineViewModel : BaseViewModel() {

    /**
     * Holds the formatted size text from formatSize; it is set with postValue, so callers on any
     * thread can update it.
     */
    val cacheSizeData by lazy { MutableLiveData<String>() }
    val progressData by lazy { MutableLiveData<Int>() }
    val toastData by lazy { MutableLiveData<String>() }


    /**
     * The same instance is passed to addListener and removeListener, so the removal in onStop
     * matches the registration in onStart.
     */
    val listener = object : DeviceEventRegistry.DeviceEventListener {


        override fun onProgress(progress: Int) {
            progressData.postValue(progress)
        }

        override fun onToast() {
            // Posts null, so observers get a bare signal with no message text.
            toastData.postValue(null)
        }

    }



    /**
     * All deletion runs synchronously on the calling thread; the external cache is skipped when
     * storage is not mounted or externalCacheDir is null, and the two nullable StorageUtils paths
     * are skipped when absent.
     */
    fun clearCache() {
        var file = KalayApplication.application.cacheDir
        deleteRecursively(file)

        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            file =
                KalayApplication.application.externalCacheDir
            if (null != file) {
                deleteRecursively(file)
            }
        }

        val primaryCachePath = StorageUtils.getPrimaryCachePath()
        if (null != primaryCachePath) {
            deleteRecursively(File(primaryCachePath))
        }
        val datedCachePath = StorageUtils.getDatedCachePath()
        if (null != datedCachePath) {
            deleteRecursively(File(datedCachePath))
        }
        deleteRecursively(File(StorageUtils.getFileCachePath()))
        deleteRecursively(File(StorageUtils.getRootCachePath()))
        // Size is recomputed after deletion rather than set to zero, so files that failed to
        // delete still count, e.g. 500 remaining bytes show as "0KB".
        cacheSizeData.postValue(computeCacheSize())
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory; the first child that
     * fails stops the walk and returns false, leaving the remaining siblings and the parent in
     * place, and the root folder itself is deleted too when everything succeeds.
     */
    fun deleteRecursively(fileOrDirectory: File): Boolean {
        if (fileOrDirectory.isDirectory) {
            val childrens = fileOrDirectory.list()
            if (null != childrens) {
                for (children in childrens) {
                    val isDeleteSuccessed = deleteRecursively(File(fileOrDirectory, children))

                    if (!isDeleteSuccessed) {
                        return false
                    }
                }
            }
        }

        return fileOrDirectory.delete()
    }

    /**
     * Sums the lengths of plain files under file recursively; a plain file passed in directly adds
     * nothing because listFiles returns null for it, and any exception is printed with the partial
     * sum returned.
     */
    fun calculateSize(file: File): Long {
        var size: Long = 0
        try {
            val files = file.listFiles()
            if (null != files) {
                for (i in files.indices) {
                    if (files[i].isDirectory) {
                        size += calculateSize(files[i])
                    } else {
                        size += files[i].length()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return size
    }

    /**
     * Each unit step uses integer division, so fractions are dropped before BigDecimal and
     * setScale only adds ".00"; e.g. 1,572,864 bytes gives 1536 KB, then 1 MB, then 0 GB, so the
     * result is "1.00MB", and anything under 1024 bytes is "0KB".
     */
    fun formatSize(size: Long): String {
        var curSize = size
        val kbyte: Long = curSize / 1024
        if (kbyte < 1) {
            return "0KB"
        }

        val mByte: Long = kbyte / 1024
        if (mByte < 1) {
            val kbs =
                BigDecimal(kbyte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
            return "${kbs}KB"
        }

        val gByte: Long = mByte / 1024
        if (gByte < 1) {
            val mbs =
                BigDecimal(mByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
            return "${mbs}MB"
        }

        val tByte: Long = gByte / 1024
        if (tByte < 1) {
            val gbs =
                BigDecimal(gByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
            return "${gbs}GB"
        }


        // Reached only from 1024 GB upward, e.g. 1,099,511,627,776 bytes gives "1.00TB".
        val tbs = BigDecimal(tByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
        return "${tbs}TB";
    }

    /**
     * Must visit the same folders as clearCache for the shown size to match what clearing removes.
     */
    fun computeCacheSize(): String {
        var appCacheDir =
            KalayApplication.application.cacheDir


        var appTotalSize = calculateSize(appCacheDir)

        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            appCacheDir =
                KalayApplication.application.externalCacheDir
            if (null != appCacheDir) {
                appTotalSize += calculateSize(appCacheDir)
            }
        }



        val primaryCachePath = StorageUtils.getPrimaryCachePath()
        if (null != primaryCachePath) {
            appTotalSize += calculateSize(File(primaryCachePath))
        }
        val datedCachePath = StorageUtils.getDatedCachePath()
        if (null != datedCachePath) {
            appTotalSize += calculateSize(File(datedCachePath))
        }

        appTotalSize += calculateSize(File(StorageUtils.getFileCachePath()))
        appTotalSize += calculateSize(File(StorageUtils.getRootCachePath()))
        return formatSize(appTotalSize)
    }


    /**
     * Besides adding the listener, asks apiState to refresh the user info each time the screen
     * starts.
     */
    override fun onStart() {
        super.onStart()
        DeviceEventRegistry.addListener(listener)
        apiState.refreshUserInfo()
    }


    override fun onStop() {
        super.onStop()
        DeviceEventRegistry.removeListener(listener)
    }

    /**
     * The size walk runs synchronously here on every resume, so its cost grows with the number of
     * cached files.
     */
    override fun onResume() {
        super.onResume()
        cacheSizeData.postValue(computeCacheSize())
    }

}
