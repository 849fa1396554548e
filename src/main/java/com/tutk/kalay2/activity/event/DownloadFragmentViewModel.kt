/*
 * Drives event-clip downloads, either from the cloud through the api object or from the camera's
 * SD card through IO control messages and a file transfer. Progress, the final path, errors and SD
 * card state are reported through LiveData. The SD path is a chain: downloadSdEvent registers
 * sdkListener and sends the request under a 5 s wait, the 36906 response cancels that wait and
 * starts the transfer with a 10 s guard, and the transfer callbacks cancel the guard and end with
 * a rename. selectedTimePart, isStopSdDown, isDowning and currentFilePath are shared across these
 * steps, so downloadSdEvent must run before the listener can build paths or rename.
 */
package com.tutk.kalay2.activity.event

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import codec.IOCtrlCodec
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay.R
import com.tutk.kalay2.api.bean.GetPlaybackUrlBean
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.widget.TimeRuleView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import m4.DialogListener
import ioctrl.IOCtrlType.TimeOfDay
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import utils.FileUtils
import r4.Logger as Log
import java.io.File
import java.util.ArrayList

class DownloadFragmentViewModel : BaseViewModel() {

    /**
     * The 5 s wait launched by downloadSdEvent; the 36906 response cancels it so its error branch
     * does not run.
     */
    var sdDownloadJob: Job? = null
        private set
    /**
     * The 10 s guard started once the transfer is requested; the first transfer callback cancels
     * it.
     */
    var avapiTimeoutJob: Job? = null
        private set

    /**
     * True from the 36906 response until the transfer finishes, fails or times out; cancelDownload
     * deletes the partial file only while it is set.
     */
    private var isDowning = false //sd卡下载
    /**
     * Set when the 5 s wait expires or on cancel, so a late 36906 response returns before any
     * transfer starts.
     */
    private var isStopSdDown = false

    private var selectedTimePart: TimeRuleView.TimePart? = null

    val progressLiveData by lazy { MutableLiveData<Int>() }
    val pathLiveData by lazy { MutableLiveData<String>() }
    val errorLiveData by lazy { MutableLiveData<String?>() }
    val sdCardStateLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Starts from the repository value and becomes 1 when a 36917 response arrives.
     */
    var deviceState = TimeRuleRepository.getSdCardState()

    private var downloadFilePath: String = ""

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DidReceiveIOCtrlWithUid(uid: String, type: Int, data: ByteArray, dataSize: Int) {
            when (type) {
                // download file response
                36906 -> {
                    isDowning = true
                    Log.d(logTag, "IOTYPE_USER_IPCAM_EVENT_DOWNLOAD_FILE_RESP  isStopSdDown:${isStopSdDown}    ,isDowning:${isDowning}")
                    sdDownloadJob?.cancel()
                    val cmd = IOCtrlCodec.decode(data)
                    Log.d(logTag, "   tkTransferType:${cmd.transferType}")
                    cmd.channels?.let {
                        for (channel in it) {
                            Log.d(logTag, " 下载通道  :$channel")
                        }
                    }

                    currentFilePath = ""
                    // Built from the part stored by downloadSdEvent; with no stored part the path
                    // is empty.
                    downloadFilePath = selectedTimePart?.let { FileUtils.buildDirPath(it.udid, it.startMillis) } ?: ""
                    // State is reset before this check, so a response arriving after a cancel or
                    // expiry only clears paths.
                    if (isStopSdDown) return

                    if (cmd.channels.isNotEmpty())
                        PlayerViewModel.session?.camera?.startAvapiDownload(
                                0,
                                true,
                                cmd.channels[0],
                                downloadFilePath
                        )
                    // The guard starts even when no channel came back, so in that case it ends the
                    // attempt after 10 s.
                    startAvapiDownloadTimeOut()
                }

                // SD card mount state response
                36917 -> {
                    deviceState = 1
                    Log.d(logTag, "[获取设备sd卡挂载状态]   state:$deviceState   ")
                    sdCardStateLiveData.postValue(true)
                }
            }
        }

