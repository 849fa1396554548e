/*
 * Keeps the stream quality in two copies: the confirmed one the device reported or accepted, and
 * the pending one the user picked. A GET on start fills both; confirm() sends the pending one, and
 * the SET reply either makes it confirmed or falls back. Every request runs in a job with a 10 s
 * timeout, and any reply cancels that job, so the timeout path runs only when the device stays
 * silent.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import ioctrl.ByteReader
import ioctrl.IOCtrlType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Video quality (1 super HD, 3 HD, 5 fluent): read from the device, picked, then sent by confirm(). */
class SetStreamCtrlViewModel : BaseViewModel() {
    /**
     * Carries the quality the screen should show: the picked one at once, then the confirmed one
     * after a reply or a timeout.
     */
    val qualityLiveData = MutableLiveData<Int>()
    /** The quality the device last reported or accepted, and the one picked but not yet sent. */
    private var confirmedQuality = 0
    private var pendingQuality = 0
    /**
     * The one outstanding request; a new request or a reply cancels it.
     */
    private var job: Job? = null

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DidReceiveIOCtrlWithUid(uid: String, protocol: Int, data: ByteArray, size: Int) {
            when (protocol) {
                IOCtrlType.GET_STREAM_CTRL_RESP -> {
                    setLoading(false)
                    job?.cancel()
                    // The quality is the fifth byte of the GET reply; both copies are set, so
                    // nothing is pending afterwards.
                    confirmedQuality = data[4].toInt()
                    pendingQuality = confirmedQuality
                    qualityLiveData.postValue(confirmedQuality)
                }
                IOCtrlType.SET_STREAM_CTRL_RESP -> {
                    setLoading(false)
                    job?.cancel()
                    // A result of 0 counts as accepted. For example, confirmed 3 and picked 1: on
                    // 0 the confirmed copy becomes 1; on any other value it stays 3 and the screen
                    // is reset to 3.
                    if (ByteReader.readInt(data) == 0) {
                        confirmedQuality = pendingQuality
                        showToast(R.string.toast_setting_successed)
                    } else {
                        showToast(R.string.toast_setting_failed)
                    }
                    qualityLiveData.postValue(confirmedQuality)
                }
            }
        }
    }

    fun selectQuality(quality: Int) {
        pendingQuality = quality
        // Set directly rather than posted, so the choice shows at once; nothing is sent until
        // confirm().
        qualityLiveData.value = quality
    }

    fun confirm() {
        job?.cancel()
        // If the device never replies, the timeout restores the screen to the confirmed quality
        // and reports failure.
        job = viewModelScope.launch {
            setLoading(true)
            PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(
                IOCtrlType.SET_STREAM_CTRL_REQ, IOCtrlType.StreamCtrlRequest.create(0, pendingQuality))
            // Reached only when no answer cancelled the job within 10 s.
            delay(10_000)
            setLoading(false)
            showToast(R.string.toast_setting_failed)
            qualityLiveData.value = confirmedQuality
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.session?.camera?.KY_registerSDKListener(sdkListener)
        // The GET is sent only when the session status is 2; otherwise the values stay 0 and
        // nothing is loaded.
        if (PlayerViewModel.session?.status == 2) {
            job = viewModelScope.launch {
                setLoading(true)
                PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(
                    IOCtrlType.GET_STREAM_CTRL_REQ, IOCtrlType.ChannelCommand.create(0))
                delay(10_000)
                setLoading(false)
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Pairs with the registration in onActivityCreate, so replies stop reaching this view
        // model once the screen is gone.
        PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(sdkListener)
    }
}
