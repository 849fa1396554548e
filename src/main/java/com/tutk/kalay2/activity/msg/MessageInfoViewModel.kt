/*
 * Holds the event shown on the detail screen and tracks a device connection for it. connectDevice
 * registers sdkListener on the device's camera and then either reports connected at once when the
 * status is 2, or shows loading and starts a connect. The listener posts state changes for the
 * matching udid to connectionStatus, and cloud-state replies to cloudLiveData or playLiveData.
 * disconnectDevice unregisters that same listener, zeroes the status and disconnects. markAsRead
 * sends the read state for "new" messages and records the outcome in unreadMarked.
 */
package com.tutk.kalay2.activity.msg

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.EventRecords
import com.tutk.kalay2.api.bean.EventMsgInfo
import com.tutk.kalay2.base.BaseViewModel
import ioctrl.ByteReader
import kotlinx.coroutines.Job
import l4.DeviceManager
import r4.Logger

class MessageInfoViewModel : BaseViewModel() {
    val connectionStatus by lazy { MutableLiveData<Boolean>() }
    private val offlineStatus by lazy { MutableLiveData<Boolean>() }
    val cloudLiveData by lazy { MutableLiveData<Boolean>() }
    val playLiveData by lazy { MutableLiveData<Boolean>() }

    var eventInfo: EventMsgInfo? = null
    /**
     * Within this class it is only ever assigned false.
     */
    var localConnecting = false
        private set
    var listPosition = -1
    var unreadMarked = false
    var cloudEnabled = false
    var cloudRequestJob: Job? = null
        private set

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(udid: String, type: Int, KYDeviceState: Int) {
            // Status callbacks for other devices are ignored, and when no event is loaded the udid
            // is compared against "".
            if (udid != (eventInfo?.udid ?: "")) return
            Logger.Log.d(logTag, "KY_DeviceStatus    KYDeviceState:$KYDeviceState")
            when (KYDeviceState) {
                // State 1 changes nothing.
                1 -> {}
                // State 2 is treated as connected, matching the device.status check in
                // connectDevice.
                2 -> {
                    showLoading(false)
                    connectionStatus.value = true
                }
                else -> {
                    // State 8 is ignored while DeviceManager reports offline, so no toast or
                    // status change happens then; every other state ends loading and reports not
                    // connected.
                    if (!DeviceManager.isOnline() && KYDeviceState == 8) return
                    showLoading(false)
                    showToast(R.string.text_device_offline)
                    connectionStatus.value = false
                }
            }
        }

        override fun KY_DidReceiveIOCtrlWithUid(
            udid: String,
            type: Int,
            data: ByteArray,
            channelId: Int
        ) {
            // Unlike status callbacks, IO control callbacks are not filtered by udid.
            when (type) {
                32785 -> showLoading(false)
                32787 -> {
                    showLoading(false)
                    // Any pending cloudRequestJob is cancelled once this reply arrives.
                    cloudRequestJob?.cancel()
                    // Reads the int at byte offset 4. A result of 1 sets cloudEnabled and posts
                    // false to playLiveData; any other value posts true to cloudLiveData.
                    val result = ByteReader.readInt(data, 4)
                    Logger.Log.d(
                        logTag,
                        "[获取云存储状态]   result:$result"
                    )
                    cloudEnabled = result == 1
                    if (cloudEnabled) {
                        playLiveData.value = false
                    } else {
                        cloudLiveData.value = true
                    }
                }
            }
        }
    }

    fun connectDevice() {
        val info = eventInfo ?: return
        val device = DeviceManager.findDevice(info.udid) ?: return
        // The listener is registered before connect() is called, so state changes caused by that
        // connect reach it.
        device.camera.KY_registerSDKListener(sdkListener)
        Logger.Log.e(logTag, "connectDevice       device.status:${device.status} ")
        if (device.status == 2) {
            connectionStatus.value = true
        } else {
            showLoading(true)
            device.connect()
        }
    }

    fun disconnectDevice() {
        // EventRecords is cleared before the early returns, so this happens even when no event or
        // device is found.
        EventRecords.reset()
        val info = eventInfo ?: return
        val device = DeviceManager.findDevice(info.udid) ?: return
        device.camera.KY_unRegisterSDKListener(sdkListener)
        // Zeroing the status means the next connectDevice cannot take the status == 2 shortcut and
        // has to connect again.
        device.status = 0
        device.camera.KY_Disconnect()
    }

    fun reconnectIfLocal() {
        val info = eventInfo ?: return
        // Only "local" events reconnect; "vsaas" and any other mode do nothing.
        if (info.mode == "vsaas") return
        if (info.mode == "local") {
            localConnecting = false
            connectDevice()
        }
    }

    fun markAsRead() {
        val info = eventInfo
        info?.let { eventInfo ->
            val starttimems = ArrayList<Long>()
            if (eventInfo.readStatus == "new") {
                starttimems.add(eventInfo.starttimems)
                // The request carries a list with only this event's start time.
                api.setAllStateUserNotifications(eventInfo.udid, starttimems){ success ->
                    Logger.Log.e(logTag, "setAllStateUserNotifications  --    udid:${eventInfo.udid}      ")
                    // unreadMarked becomes true after any reply, but readStatus changes to "read"
                    // only on success.
                    unreadMarked = true
                    if (success) {
                        eventInfo.readStatus = "read"
                    }
                }
            } else {
                // A message that was not "new" reports unreadMarked as false.
                unreadMarked = false
            }
        }

        Logger.Log.e(logTag, "setAllStateUserNotifications        ")
    }


    public override fun onCleared() {
        super.onCleared()
    }
}
