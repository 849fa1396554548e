/*
 * Fetches the list of Wi-Fi networks a camera can see, then sends the camera one network's
 * credentials. onInit registers sdkListener and sends a list request (832). The listener parses
 * 833 replies into the shared WifiList.items and reads 835 replies as a pass or fail code. Each
 * request runs in ioCtrlJob, which waits 10 seconds and is cancelled when the matching reply
 * arrives. Ending paths unregister the listener and disconnect; disconnectWithMessage reports on
 * wifiListLiveData and disconnectSilently on listLiveData.
 */
package com.tutk.kalay2.activity.home.add.fragment

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseViewModel
import ioctrl.ByteReader
import ioctrl.IOCtrlType as IOCtrlTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import device.WifiList
import r4.Logger

class AddApSetWiFiViewModel : BaseViewModel() {
    var statusJob: Job? = null
    /**
     * Holds the current request's timeout coroutine; the 833 and 835 handlers cancel it, so the
     * timeout branch runs only when no reply arrives within 10 seconds.
     */
    var ioCtrlJob: Job? = null


    /**
     * Must be assigned before onInit, which registers sdkListener on it.
     */
    lateinit var mCamera: KYCamera
    var selectedWifi: IOCtrlTypes.WifiInfo? = null
    val sendingLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    val setResultLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    val listLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    val wifiListLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    val disconnectLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channel: Int, KYDeviceState: Int) {
            Logger.Log.d(tag, "[KY_DeviceStatus] uid = $uid   channel = $channel  KYDeviceState = $KYDeviceState")
            when (KYDeviceState) {
                1 -> {
                }

                // State 2 is the only state that requests the Wi-Fi list; state 1 is ignored and
                // any other state ends the session with the state number as the message.
                2 -> {
                    statusJob?.cancel()
                    sendGetWifiListCmd()
                }

                else -> {
                    statusJob?.cancel()
                    disconnectWithMessage("KYDeviceState:$KYDeviceState")
                }
            }

        }

        override fun KY_DidReceiveIOCtrlWithUid(uid: String, type: Int, data: ByteArray, len: Int) {
            when (type) {
                //处理收到的设备的WiFi列表
                833 -> {
                    ioCtrlJob?.cancel()
                    // The first 4 bytes hold the entry count; a buffer shorter than that counts as
                    // zero entries.
                    val size = if (data.size >= 4) ByteReader.readInt(data, 0) else 0
                    // Clearing first makes each reply replace the shared list rather than extend
                    // it.
                    WifiList.items.clear()
                    // At least one full record (4 header bytes plus 36) is required; otherwise the
                    // session ends with an empty message.
                    if (size > 0 && data.size >= 4 + 36) {
                        for (i in 0 until size) {
                            val start = i * 32
                            // Each record is 36 bytes: 32 SSID bytes, then strength, channel,
                            // security and auth at offsets 32 to 35, so dst = 4 + 36*i, e.g. 76
                            // for i = 2; the loop stops when a record would run past the buffer,
                            // even if the count claims more.
                            val dst = 4 + start + i * 4
                            if (dst + 36 > data.size) break
                            val ssidRaw = ByteArray(32)
                            data.copyInto(ssidRaw, 0, dst, dst + 32)
                            val strength = data[dst + 32]
                            val channel = data[dst + 33]
                            val security = data[dst + 34]
                            val auth = data[dst + 33 + 2]
                            // Entries whose decoded SSID is empty are dropped.
                            if (!TextUtils.isEmpty(IOCtrlTypes.decodeSsid(ssidRaw))) {
                                WifiList.items
                                    .add(IOCtrlTypes.WifiInfo(ssidRaw, strength, channel, security, auth))
                            }
                        }
                    } else {
                        disconnectWithMessage("")
                    }
                    // These run on the camera's thread, where setValue throws; postValue.
                    setResultLiveData.postValue("")
                    disconnectLiveData.postValue("")

                }

                835 -> {
                    //处理设备的WiFi设置返回
                    ioCtrlJob?.cancel()
                    setResultLiveData.postValue("")
                    // A reply without a 4-byte result code is treated as a failure.
                    if (data.size < 4) {
                        disconnectWithMessage("")
                        return
                    }
                    val resultBuf = ByteArray(4)
                    data.copyInto(resultBuf, 0, 0, 4)
                    val result = ByteReader.readInt(resultBuf)
                    // Only result 0 is success and ends through listLiveData; any other code ends
                    // through wifiListLiveData.
                    if (result == 0) {
                        disconnectSilently()
                    } else {
                        disconnectWithMessage("")
                    }

                }
            }
        }
    }

    /**
     * Called from SDK callbacks and IO coroutines, so it posts; the message may be empty.
     */
    fun disconnectWithMessage(message: String?): Unit {
        mCamera.KY_unRegisterSDKListener(sdkListener)
        mCamera.KY_Disconnect()
        wifiListLiveData.postValue(message)
    }

    /**
     * Success ending: the same teardown as disconnectWithMessage, but it signals with null on
     * listLiveData.
     */
    fun disconnectSilently(): Unit {
        mCamera.KY_unRegisterSDKListener(sdkListener)
        mCamera.KY_Disconnect()
        listLiveData.postValue(null)
    }

    fun sendGetWifiListCmd(): Unit {
        // Cancelling the previous job first keeps only one request timer running.
        ioCtrlJob?.cancel()
        ioCtrlJob = viewModelScope.launch(Dispatchers.IO) {
            Logger.Log.d(tag, "[sendCmd]   ")
            sendingLiveData.postValue("")
            camera().KY_SendIOCtrlToChannel(832, IOCtrlTypes.GetWifiListReq.encode()
            )
            // Reached only if no 833 reply cancelled the job during the wait.
            delay(10000L)
            showToast(R.string.toast_no_wifi_available)
            showLoading(false)
            // The timeout ends the session as every other ending path does.
            mCamera.KY_unRegisterSDKListener(sdkListener)
            mCamera.KY_Disconnect()
        }
    }

    /**
     * ssid and password go to SetWifiReq.encode as raw bytes; only the password's length is
     * logged.
     */
    fun sendSetWifiCmd(ssid: ByteArray, password: ByteArray, strength: Byte, channel: Byte): Unit {
        ioCtrlJob?.cancel()
        ioCtrlJob = viewModelScope.launch(Dispatchers.IO) {
            Logger.Log.d(tag, "[sendCmd] ssid:" + ssid + "   password:" + password.size)
            sendingLiveData.postValue("")
            mCamera.KY_SendIOCtrlToChannel(
                834, IOCtrlTypes.SetWifiReq.encode(
                    ssid, password, strength, channel
                )
            )
            // If no 835 reply arrives in 10 seconds, the session ends with an empty message.
            delay(10000L)
            disconnectWithMessage("")
        }
    }

    private fun camera(): KYCamera = mCamera

    /**
     * The listener is registered before the request is sent, so the 833 reply has a handler.
     */
    override fun onInit() {
        super.onInit()
        mCamera.KY_registerSDKListener(sdkListener)
        sendGetWifiListCmd()

    }

    override fun onCleared() {
        super.onCleared()
        // This guard is needed because the ViewModel can be cleared before mCamera was ever
        // assigned.
        if (::mCamera.isInitialized) {
            mCamera.KY_unRegisterSDKListener(sdkListener)
            mCamera.KY_Disconnect()
        }
    }
}
