/*
 * Reads and changes a camera's recording mode over the session held in PlayerViewModel.
 * onActivityCreate registers sdkListener and, when the session status is 2, sends a get request;
 * onActivityDestroy unregisters it. The UI stages a mode through applySensitivity or
 * setRecordingEnabled, and sendCmd sends the staged mode. Replies reach sdkListener, which cancels
 * the pending timeout job, commits or rolls back recordType and posts the result to modeLiveData.
 * tempSensitivity holds the pending mode, recordType the last confirmed one.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ioctrl.ByteReader
import ioctrl.IOCtrlType
import r4.Logger
import r4.SpHelper

class RecordingSettingViewModel : BaseViewModel() {

    /**
     * Receives the staged mode on selection, the device's mode on a get reply, and recordType
     * again after a failed or timed-out set so the UI reverts.
     */
    private val modeLiveData = MutableLiveData<Int>()

    private var tempSensitivity: Int = 0
    /**
     * Last mode reported or confirmed by the device; 0 is never written to SpHelper.
     */
    private var recordType: Int = 0
    /**
     * One job serves both the query and the set timeouts; sendCmd replaces it, and any get or set
     * reply cancels it.
     */
    private var coroutineJob: Job? = null

    fun getModeLiveData() = modeLiveData

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, staust: Int, state: Int) {
            // Status callbacks for other devices, or with no session, are ignored; matching ones
            // are only logged.
            val device_id = PlayerViewModel.session?.uid ?: return
            if (uid != device_id) return

            Logger.d(logTag, "KY_DeviceStatus    KYDeviceState:$state")
        }

        override fun KY_DidReceiveIOCtrlWithUid(uid: String, avIOCtrlMsgType: Int, data: ByteArray, dataSize: Int) {
            if (avIOCtrlMsgType == IOCtrlType.getRecordResp) {//获取录像模式
                showLoading(false)
                // Cancelling the job stops its delay, so no failure toast or revert follows the
                // reply.
                getJob()?.cancel()
                this@RecordingSettingViewModel.recordType = ByteReader.readInt(data, 4)
                tempSensitivity = recordType
                // Non-zero modes are saved per uid so setRecordingEnabled(true) can restore them;
                // skipping 0 keeps switching off from overwriting the remembered mode.
                if (recordType != 0)
                    SpHelper.put("sp_device_recording${PlayerViewModel.session?.uid}", recordType)
                Logger.d(logTag, "[获取录像模式]   result:$recordType")
                modeLiveData.postValue(recordType)
            } else if (avIOCtrlMsgType == IOCtrlType.setRecordResp) {//设置录像模式
                showLoading(false)
                getJob()?.cancel()
                val tempLevelType: Int = ByteReader.readInt(data)
                Logger.d(logTag, "[设置模式返回]   result:$tempLevelType    ,tempLevelType:$tempLevelType   ,tempSensitivity:${tempSensitivity}")
                // A result of 0 commits the staged value: staged 3 with result 0 sets recordType
                // to 3 and stores it.
                if (tempLevelType == 0) {
                    this@RecordingSettingViewModel.recordType = tempSensitivity
                    if (recordType != 0)
                        SpHelper.put("sp_device_recording${uid}", recordType)
                    showToast(R.string.toast_setting_successed)
                } else {
                    // On failure the staged value is dropped and the old recordType is posted so
                    // the UI snaps back.
                    tempSensitivity = recordType
                    showToast(R.string.toast_setting_failed)
                    modeLiveData.postValue(recordType)
                }
            }
        }
    }

    fun getJob(): Job? {
        return coroutineJob
    }

    fun sendCmd() {
        // Cancelling first means only the newest request's timeout can fire.
        coroutineJob?.cancel()
        coroutineJob = viewModelScope.launch(Dispatchers.Main) {
            Logger.d(logTag, "[sendCmd]   ----tempSensitivity:$tempSensitivity   ,recordType:$recordType")
            // Without a reply within 10 s the setting counts as failed; a reply cancels this job
            showLoading(true)
            PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(
                IOCtrlType.setRecordReq, IOCtrlType.SetRecordReq.build(0,tempSensitivity)
            )
            delay(10_000)
            showLoading(false)
            showToast(R.string.toast_setting_failed)
            // Reverts the UI to the last confirmed mode; tempSensitivity keeps the unsent value.
            modeLiveData.postValue(recordType)
        }
    }

    /**
     * Only stages and shows the value; nothing reaches the device until sendCmd.
     */
    fun applySensitivity(sensitivity: Int) {
        tempSensitivity = sensitivity
        modeLiveData.postValue(tempSensitivity)
    }

    fun setRecordingEnabled(enabled: Boolean) {
        Logger.d(logTag, "[sendCmd]  switch: $enabled")
        if (enabled) {
            // Restores the last saved non-zero mode for this device, or 2 when none is saved.
            applySensitivity(
                SpHelper.get(
                    "sp_device_recording${PlayerViewModel.session?.uid}",
                    2
                ) as Int
            )
        } else {
            applySensitivity(0)
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        // Registering before the query ensures the get reply is delivered to sdkListener.
        PlayerViewModel.session?.camera?.KY_registerSDKListener(sdkListener)
        // The current mode is only queried when status is 2; otherwise the UI keeps whatever it
        // last had.
        if (PlayerViewModel.session?.status == 2) {
            // Query the current recording mode; loading is cleared after 10 s if no reply arrives
            coroutineJob =  viewModelScope.launch(Dispatchers.Main) {
                Logger.d(logTag, "[sendCmd]   ")
                showLoading(true)
                PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(IOCtrlType.getRecordReq, IOCtrlType.GetRecordReq.build(0))
                delay(10_000)
                showLoading(false)
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Stops callbacks from reaching this view model once the screen is gone.
        PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(sdkListener)
    }

    companion object
}
