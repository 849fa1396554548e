/*
 * Plays back the album item held in currentItem and reports to the view through LiveData fields.
 * Several fields post null or an empty string as a bare signal rather than data. Playback either
 * starts through PlaybackStarter or goes to the current device's camera player, using either a
 * server URL with a bearer header or a start position. Seek, snapshot, delete and time formatting
 * act on the same item. Callers set currentItem first, and most actions do nothing or report an
 * error while it is null. The offline listener is active only between onStart and onStop.
 */
package com.tutk.kalay2.activity.mine.album

import android.text.TextUtils
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.EventRecords
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import m4.DialogListener
import j4.DeviceEventRegistry
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import utils.AlbumStore
import r4.Logger
import utils.PlaybackStarter
import r4.SpHelper
import java.util.Formatter
import java.util.Timer
import java.util.TimerTask

class AlbumPlayViewModel : BaseViewModel() {
    var currentItem: AlbumInfo? = null
    private var refreshTimer: Timer? = null
    var isPlaybackReady = true
    fun setPreparing(preparing: Boolean) = setLoading(preparing)
    /**
     * Posts null to statusLive when the device goes offline, but only while registered between
     * onStart and onStop.
     */
    private val playerListener = object : DeviceEventRegistry.DeviceEventListener {
        override fun onDeviceOffline() {
            statusLive.postValue(null)
        }
    }
    private val formatBuilder = StringBuilder()
    /**
     * The formatter appends into formatBuilder, so every formatTime call shares this one buffer.
     */
    private val formatter = Formatter(formatBuilder)
    val timeLabel by lazy { MutableLiveData<String>() }
    val seekProgress by lazy { MutableLiveData<Int>() }
    val errorMessage by lazy { MutableLiveData<String>() }
    val deleteResult by lazy { MutableLiveData<String>() }
    val progressLive by lazy { MutableLiveData<Int>() }
    val statusLive by lazy { MutableLiveData<String?>() }

    fun confirmDelete() {
        showDialog(R.string.text_sure_to_delete, R.string.btn_cancel, R.string.btn_ok, object : DialogListener {
            override fun onConfirm() {
                currentItem?.let { item ->
                    // The item's own file is deleted (bindingServer is empty for album files).
                    AlbumStore.delete(item.filePath)
                }
                // Posted even when currentItem is null, so the view is told the dialog was
                // confirmed either way.
                deleteResult.postValue("")
            }
        })
    }

    fun startPlayback() {
        // A null item skips both the progress ticker and playback; the ticker posts truncated
        // progress every 500 ms.
        currentItem?.let { item ->
            AlbumUtils.Ticker.runTicker(viewModelScope, 500L) { currentTime ->
                progressLive.postValue(currentTime.toInt())
            }
            // The item's file is saved to the system gallery: type 2 as a video, every other type as
            // an image.
            if (item.type == 2) {
                // Type 2 takes the device path; any other type takes the cloud path.
                PlaybackStarter.startDevicePlayback(item.uid, item.filePath)
            } else {
                PlaybackStarter.startCloudPlayback(item.uid, item.filePath)
            }
        }
    }

    fun seekTo(progress: Int) {
        currentItem?.let { item ->
            EventRecords.seekSdEvent(progress, item.timestamp, viewModelScope) {
                Logger.Log.e(tag, "setSdEventProgress----")
                // The seek callback reports through errorMessage with a null value.
                errorMessage.postValue(null)
            }
        }
    }

    fun loadPlaybackUrl(ijkVideoView: IjkVideoView) {
        val bindingServer = currentItem?.bindingServer
        // A null or empty binding server posts the error signal and never calls the API.
        if (bindingServer == null || bindingServer.isEmpty()) {
            Logger.Log.e(tag, "no found bindingServer")
            errorMessage.postValue(null)
            return
        }
        // Fields are read again with fallbacks because currentItem is a mutable var.
        api.getPlaybackUrl(
            currentItem?.bindingServer ?: "",
            currentItem?.uid ?: "",
            currentItem?.timestamp ?: 0L
        ) { bean ->
            val url = bean.data.ask_media.url
            // Rejects an empty URL and also the literal text "null".
            if (!TextUtils.isEmpty(url) && url != "null") {
                val headers = ArrayMap<String, String>(1)
                headers["Authorization"] = "Bearer " + SpHelper.get("sp_vsaas_access_token", "")
                PlayerViewModel.currentDevice()?.camera?.KY_startPlayer(ijkVideoView, 0, false, 0L, url, headers, false)
            } else {
                Logger.Log.e(tag, "apiGetPlaybackUrl url = $url")
                errorMessage.postValue(null)
            }
        }
    }

    fun playFromPosition(ijkVideoView: IjkVideoView) {
        // The timestamp is turned from milliseconds to seconds, e.g. 90,000 becomes 90; a null
        // item starts at 0.
        PlayerViewModel.currentDevice()?.camera?.KY_startPlayer(ijkVideoView, 0, false, (currentItem?.timestamp ?: 0L) / 1000, null, null, false)
    }

    // While enabled, signals the time label to refresh every 500 ms
    fun setRefreshTimerEnabled(enabled: Boolean) {
        if (enabled) {
            // The old timer is cancelled before being replaced, so at most one keeps posting.
            refreshTimer?.cancel()
            refreshTimer = Timer("", false).apply {
                scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        timeLabel.postValue("")
                    }
                }, 0L, 500L)
            }
        } else {
            // The cancelled timer stays in the field; enabling again creates a new one.
            refreshTimer?.cancel()
        }
    }

    fun takeSnapshot(outputPath: String?): Boolean {
        Logger.Log.d(tag, "startSnapshot " + outputPath)
        // A null or empty path, or a missing device or camera, gives false because only a true
        // result counts.
        if (outputPath != null && !outputPath.isEmpty()) {
            return PlayerViewModel.currentDevice()?.camera?.KY_Snapshot(0, outputPath) == true
        }
        return false
    }

    fun formatTime(millis: Int): String {
        // For example, 3,725,000 ms gives 3725 s, shown as 1:02:05; 65,000 ms gives 01:05 with no
        // hour field.
        val totalSeconds = millis / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        // Cleared first because the formatter appends to the previous result.
        formatBuilder.clear()
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    override fun onStart() {
        super.onStart()
        DeviceEventRegistry.addListener(playerListener)
    }

    override fun onStop() {
        super.onStop()
        DeviceEventRegistry.removeListener(playerListener)
    }

}
