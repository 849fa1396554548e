package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import ioctrl.ByteReader
import ioctrl.IOCtrlType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import r4.Logger
import r4.SpHelper

/**
 * mSensitivity holds the level the device confirmed, and mTempSensitivity holds the level picked
 * on screen but not yet accepted.
 */
class SetMotionDetectViewModel : BaseViewModel() {

    companion object

    val levelLiveData by lazy { MutableLiveData<Int>() }

    private var mSensitivity = 0  //当前灵敏度
    private var mTempSensitivity = 0  //临时灵敏度
    var sendCmdJob: Job? = null

    override fun onStart() {
        super.onStart()
        // The listener is registered here and removed in onStop, so replies that arrive while
        // stopped are not seen.
        PlayerViewModel.session?.camera?.KY_registerSDKListener(sdkListener);
        // The level is only queried while the camera is connected. Otherwise both levels stay 0 and
        // the screen shows detection off.
        if (PlayerViewModel.session?.status == KYCamera.KY_STATE_CONNECTED) {
            //查询当前灵敏度
            sendCmdJob = viewModelScope.launch(Dispatchers.Main) {
                Logger.d(tag, "[sendCmd]   ")
                showLoading(true)
                PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(IOCtrlType.getSensitivityReq(), IOCtrlType.ChannelCommand.create(0))
                // This is a 10 s timeout. A getSensitivity reply cancels this job and hides the
                // loading state sooner.
                delay(10000L)
                showLoading(false)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(sdkListener)
    }

    fun sendCmd() {
        // A job still waiting (the query, an earlier set) gives way: one reply ends one wait.
        sendCmdJob?.cancel()
        sendCmdJob = viewModelScope.launch(Dispatchers.Main){
            Logger.d(tag, "[sendCmd]   ----tempSensitivity:" + mTempSensitivity + "  ,mSensitivity:" + mSensitivity)
            //设置灵敏度
            showLoading(true)
            PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(IOCtrlType.setSensitivityReq(), IOCtrlType.SetSensitivityCmd.build(0, mTempSensitivity))
            // If no reply comes within 10 s, the job goes on. It shows a failure toast and puts
            // the screen back to the confirmed level.
            delay(10000)
            showLoading(false)
            showToast(R.string.toast_setting_failed)
            mTempSensitivity = mSensitivity
            levelLiveData.value = mSensitivity
        }
    }

    fun setTempLevel(tempLevel: Int) {
        mTempSensitivity = tempLevel
        levelLiveData.value = mTempSensitivity
    }

    fun onSwitchChanged(isOn: Boolean) {
        Logger.d(tag, "[sendCmd]  switch: $isOn")
        if (isOn) {
            //打开开关 给个默认级别
            mTempSensitivity = SpHelper.get("sp_device_sensitivity${PlayerViewModel.session?.uid}", 25) as Int
            setTempLevel(mTempSensitivity)
        } else {
            setTempLevel(0)
        }
    }

    private val sdkListener = object : KY_SDKListener {
        // Replies come on the SDK's thread; they are handled on the main thread, where the jobs
        // they cancel run and the LiveData may be set.
        override fun KY_DidReceiveIOCtrlWithUid(uid: String, nIOtype: Int, data: ByteArray, count: Int) {
            if (nIOtype == IOCtrlType.getSensitivityResp() || nIOtype == IOCtrlType.setSensitivityResp()) {
                viewModelScope.launch(Dispatchers.Main) { onReply(uid, nIOtype, data) }
            }
        }

        override fun KY_DeviceStatus(uid: String, type: Int, state: Int) {
            if (uid != PlayerViewModel.session?.uid) {
                return
            }
            Logger.d(tag, "KY_DeviceStatus    KYDeviceState:" + state)
        }
    }

    private fun onReply(uid: String, nIOtype: Int, data: ByteArray) {
        if (nIOtype == IOCtrlType.getSensitivityResp()) { //获取灵敏度返回参数
            showLoading(false)
            // Cancelling stops the pending timeout from showing a failure toast afterwards.
            sendCmdJob?.cancel()
            // The level is read as an int from byte offset 4 of the reply.
            val result =  ByteReader.readInt(data, 4)
            mSensitivity = result
            mTempSensitivity = result
            // A level the camera reports is the last one too, so turning the switch off and on
            // again comes back to it.
            if (result != 0) {
                SpHelper.put("sp_device_sensitivity${uid}", result)
            }
            Logger.d(tag, "[获取灵敏度]   result:" + mSensitivity)
            levelLiveData.value = mSensitivity
        } else if (nIOtype == IOCtrlType.setSensitivityResp()) {  //设置模式返回参数
            showLoading(false)
            sendCmdJob?.cancel()
            // A result of 0 means success, and any other value means failure.
            val tempLevelType = ByteReader.readInt(data)
            Logger.d(tag, "[设置模式返回]   result:" + tempLevelType + "    ,tempLevelType:" + tempLevelType)
            //0 成功
            if (tempLevelType == 0) {
                mSensitivity = mTempSensitivity
                // Off (0) is never saved, so turning the switch back on restores the last real
                // level.
                if (mSensitivity != 0) {
                    //将灵敏度存入SharedPreferences
                    SpHelper.put("sp_device_sensitivity${uid}", mSensitivity);
                }
                showToast(R.string.toast_setting_successed)
            } else {
                //失败了 灵敏度保持原状  UI保持原状
                mTempSensitivity = mSensitivity
                levelLiveData.value = mSensitivity
                showToast(R.string.toast_setting_failed)
            }
        }
    }
}
