/*
 * Holds the mode the device last confirmed and the mode the user has picked, and exchanges
 * commands with the camera through an SDK listener. On activity create it registers that listener
 * and posts the confirmed value. If the session status is 2, it also sends a query and shows
 * loading for up to ten seconds. changeState sends pendingState and starts a ten-second timer. A
 * reply to either command cancels the timer job and posts the confirmed mode, while the timer
 * running out rolls pendingState back.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import command.NightVisionCommandCodec
import command.NightVisionModeCodec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import r4.Logger

class SetNightVisionViewModel : BaseViewModel() {

    /**
     * The confirmed mode the screen draws its icons from; postValue hands each value to the main
     * thread, so the listener callbacks can post it too.
     */
    val liveState by lazy {
        MutableLiveData<Int>()
    }

    /**
     * The mode the device last reported or accepted; pendingState is the user's pick, and the two
     * are equal whenever nothing awaits sending.
     */
    var confirmedState: Int = 0
    var pendingState: Int = 0
    /**
     * The one running query or change coroutine; cancelling it on a reply keeps its ten-second
     * timeout from running later.
     */
    var job: Job? = null

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channel: Int, status: Int) {
            if (PlayerViewModel.session?.uid == uid) {
                Logger.d(tag, "KY_DeviceStatus    KYDeviceState:$status")
            }
        }

        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String,
            ioType: Int,
            data: ByteArray,
            channel: Int
        ) {
            when (ioType) {
                // reply to the mode query
                36871 -> {
                    setLoading(false)
                    // Stops the query timer so its delayed setLoading(false) does not fire after
                    // the reply.
                    job?.cancel()
                    val mode = NightVisionModeCodec.parseMode(data)
                    confirmedState = mode.value
                    // Matching pendingState to the reported mode drops any earlier pick, which
                    // turns the confirm button off.
                    pendingState = confirmedState
                    liveState.postValue(confirmedState)
                }

                // reply to the mode change
                36873 -> {
                    setLoading(false)
                    job?.cancel()
                    val result = NightVisionCommandCodec.decodeResult(data)
                    // Example: confirmed 1 and pending 2 leaves both at 2 on success, and both at
                    // 1 on failure.
                    if (result.success) {
                        showToast(com.tutk.kalay.R.string.toast_setting_successed)
                        confirmedState = pendingState
                    } else {
                        showToast(com.tutk.kalay.R.string.toast_setting_failed)
                        pendingState = confirmedState
                    }
                    liveState.postValue(confirmedState)
                }

                else -> Unit
            }
        }
    }


    fun selectMode(mode: Int) {
        pendingState = mode
    }

    fun hasPendingChange(): Boolean = pendingState != confirmedState

    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.session?.camera?.KY_registerSDKListener(sdkListener)
        // Posts the starting value, 0 until a reply arrives, so the icons show a mode at once.
        liveState.postValue(confirmedState)
        // Query the current mode only when the device is connected
        if (PlayerViewModel.session?.status == 2) {
            job = viewModelScope.launch(Dispatchers.Main) {
                Logger.d(tag, "[sendCmd]   ")
                setLoading(true)
                PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(
                    36870,
                    NightVisionModeCodec.buildQuery()
                )
                delay(10000L)
                setLoading(false)
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(sdkListener)
    }

    fun changeState() {
        // Cancels any earlier query or change so that only one timeout can be live.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.Main) {
            Logger.d(tag, "[sendCmd]   ----temState:$pendingState   ")
            setLoading(true)
            PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(
                36872,
                NightVisionCommandCodec.encodeMode(pendingState)
            )
            // A reply within ten seconds cancels this job during the delay, so the failure steps
            // below run only when no reply came.
            delay(10000L)

            // no reply arrived in time
            setLoading(false)
            showToast(com.tutk.kalay.R.string.toast_setting_failed)
            pendingState = confirmedState
            liveState.postValue(confirmedState)
        }
    }
}
