/*
 * Keeps a device's on/off mode and its switch in step using two values: level, the last value the
 * device confirmed, and tempSensitivity, the value awaiting confirmation. updateSensitivity
 * changes only the pending value. sendCmd sends it with a 10 second timeout, and the SDK listener
 * then either commits it or rolls it back. onActivityCreate must run first, because it registers
 * the listener and queries the current state; onActivityDestroy unregisters it.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import ioctrl.ByteReader
import ioctrl.IOCtrlType.IoCtrlMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import r4.Logger

class SetCloudViewModel : com.tutk.kalay2.base.BaseViewModel() {
    /**
     * Last value confirmed by the device, from a status reply or a successful set; 1 means on, and
     * anything else shows as off.
     */
    private var level = 0
    /**
     * Pending choice; every failure or timeout resets it to level.
     */
    private var tempSensitivity = 0
    /**
     * Timeout coroutine of the current request; a reply cancels it so its failure branch never
     * runs.
     */
    var job: Job? = null
        private set

    val stateLiveData by lazy { MutableLiveData<Boolean>() }

    private val sdkListener = object : com.tutk.IOTC.KY_SDKListener {
        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String,
            ioCtrlType: Int,
            data: ByteArray,
            dataLength: Int
        ) {
            when (ioCtrlType) {
                // response to the set command
                32785 -> {
                    setLoading(false)
                    // Without this cancel, the timeout would still fire after a successful reply,
                    // showing a failure toast and undoing the commit.
                    job?.cancel()
                    val result = IoCtrlMessage.SetMode.parseResult(data)
                    Logger.d(
                        tag,
                        "[设置模式返回]   result:$result    ,tempLevelType:$result"
                    )
                    // Result 0 commits the pending value. Otherwise the pending value is rolled
                    // back: for example, with level 0 the user turns the switch on (temp 1), the
                    // device fails, temp becomes 0 and the switch goes back off.
                    if (result == 0) {
                        level = tempSensitivity
                        showToast(R.string.toast_setting_successed)
                    } else {
                        tempSensitivity = level
                        stateLiveData.postValue(level == 1)
                        showToast(R.string.toast_setting_failed)
                    }
                }
                // response to the status query
                32787 -> {
                    setLoading(false)
                    job?.cancel()
                    // The status is read as an int at byte offset 4 of the reply, and both fields
                    // are set from it so nothing is pending afterwards.
                    level = ByteReader.readInt(data, 4)
                    tempSensitivity = level
                    Logger.d(tag, "[获取云存储状态]   result:$level")
                    stateLiveData.postValue(level == 1)
                }
            }
        }

        override fun KY_DeviceStatus(uid: String, channel: Int, deviceStatus: Int) {
            // Statuses from other devices are ignored; this device's status is only logged.
            if (uid != PlayerViewModel.session?.uid)
                return
            Logger.d(tag, "KY_DeviceStatus    KYDeviceState:$deviceStatus")
        }
    }

    fun sendCmd() {
        // Cancelling first means only one timeout is live, so an earlier request can't report
        // failure over a newer one.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.Main) {
            Logger.d(tag, "[sendCmd]   ----tempSensitivity:" + tempSensitivity)
            setLoading(true)
            // If there is no session or camera, nothing is sent, yet the timeout below still
            // reports failure.
            PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(
                32784,
                IoCtrlMessage.SetMode.build(0, tempSensitivity)
            )
            // no response within the timeout: treat as failure
            delay(10_000)
            // Reached only when no reply cancelled the job within 10 seconds; it rolls back
            // exactly like a failed reply.
            setLoading(false)
            showToast(R.string.toast_setting_failed)
            tempSensitivity = level
            stateLiveData.postValue(level == 1)
        }
    }

    fun updateSensitivity(sel: Boolean) {
        tempSensitivity = if (sel) 1 else 0
        stateLiveData.postValue(tempSensitivity == 1)
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.session?.camera?.KY_registerSDKListener(sdkListener)
        // The status is queried only when the session status equals 2; otherwise the switch stays
        // unset until the user acts.
        if (PlayerViewModel.session?.status == 2) {
            job = viewModelScope.launch(Dispatchers.Main) {
                Logger.d(tag, "[sendCmd]   ")
                setLoading(true)
                PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(
                    32786,
                    IoCtrlMessage.GetStatus.build(0)
                )
                // If the query gets no reply, only the spinner is cleared: no toast, and level
                // stays 0.
                delay(10_000)
                setLoading(false)
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Stops replies from reaching this view model after the screen is gone.
        PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(sdkListener)
    }
}
