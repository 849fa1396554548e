/*
 * Reads and writes the camera's picture mode over the current player session. On creation it
 * registers an SDK listener and, if the session status is 2, asks the device for its current mode.
 * selectMode only records a pending choice, which sendModeCmd then sends. Replies reach the
 * listener, which clears loading, cancels the waiting job and publishes the mode. If no reply
 * comes, the wait ends after 10 seconds.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import ioctrl.IOCtrlType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import r4.Logger

/**
 * 画面模式设置 ViewModel
 */
class SetVideoModeViewModel : BaseViewModel() {

    /** 当前模式LiveData: 0-正常, 1-翻转, 2-镜像, 3-翻转+镜像 */
    val modeLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * Holds the coroutine that is waiting for a reply. A reply cancels it so its timeout branch
     * never runs, and sendModeCmd cancels any older one before starting a new one.
     */
    var modeJob: Job? = null

    /**
     * currentMode is the last mode the device confirmed; pendingMode is what the next set command
     * sends.
     */
    private var currentMode = 0
    private var pendingMode = 0

    /** 注册监听，设备在线时请求当前模式 */
    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.session?.camera?.KY_registerSDKListener(sdkListener)
        if (PlayerViewModel.session?.status == 2) {
            modeJob = viewModelScope.launch(Dispatchers.IO) {
                Logger.d(tag, "[sendCmd]   ")
                setLoading(true)
                PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(
                    IOCtrlType.getModeRequest(),
                    IOCtrlType.SimpleCmdBuilder.buildCmd(0)
                )

                // On timeout this only clears loading; a fetch with no reply shows no toast and
                // leaves the icons unchanged.
                delay(10000)
                setLoading(false)
            }
        } else {
            Logger.d(tag, "deviceInfo   offline   ")
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Pairs with the registration in onActivityCreate, so replies still arrive while the screen
        // is in the background.
        PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(sdkListener)
    }

    /** 发送设置模式命令 */
    fun sendModeCmd() {
        modeJob?.cancel()
        modeJob = viewModelScope.launch(Dispatchers.IO) {

            Logger.d(tag, "[sendCmd]   sendModeCmd   tempLevelType:" + pendingMode)
            setLoading(true)

            PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(
                IOCtrlType.setModeRequest(), IOCtrlType.SetModeCmdBuilder.buildCmd(
                    0, pendingMode
                )
            )

            // Reached only if no set reply cancelled the job within 10 seconds, so this failure
            // toast means a timeout.
            delay(10000)
            setLoading(false)
            showToast(R.string.toast_setting_failed)
        }
    }

    /** 选择模式，由UI层调用 */
    fun selectMode(mode: Int) {
        pendingMode = mode
        // Assigned directly rather than posted, so this expects the main thread, which the click
        // handlers provide.
        modeLiveData.value = mode
    }

    private val sdkListener: KY_SDKListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(deviceUid: String, deviceType: Int, state: Int) {
            if (deviceUid != PlayerViewModel.session?.uid) {
                return
            }
            Logger.d(tag, "KY_DeviceStatus    KYDeviceState:$state")
        }

        override fun KY_DidReceiveIOCtrlWithUid(
            deviceUid: String, ioType: Int, data: ByteArray, dataSize: Int
        ) {
            if (ioType == IOCtrlType.getModeResponse()) {
                setLoading(false)
                modeJob?.cancel()
                currentMode = IOCtrlType.SimpleCmdBuilder.parseMode(data)
                // Resetting pendingMode means that confirming right after a fetch resends the
                // device's own mode.
                pendingMode = currentMode
                Logger.d(tag, "[获取模式返回]   result:$currentMode")
                modeLiveData.postValue(currentMode)

            } else if (ioType == IOCtrlType.getSetModeResponse()) {
                setLoading(false)
                modeJob?.cancel()
                val success = IOCtrlType.SetModeCmdBuilder.parseResult(data)
                Logger.d(tag, "[设置模式返回]   result:" + success + "    ,tempLevelType:" + pendingMode)
                if (success) {
                    // On success the icons already show pendingMode from selectMode, so only
                    // currentMode needs updating.
                    currentMode = pendingMode
                    showToast(R.string.toast_setting_successed)
                } else {
                    //恢复显示
                    modeLiveData.postValue(currentMode)
                    showToast(R.string.toast_setting_failed)
                }

            }
        }
    }
}
