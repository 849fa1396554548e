package com.tutk.kalay2.activity.event

import androidx.lifecycle.MutableLiveData
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.widget.TimeRuleView.TimePart
import ioctrl.ByteReader
import ioctrl.IOCtrlType
import r4.StorageUtils
import java.io.File

/**
 * The player of the device being watched (PlayerViewModel.session): live view, SD and cloud
 * recordings, snapshots, recording to a file, listening and talking, sleep mode.
 */
class LiveViewModel : BaseViewModel() {
    /** The video view the camera plays into. */
    inner class Player {
        var view: KalayIjkVideoView? = null

        fun stop() {
            PlayerViewModel.session?.camera?.KY_stopPlayer(KYCamera.DEFAULT_AV_CHANNEL)
        }
    }

    val player = Player()
    private var rule: TimePart? = null
    /** The recording being played (null in live view). */
    val timeRule: TimePart? get() = rule

    /** The connection state (KYCamera.KY_STATE_*) as the camera reports it. */
    val statusLiveData = MutableLiveData<Int>()
    val listenLiveData = MutableLiveData<Boolean>()
    val talkLiveData = MutableLiveData<Boolean>()
    val recordLiveData = MutableLiveData<Boolean>()
    val sleepLiveData = MutableLiveData<Boolean>()
    private var sleeping = false
    private var recording = false

    private val device get() = PlayerViewModel.session

    val listener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channel: Int, state: Int) = statusLiveData.postValue(state)
        override fun KY_StartListenSuccess(uid: String, success: Boolean) = listenLiveData.postValue(success)
        override fun KY_StartTalkSuccess(uid: String, success: Boolean, method: Int) = talkLiveData.postValue(success)
        override fun KY_DidReceiveIOCtrlWithUid(uid: String, protocol: Int, data: ByteArray, size: Int) {
            if (protocol == IOCtrlType.SET_SLEEP_RESP && ByteReader.readInt(data) == 0) {
                sleeping = !sleeping
                sleepLiveData.postValue(sleeping)
            }
        }
    }

    fun setTimeRule(part: TimePart?) {
        rule = part
    }

    private fun play(recordStart: Long, url: String?) {
        val view = player.view ?: return
        val device = device ?: return
        if (device.status != KYCamera.KY_STATE_CONNECTED) return
        player.stop()
        device.camera.KY_startPlayer(view, KYCamera.DEFAULT_AV_CHANNEL, false, recordStart, url, null, false)
    }

    fun startPlayLiveView() = play(0, null)

    fun startPlaySdEvent() = rule?.let { play(it.startMillis, null) }

    /** A cloud recording: the one chosen, or ([latest]) the newest one of the day. */
    fun playRecordedVideo(latest: Boolean) {
        val part = if (latest) EventRecords.cloudParts().lastOrNull()?.also { rule = it } else rule
        part?.let { play(0, it.sourcePath) }
    }

    /** Plays again what the player shows (after a reconnection). */
    fun resume() = when (PlayerViewModel.playMode) {
        2 -> startPlaySdEvent()
        3 -> playRecordedVideo(false)
        else -> startPlayLiveView()
    }

    /** The current frame as the device's thumbnail. */
    fun takeSnapshot() {
        val dir = StorageUtils.getPrimaryCachePath() ?: return
        device?.let { it.camera.KY_Snapshot(KYCamera.DEFAULT_AV_CHANNEL, File(dir, it.uid + ".jpg").path) }
    }

    private fun albumFile(ext: String): File? = device?.let {
        File(KalayApplication.application.getExternalFilesDir("album"), it.uid).apply { mkdirs() }
            .let { dir -> File(dir, "${System.currentTimeMillis()}$ext") }
    }

    /** The current frame into the album; the file, or null when there was no frame. */
    fun snapshot(): File? = albumFile(".jpg")?.takeIf { device!!.camera.KY_Snapshot(KYCamera.DEFAULT_AV_CHANNEL, it.path) }

    /** Starts or stops recording the video into the album. */
    fun toggleRecord() {
        val camera = device?.camera ?: return
        val done = if (recording) camera.KY_StartRecording(KYCamera.DEFAULT_AV_CHANNEL, false, null)
        else camera.KY_StartRecording(KYCamera.DEFAULT_AV_CHANNEL, true, albumFile(".mp4")?.path)
        if (done) recording = !recording
        recordLiveData.postValue(recording)
    }

    fun setListen(on: Boolean) = device?.camera?.KY_StartListen(KYCamera.DEFAULT_AV_CHANNEL, on)

    fun setTalk(on: Boolean) = device?.camera?.KY_StartTalk(KYCamera.DEFAULT_AV_CHANNEL, false, on)

    /** Puts the camera to sleep, or wakes it. */
    fun setSleepState() {
        device?.camera?.KY_SendIOCtrlToChannel(IOCtrlType.SET_SLEEP_REQ, IOCtrlType.SleepRequest.create(!sleeping))
    }

    override fun onStart() {
        device?.camera?.KY_registerSDKListener(listener)
        statusLiveData.value = device?.status
    }

    override fun onStop() {
        device?.camera?.KY_unRegisterSDKListener(listener)
    }

    fun release(stopPlayer: Boolean) {
        if (stopPlayer) player.stop()
        if (recording) toggleRecord()
        onStop()
    }
}