        override fun KY_DownloadUploadOutput(
                uid: String,
                type: Int,
                filePath: String,
                progress: Int,
                result: Int,
                p2pResult: Int
        ) {
            // Every callback cancels the guard and nothing restarts it, so the 10 s limit only
            // covers the wait for the first callback.
            avapiTimeoutJob?.let {
                if (it.isActive) it.cancel()
            }
            if (result == 0) {
                Log.e(logTag, "KY_DownloadUploadOutput   progress:$progress     ，p2pCode:$p2pResult")
                // A negative p2p code ends the attempt: an error with no message is posted and any
                // partial file is deleted.
                if (p2pResult < 0) {
                    isDowning = false
                    PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(this)
                    errorLiveData.postValue(null)
                    val file = File(filePath)
                    if (file.exists()) {
                        file.delete()
                    }
                    return
                }

                // Remembered so a cancel or the timeout can delete the file being written.
                if (currentFilePath != filePath)
                    currentFilePath = filePath

                progressLiveData.postValue(progress)
                // Clearing currentFilePath at 100 keeps a later cancel or timeout from deleting
                // the finished file.
                if (progress == 100) {
                    currentFilePath = ""
                    setLoading(false)
                    isDowning = false
                    // The renamed file's path is posted, after the rename.
                    pathLiveData.postValue(renameFile(filePath))
                    PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(this)
                }
            }
        }

    }

    private fun renameFile(path: String): String {
        try {
            //文件名重命名
            val file = File(path)
            Log.d(logTag, "changFileName   path:${file.path}     ，name:${file.name}")
            val fileName = file.name
            // Everything after the first dot is kept as the suffix: "a.part.mp4" gives
            // ".part.mp4"; with no dot, indexOf gives -1 and the whole name follows the added dot.
            val index = fileName.indexOf(".")
            val fileType2 = "." + fileName.substring(index + 1)
            // With no selected part this throws, the catch takes it, and the original path is
            // returned.
            val part = selectedTimePart!!
            val dirPath = FileUtils.buildDirPath(part.udid, part.startMillis) ?: ""
            // The new name is the part's start time in milliseconds plus the kept suffix, placed
            // in the part's directory.
            val newPath = dirPath + part.startMillis + fileType2
            val newFile = File(newPath)
            if (file.renameTo(newFile)) {
                Log.d(logTag, "changFileName rename file success")
                return newPath
            } else {
                Log.d(logTag, "changFileName rename file failed")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when renaming fails or throws, so the caller always gets a path to an existing
        // file.
        return path
    }

    fun confirmDelete(timePart: TimeRuleView.TimePart, start: () -> Unit) {
        show(
                R.string.text_sure_to_delete,
                listener = object : DialogListener {
                    override fun onConfirm() {
                        setLoading(true)
                        start()
                        // An empty udid string is sent when the part has none; loading is cleared
                        // when the request job completes, whatever its outcome.
                        api.apiDeleteTimePart(timePart.getAllUdidString() ?: "").invokeOnCompletion { setLoading(false) }
                    }
                }
        )
    }

    fun downloadPlaybackFile(timePart: TimeRuleView.TimePart, ijkVideoView: IjkVideoView, downloadJob: (Job) -> Unit) {
        api.getPlaybackUrl(timePart.label ?: "", timePart.udid, timePart.startMillis,
                onSuccess = { bean: GetPlaybackUrlBean ->
                    val url = bean.data.ask_media.url
                    if (!TextUtils.isEmpty(url) && url != "null") {
                        // The returned job is handed to the caller so it can cancel the download;
                        // progress arrives as a fraction and is posted as 0 to 100.
                        downloadJob(api.downloadFile(
                                url,
                                timePart.udid,
                                timePart.startMillis,
                                onProcess = {
                                    progressLiveData.postValue((it * 100).toInt())
                                },
                                onSuccess = { filePath ->
                                    ijkVideoView.toMp4(filePath, filePath.replace(".krf", ".mp4")) {
                                        // After conversion to .mp4 the .krf source is deleted and
                                        // a null path is posted.
                                        File(filePath).delete()
                                        pathLiveData.postValue(null)
                                    }
                                }))
                    } else {
                        Log.e(logTag, "apiGetPlaybackUrl url = $url")
                        errorLiveData.postValue(null)
                    }
                }
        )
    }

    fun downloadSdEvent(timePart: TimeRuleView.TimePart) {
        selectedTimePart = timePart
        // Runs on Main so loading, listener registration and the flag changes happen on one thread
        // with the listener's coroutines.
        sdDownloadJob = viewModelScope.launch(Dispatchers.Main) {
            Log.d(logTag, "[downloadSdEvent]    ")
            isStopSdDown = false
            setLoading(true)
            PlayerViewModel.session?.camera?.KY_registerSDKListener(sdkListener)
            val tod: TimeOfDay = TimeOfDay.create(timePart.startMillis)
            val cTod: MutableList<TimeOfDay> = ArrayList()
            cTod.add(tod)
            // download event request
            PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(
                    36905,
                    IOCtrlCodec.encode(cTod)
            )
            // If no 36906 response cancels this job within 5 s, the request is abandoned and an
            // error is posted.
            delay(5000)
            isStopSdDown = true
            setLoading(false)
            errorLiveData.postValue(null)
            PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(sdkListener)
        }
    }


    /**
     * Path of the file the transfer is writing, empty when none is in progress or the last one
     * completed.
     */
    private var currentFilePath: String = ""

    /**
     * Finds an .mp4 at the path built from the part's udid and start time; a null path becomes
     * File(""), which does not exist, so null is returned.
     */
    fun findDownloadedFile(timePart: TimeRuleView.TimePart): String? {
        val path = FileUtils.buildFilePath(timePart.udid, timePart.startMillis, ".mp4")
        return if (File(path ?: "").exists()) path
        else null
    }

    private fun startAvapiDownloadTimeOut() {
        avapiTimeoutJob = viewModelScope.launch(Dispatchers.Main) {
            delay(10000)
            setLoading(false)
            isDowning = false
            // Called with false and null arguments, as in cancelDownload, to end the transfer
            // before removing the partial file.
            PlayerViewModel.session?.camera?.startAvapiDownload(0, false, null, null)
            if (currentFilePath.isNotEmpty()) {
                val file = File(currentFilePath)
                if (file.exists()) {
                    file.delete()
                }
            }
            PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(sdkListener)
        }
    }

    fun cancelDownload() {
        // Set first so a 36906 response still in flight will not start a transfer after this
        // cancel.
        isStopSdDown = true
        sdDownloadJob?.cancel()
        avapiTimeoutJob?.cancel()
        PlayerViewModel.session?.camera?.startAvapiDownload(0, false, null, null)
        // The partial file is removed only when a transfer had begun; a finished file has already
        // cleared currentFilePath.
        if (isDowning) {
            if (currentFilePath.isNotEmpty()) {
                val file = File(currentFilePath)
                if (file.exists()) {
                    file.delete()
                }
            }
            isDowning = false
        }
        PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(sdkListener)
    }

    /**
     * Only delegates; jobs in viewModelScope are cancelled by the framework when the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
    }

}
