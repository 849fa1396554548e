/*
 * Validates a password change for the device that PlayerViewModel reports as current, sends a
 * set-password IO control request over that device's camera, and waits for the reply through an
 * SDK listener. changeDevicePassword stores the new password in pendingPassword and starts
 * changeJob, a 10-second timer that reports failure unless it is cancelled first. The listener
 * cancels that timer when the response arrives. On success it passes the stored password to
 * apiClient and removes and reloads the device in DeviceManager. registerSdkListener and
 * unregisterSdkListener attach the listener to the current camera and detach it.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.text.TextUtils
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
import l4.DeviceManager
import r4.Logger

class SetPasswordViewModel : BaseViewModel() {

    /**
     * Holds the new password from request to response, because the response handler only gets a
     * success flag and must know what to send to apiClient.
     */
    private var pendingPassword: String = ""
    /**
     * Timeout coroutine for the latest request; a response cancels it, and the next call to
     * changeDevicePassword replaces it.
     */
    var changeJob: Job? = null
        private set

    fun changeDevicePassword(oldPassword: String, newPassword: String, confirmPassword: String) {
        val device = PlayerViewModel.currentDevice()
        if (device == null) {
            return
        }

        // Checks run in order and the first failure shows its toast and stops. For example, a
        // matching old password with a 7-character new one passes the first three checks and fails
        // the 8 to 20 length rule.
        if (oldPassword != device.password) {
            showToast(R.string.toast_old_pwd_error)
            return
        }

        if (TextUtils.isEmpty(newPassword)) {
            showToast(R.string.toast_enter_new_pwd)
            return
        }

        if (newPassword != confirmPassword) {
            showToast(R.string.toast_new_pwd_not_match)
            return
        }

        if (newPassword.length < 8 || newPassword.length > 20) {
            showToast(R.string.text_change_pwd_note)
            return
        }

        pendingPassword = newPassword
        showLoading(true)

        // Cancelling the previous timer stops a repeated tap from leaving two timers that would
        // each show a failure toast.
        changeJob?.cancel()
        changeJob = viewModelScope.launch(Dispatchers.Main) {
            Logger.d(logTag, "[sendCmd]   IOTYPE_USER_IPCAM_SETPASSWORD_REQ")
            // If the device or camera is null by now, no request is sent, but the timer below
            // still runs and reports failure.
            PlayerViewModel.currentDevice()?.camera?.KY_SendIOCtrlToChannel(
                IOCtrlType.setPasswordReq,
                IOCtrlType.SetPassword.buildPasswordRequest(oldPassword, newPassword),
            )

            // No response within 10 seconds counts as a failure; the job is cancelled when the reply arrives
            delay(10000)
            showLoading(false)
            showToast(R.string.toast_setting_failed)
            Logger.d(logTag, "[修改密码超时]   失败")
        }
    }

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channel: Int, state: Int) {
            val device = PlayerViewModel.currentDevice() ?: return
            // Only status for the current device is logged; other uids are ignored.
            if (uid != device.uid) return
            Logger.d(logTag, "KY_DeviceStatus    KYDeviceState:$state")
        }

        override fun KY_DidReceiveIOCtrlWithUid(uid: String, msgType: Int, data: ByteArray, channel: Int) {
            if (msgType == IOCtrlType.setPasswordResp) {
                val result = IOCtrlType.SetPassword.parseResult(data)
                // Cancelling before showing the result stops the timer from showing a second,
                // failure toast.
                changeJob?.cancel()
                if (result) {
                    sendPasswordToDevice(pendingPassword)

                    DeviceManager.removeDevice(uid)
                    DeviceManager.reloadDevice(uid, viewModelScope)
                    showLoading(false)
                    showToast(R.string.toast_setting_successed)
                } else {
                    Logger.d(logTag, "[修改密码返回]   失败")
                    showLoading(false)
                    showToast(R.string.toast_setting_failed)
                }
            }
        }
    }

    private fun sendPasswordToDevice(pwd: String) {
        val device = PlayerViewModel.currentDevice()
        device?.let {
            apiClient.sendPassword(
                it.uid,
                it.userName,
                it.token,
                pwd,
                it.channel,
            )
        }
    }

    override fun registerSdkListener() {
        PlayerViewModel.currentDevice()?.camera?.KY_registerSDKListener(sdkListener)
    }

    override fun unregisterSdkListener() {
        // The base cleanup runs before the listener is detached from the camera.
        super.unregisterSdkListener()
        PlayerViewModel.currentDevice()?.camera?.KY_unRegisterSDKListener(sdkListener)
    }
}
