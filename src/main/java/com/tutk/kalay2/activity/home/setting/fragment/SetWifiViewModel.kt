/*
 * Manages a device's Wi-Fi settings through IO control messages. sendCmdGetWIFiList sends 832, and
 * the listener parses reply 833 into WifiList.items. sendCmdSetWIFiList sends 834, and reply 835
 * either reports failure or starts a reconnect check. Once the device reports state 2, the
 * listener sends 836 and compares reply 837 with currentWifi. The listener is registered in
 * onStart and removed in onStop, so replies are handled only between them.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import l4.DeviceManager
import device.WifiList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import r4.Logger
import ioctrl.ByteReader
import ioctrl.IOCtrlType

class SetWifiViewModel : BaseViewModel() {
    private var loading = false
        /**
         * Every assignment is also passed to setLoading, so changing this flag also updates the
         * base class's loading state.
         */
        @JvmName("showWifiLoading") set(value) { field = value; setLoading(value) }

    /**
     * Holds the 10-second timeout of the latest request. Replies 833, 835 and 837 cancel it, so
     * its failure toast appears only when no reply arrived in time.
     */
    var wifiJob: Job? = null

    /**
     * Set only by isReconnectWifi, and cancelled when the device reports state 2, which ends the
     * reconnect loop.
     */
    var reconnectJob: Job? = null
        private set

    //与设备当前连接的wifi比对
    var currentWifi: IOCtrlType.WifiInfo? = null

    //选中wifi
    var selectedWifi: IOCtrlType.WifiInfo? = null

    /**
     * SSIDs are compared by their decoded text (as in reply 837), not by raw bytes.
     */
    fun decodeSsid(data: ByteArray): String = IOCtrlType.decodeSsid(data)

    /**
     * Set to false when a request is sent. It is set to true on failure, and after a list reply it
     * says whether the count was positive.
     */
    @get:JvmName("wifiLoadingState")
    val loadingState by lazy {
        MutableLiveData<Boolean>()
    }

    val statusMessage by lazy {
        MutableLiveData<String>()
    }

    val wifiMessage by lazy {
        MutableLiveData<String>()
    }

    private val deviceListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(
            uid: String,
            nKYDeviceType: Int,
            nKYDeviceState: Int
        ) {
            // Events without a session, or for another device, are ignored.
            val session = PlayerViewModel.session ?: return

            if (uid != session.uid) {
                return
            }
            Logger.d(
                getTag(),
                "KY_DeviceStatus    KYDeviceState:$nKYDeviceState"
            )

            // 2 is the same status value onStart treats as connected.
            if (nKYDeviceState == 2) {
                reconnectJob?.cancel()

                // Replaces wifiJob with a 10-second wait for reply 837. If that reply does not
                // cancel it, the wait ends in the failure toast.
                wifiJob = viewModelScope.launch(Dispatchers.Main) {
                    Logger.d(
                        getTag(),
                        "重新连接成功，发送获取当前连接wifi命令"
                    )
                    PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(
                        836,
                        IOCtrlType.CurrentWifi.encode()
                    )

                    //10秒未返回连接信息则停止等待，隐藏等待框
                    delay(10000)
                    loading = false
                    loadingState.value = true
                    showToast(R.string.toast_setting_failed)
                }
            }
        }

        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String,
            type: Int,
            data: ByteArray,
            dataSize: Int
        ) {
            Logger.d(
                getTag(),
                "KY_DidReceiveIOCtrlWithUid      type:$type"
            )
            when (type) {
                //wifi列表
                833 -> {
                    wifiJob?.cancel()
                    // The payload is a 4-byte count followed by 36-byte records: a 32-byte SSID,
                    // then the firstActivate, quality, isSetStatus and status bytes.
                    val wifiCount = ByteReader.readInt(data, 0)

                    // Clearing first means the list holds only this reply's entries.
                    WifiList.items.clear()

                    // Also takes the no-Wi-Fi branch when the count is positive but the data is
                    // too short for one record.
                    if (wifiCount > 0 && data.size >= 4 + 36) {
                        for (i in 0 until wifiCount) {
                            val start = 4 + i * 36
                            // Stops when the count claims more records than the bytes hold. For
                            // example, a count of 3 with 76 bytes gives starts 4 and 40, then 76 +
                            // 36 > 76 breaks.
                            if (start + 36 > data.size) break
                            // 解析 ssid
                            val ssid = data.copyOfRange(start, start + 32)
                            val firstActivate: Byte = data[start + 32].toUByte().toByte()
                            val quality: Byte = data[start + 33].toUByte().toByte()
                            val isSetStatus: Byte = data[start + 34].toUByte().toByte()
                            val status: Byte = data[start + 35].toUByte().toByte()

                            val ssidStr = decodeSsid(ssid)
                            Logger.d(
                                getTag(),
                                "获取Wi-Fi列表--    ssidStr:$ssidStr      status:$status"
                            )

                            // Entries whose SSID decodes to empty are skipped. When several
                            // records have status 1, selectedWifi ends on the last one.
                            if(!TextUtils.isEmpty(ssidStr)){
                                WifiList.items.add(IOCtrlType.WifiInfo(ssid, firstActivate, quality, isSetStatus,status).apply {
                                    isSelected = (status.toInt() == 1)
                                    if (isSelected) {
                                        selectedWifi = this
                                    }
                                })
                            }
                        }
                    } else {
                        showToast(R.string.toast_no_wifi_available)
                    }
                    // Uses the reported count, so this is true even if every entry was skipped.
                    loadingState.postValue(wifiCount > 0)
                    loading = false
                    statusMessage.postValue("")
                }

                //设置wifi
                835 -> {
                    wifiJob?.cancel()
                    Logger.d(
                        getTag(),
                        "KY_DidReceiveIOCtrlWithUid   设置Wi-Fi   type:$type"
                    )
                    // Reads the first 4 bytes as the result code. System.arraycopy throws if data
                    // holds fewer than 4 bytes.
                    val result = ByteArray(4)
                    System.arraycopy(data, 0, result, 0, 4)
                    val value = ByteReader.bytesToInt(result)
                    if (value == 0) {
                        //设置Wi-Fi成功，判断是否重连成功
                        isReconnectWifi()
                    } else {
                        loading = false
                        loadingState.postValue(true)
                        showToast(R.string.toast_setting_failed)
                    }
                }

                //获取当前wifi
                837 -> {
                    val currentWifi = IOCtrlType.CurrentWifi.parse(data);
                    // The reply ends the wait started on reconnection, so its failure toast stays away.
                    wifiJob?.cancel()
                    loading = false
                    // The local val shadows the property, hence this@. When no currentWifi was
                    // set, only the loading flag is cleared.
                    this@SetWifiViewModel.currentWifi?.let {
                        if (decodeSsid(it.ssid) == decodeSsid(currentWifi.ssid)) {
                            showToast(R.string.toast_setting_successed)
                            wifiMessage.postValue("")
                        } else {
                            loadingState.postValue(true)
                            showToast(R.string.toast_setting_failed)
                        }
                    }

                }
            }
        }
    }


    /**
     * 检测重新连接wifi
     */
    private fun isReconnectWifi() {
        // Runs on Dispatchers.Default, waits 30 seconds, then for up to 30 more seconds repeats
        // disconnect, 1 s, connect, 4 s. That is about five seconds per round, so about six
        // rounds.
        reconnectJob = viewModelScope.launch(Dispatchers.Default) {
            Logger.d(
                getTag(),
                "[isReconnectWifi]   "
            )
            //等待连接wifi，连接不上就重新连接
            delay(30000)
            val endTime = System.currentTimeMillis() + 30000
            while (System.currentTimeMillis() < endTime) {
                val session = PlayerViewModel.session
                // Without a session, the loop only waits one second and checks again until the
                // deadline.
                if (session == null) { delay(1000); continue }
                DeviceManager.disconnect(session.uid)
                delay(1000)
                DeviceManager.connect(session.uid, viewModelScope)
                Logger.d(
                    getTag(),
                    "[isReconnectWifi]   等待25秒后重新连线  -connectDevice"
                )
                delay(4000)
            }
            Logger.d(
                getTag(),
                "[isReconnectWifi]   超时1分钟"
            )
            // Reached only if no state-2 event cancelled the job during the whole minute.
            loadingState.postValue(true)
            loading = false
            showToast(R.string.toast_setting_failed)
        }

    }


    /**
     * 发送获取wifi列表指令
     */
    fun sendCmdGetWIFiList() {
        // Runs on Main, so the value setter can be used here, while the listener uses postValue.
        wifiJob = viewModelScope.launch(Dispatchers.Main) {
            Logger.d(
                getTag(),
                "[sendCmd]   "
            )
            loadingState.value = false
            loading = true
            WifiList.items.clear();
            PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(
                832,
                IOCtrlType.GetWifiListReq.encode()
            )

            // If reply 833 does not cancel this wait first, it ends with the no-Wi-Fi toast.
            delay(10000)
            loading = false
            showToast(R.string.toast_no_wifi_available)

        }
    }


    /**
     * 发送指令设置wifi
     */
    fun sendCmdSetWIFiList(
        ssid: ByteArray,
        password: ByteArray,
        authMode: Byte,
        encryptMode: Byte
    ) {
        // Cancelling first keeps an earlier wait from showing its toast during this request.
        wifiJob?.cancel()
        wifiJob = viewModelScope.launch(Dispatchers.Main) {
            Logger.d(
                getTag(),
                "[sendCmd] ssid:${ssid}   password:${password.size}"
            )
            loadingState.value = false
            loading = true

            PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(
                834,
                IOCtrlType.SetWifiReq.encode(ssid, password, authMode, encryptMode)
            )

            delay(10000)
            loading = false
            showToast(R.string.toast_setting_failed)

        }
    }


    override fun onStart() {
        super.onStart()
        // The listener is registered before the list request below is sent, so its reply can be
        // received.
        PlayerViewModel.session?.camera?.KY_registerSDKListener(deviceListener)

        PlayerViewModel.session?.let {
            // The list is requested only when status is 2 (connected).
            if (it.status == 2) {
                sendCmdGetWIFiList()
            }
        }

    }

    override fun onStop() {
        super.onStop()
        // After this, replies and status events no longer reach the view model, although jobs
        // already launched keep running.
        PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(deviceListener)
    }

    companion object
}
