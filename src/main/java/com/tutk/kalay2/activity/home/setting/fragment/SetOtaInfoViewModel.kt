/*
 * Drives a device's firmware (OTA) check and upgrade. On resume it registers an SDK listener on
 * the current device's camera and sends info and OTA-support requests. Replies arriving in the
 * listener are parsed and handed to whichever callbackFlow is waiting, through the shared
 * ProducerScope fields, and a parsed info reply also triggers a server lookup that sets
 * supportFlag and productModel. After the user confirms, the upgrade request uses productModel,
 * progress replies drive the progress LiveData under a 10-second watchdog, and reaching 100 starts
 * a reconnect phase that ends when the device reports status 2 or 180 seconds pass. The follow-up
 * info request then decides success or failure in onInfoReceived.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.api.bean.OTAInfomationBean
import com.tutk.kalay2.base.BaseViewModel
import l4.DeviceManager as ConnectionManager
import m4.DialogListener as DialogCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import r4.Logger
import ioctrl.ByteReader as ByteUtils
import ioctrl.IOCtrlType as IOCtrlCommands
import kotlin.time.Duration.Companion.seconds

class SetOtaInfoViewModel : BaseViewModel() {
    /**
     * A getter alias for the base class's apiClient, used for the server OTA lookup and the device
     * record update, separate from ConnectionManager.
     */
    private val deviceManager get() = apiClient
    private fun toast(res: Int) = showToast(res)

    /**
     * Receives SDK callbacks only between onResume and onPause, while it is registered on the
     * current device's camera; each branch feeds one of the ProducerScope fields, so it only has
     * an effect while the matching flow is being collected.
     */
    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, KYDeviceStatus: Int, KYDeviceState: Int) {

            val device = PlayerViewModel.currentDevice()

            // Events for any other uid, or arriving when there is no current device, are ignored.
            if (uid != device?.uid) {
                return
            }

            Logger.d(tag, "KY_DeviceStatus    KYDeviceState:$KYDeviceState")


            // Status 2 for the current device ends the post-upgrade wait: the null emitted here is
            // what makes startOtaStep's collect block run, and the value itself is never read.
            if (KYDeviceState == 2) {
                Logger.d(tag, "[startOtaStep]    trySend--close")

                statusChannel?.trySend(null)
                statusChannel?.close()
            }
        }

        override fun KY_DidReceiveIOCtrlWithUid(uid: String, avIOCtrlMsgType: Int, data: ByteArray, source: Int) {

            if (avIOCtrlMsgType == 32790) {
                // Replies shorter than 112 bytes cannot hold three 32-byte fields plus the 4-byte
                // int version at offset 96.
                if (data.size < 112) {
                    return
                }

                val deviceModel: String = IOCtrlCommands.getString(data, 0, 32)
                val deviceName: String = IOCtrlCommands.getString(data, 32, 32)
                val deviceManufacturer: String = IOCtrlCommands.getString(data, 64, 32)
                // The layout depends on length: a 112-byte reply carries the version as an int at
                // offset 96, while a reply of 172 bytes or more carries it as a 64-byte string at
                // 96..159.
                val currentVersion: String = if (data.size < 172) ByteUtils.getInt(data, 96)
                    .toString() else IOCtrlCommands.getString(data, 96, 64)

                Logger.d(
                    tag,
                    "[获取信息]   model:$deviceModel    ,deviceName:$deviceName   ,vendor:$deviceManufacturer    ,version:$currentVersion"
                )
                // The info is published first, so the UI gets it even when the device lacks OTA
                // support and no server lookup follows.
                productChannelSend(deviceModel, deviceName, deviceManufacturer, currentVersion)

                val device = PlayerViewModel.currentDevice() ?: return

                Logger.d(tag, "[获取信息]    isSupportOTA:${device.isSupportOta()}")
                if (device.isSupportOta() != 0) {  //能够OTA升级 then
                    deviceManager.requestOtaInfo(
                        deviceManufacturer,
                        deviceName,
                        deviceModel
                    ) { onInfoReceived(it, currentVersion) }
                }
            } else if (avIOCtrlMsgType == IOCtrlCommands.oldDevGetDeviceInfoRespFunc()) {
                val deviceModel: String = IOCtrlCommands.getString(data, 0, 16)
                val deviceManufacturer: String = IOCtrlCommands.getString(data, 16, 16)
                // Older replies use 16-byte fields and an int version at offset 32; no size check
                // is made, and no deviceName goes into the bundle.
                val currentVersion = ByteUtils.getInt(data, 32)

                Logger.d(
                    tag,
                    "[旧的获取设备信息命令返回]   model:$deviceModel    ,version:$currentVersion   ,vendor:$deviceManufacturer"
                )

                infoChannel?.trySend(Bundle().also {
                    it.putString("model", deviceModel)
                    it.putString("vendor", deviceManufacturer)
                    it.putString("version", currentVersion.toString())
                })
                infoChannel?.close()
            } else if (avIOCtrlMsgType == 32770) {

                // Progress is an int at offset 0 and the end flag an int at offset 4; end flag 1
                // forces progress to 100 so sendUpgradeCmd's collector starts the reconnect phase,
                // and closing the channel then completes that flow.
                var progress = ByteUtils.getInt(data, 0)
                val endFlag = ByteUtils.getInt(data, 4)

                Logger.d(tag, "OTA升级, progress = $progress, endFlag = $endFlag")

                if (endFlag == 1) {  //OTA升级完成
                    progress = 100
                }

                progressChannel?.trySend(progress)

                if (endFlag == 1) {
                    progressChannel?.close()
                }
            } else if (avIOCtrlMsgType == 32779) {
                // Only the first byte is kept; a value of 0 makes isNewVersion report no update
                // whatever the versions are.
                supportOtaByCommand = data[0].toInt()

                Logger.d(
                    tag,
                    "[是否支持OTA升级返回]  supportOtaByCommand = $supportOtaByCommand"
                )
            }
        }

    }

    /**
     * Stays -1 until a reply to the 32778 request arrives; only 0 changes the behaviour of
     * isNewVersion.
     */
    private var supportOtaByCommand: Int = -1

    /**
     * The server-side firmware description from the last lookup; sendUpgradeCmd refuses to start
     * until it is set.
     */
    private var productModel: OTAInfomationBean.Productmodel? = null

    private var upgradeJob: Job? = null

    /**
     * True from the moment progress hits 100 until the next server lookup result, so only that one
     * result produces a success or failure toast.
     */
    private var upgradeStarted = false

    /**
     * Each field holds the producer of the flow currently waiting for one kind of reply, and is
     * set when that flow starts collecting.
     */
    private var infoChannel: ProducerScope<Bundle>? = null
    private var progressChannel: ProducerScope<Int>? = null

    private var statusChannel: ProducerScope<String?>? = null


    val supportFlag: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val deviceInfo: MutableLiveData<Bundle> by lazy { MutableLiveData<Bundle>() }
    val countdown: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val progress: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val loading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }


    /**
     * The bundle carries the keys model, vendor, version and deviceName; closing afterwards ends
     * the sendGetDeviceInfoCmd flow after one item.
     */
    private fun productChannelSend(
        model: String?,
        deviceName: String?,
        vendor: String?,
        version: String?
    ) {

        infoChannel?.trySend(Bundle().also {
            it.putString("model", model)
            it.putString("vendor", vendor)
            it.putString("version", version)
            it.putString("deviceName", deviceName)
        })

        infoChannel?.close()
    }


    private fun onInfoReceived(bean: OTAInfomationBean?, currentVersion: String) {
        if (bean == null) {
            return
        }
        val model = bean.productmodel ?: return

        // Despite its name, sameVersion is true when the device and server versions differ, and
        // false when they match or the device reported no OTA support.
        val sameVersion = isNewVersion(currentVersion, model.version)
        supportFlag.postValue(sameVersion)

        Logger.d(
            tag,
            "apiGetOTAInformation    ,mProductModel != null:${productModel != null}   ,sameVersion:$sameVersion"
        )
        // After an upgrade has reached the reconnect phase, versions that now compare equal, or a
        // device that reported no OTA support, mean the upgrade counts as succeeded.
        if (upgradeStarted && productModel != null && !sameVersion) {
            // For example, if the device reports 2.1 after the upgrade and the server lists 2.1,
            // isNewVersion gives false and this branch shows the success toast.
            onUpgradeSucceeded()
        }

        // If the device still reports 2.0 against a server 2.1, isNewVersion gives true and the
        // upgrade is reported as failed.
        if (upgradeStarted && productModel != null && sameVersion) {  //升级失败
            onUpgradeFailed()
        }
        // Cleared on every result, so later refreshes do not toast again.
        upgradeStarted = false

        // Assigned after the checks, so the non-null tests above refer to a model from an earlier
        // lookup, one that already existed when the upgrade was started.
        productModel = model
    }

    private fun onUpgradeFailed() {
        toast(R.string.toast_ota_upgrade_failed)
    }

    private fun onUpgradeSucceeded() {
        toast(R.string.toast_ota_upgrade_successed)
    }


    /**
     * The upgrade request is sent only when the user confirms this dialog.
     */
    fun showUpgradeConfirm() {
        showDialog(
            R.string.text_sure_to_ota_upgrade,
            R.string.btn_cancel,
            R.string.btn_ok,
            object : DialogCallback {
                override fun onConfirm() {
                    sendUpgradeCmd()
                }
            })
    }

    /**
     * All three requests go out at once. The flow waits up to 10 seconds for the first info
     * bundle, posts it to deviceInfo and stops, while the OTA-support reply is handled separately
     * by the listener. A timeout is only logged, and loading is cleared in onCompletion either
     * way.
     */
    private fun sendGetDeviceInfoCmd() {
        viewModelScope.launch {
            callbackFlow<Bundle> {
                infoChannel = this
                val device = PlayerViewModel.currentDevice()
                if (device != null) {
                    device.camera.KY_SendIOCtrlToChannel(32789, IOCtrlCommands.GetDeviceInfoReq.create())
                    device.camera.KY_SendIOCtrlToChannel(
                        IOCtrlCommands.oldDevGetDeviceInfoReqFunc(),
                        IOCtrlCommands.GetDeviceInfoReq.create()
                    )
                    device.camera.KY_SendIOCtrlToChannel(32778, IOCtrlCommands.OtaSupportReq.create())
                }
                // Keeps the flow open until the listener closes infoChannel or the timeout cancels
                // it.
                awaitClose { }
            }.onStart {
                loading.postValue(true)
            }.onCompletion {
                loading.postValue(false)
            }.timeout(10.seconds)
                .catch {
                    Logger.e(tag, "获取设备信息失败")
                }
                .take(1)
                .collect {
                    deviceInfo.postValue(it)
                }
        }
    }

    private fun sendUpgradeCmd() {
        // Three preconditions apply before anything is sent: a server model exists, its URL is at
        // most 256 characters, and its file size is positive; any failure only shows the failure
        // toast.
        if (productModel == null) {
            toast(R.string.toast_ota_upgrade_failed)
            return
        }

        if ((productModel?.url?.length ?: 0) > 256) {
            toast(R.string.toast_ota_upgrade_failed)
            return
        }

        if ((productModel?.file_size ?: 0) <= 0) {
            toast(R.string.toast_ota_upgrade_failed)
            return
        }

        // A local watchdog shared by the flow callbacks below; each restart cancels the previous
        // timer, so only the latest one can fire.
        var timeoutJob: Job? = null

        // 10秒内无进度则判定升级失败
        fun startTimeout() {
            timeoutJob?.cancel()
            timeoutJob = viewModelScope.launch(Dispatchers.Main) {
                delay(10000)
                // Closing the producer completes the progress flow, whose onCompletion then clears
                // loading.
                progressChannel?.close()
                onUpgradeFailed()
            }
        }

        viewModelScope.launch {
            callbackFlow<Int> {
                Logger.d(tag, "sendUpgradeCmd   callbackFlow----")
                progressChannel = this
                val camera = PlayerViewModel.currentDevice()?.camera
                if (camera != null) {
                    camera.KY_SendIOCtrlToChannel(
                        32769,
                        IOCtrlCommands.OtaUpgradeReq.create(
                            productModel?.file_checksum ?: "",
                            productModel?.url ?: "",
                            productModel?.file_size ?: -1
                        )
                    )
                }
                // Progress values arrive only through the listener's 32770 branch.
                awaitClose { }
            }.onStart {
                Logger.d(tag, "sendUpgradeCmd   onStart----")
                startTimeout()
                loading.postValue(true)
            }.onCompletion {
                Logger.d(tag, "sendUpgradeCmd   onCompletion----")
                // Cancelling here stops a pending timer from reporting failure after the flow has
                // already finished, for example after the end flag closed the channel.
                timeoutJob?.cancel()
                loading.postValue(false)
            }.collect { current ->
                Logger.d(tag, "sendUpgradeCmd   collect----")
                startTimeout()
                progress.postValue(current)
                // A value of 100 comes either from the device itself or from the listener's
                // end-flag override.
                if (current == 100) {
                    startOtaStep()
                }
            }
        }
    }


    private fun startOtaStep() {
        upgradeStarted = true
        upgradeJob = viewModelScope.launch {
            callbackFlow<String?> {
                statusChannel = this
                var count = 0
                // Posts a countdown of 180, 179, ... 1, one step per second; every fifth iteration
                // (count 5, 10, ...) it disconnects and reconnects the device, which adds one
                // extra second each time.
                while (count < 180 && isActive) {
                    countdown.postValue(180 - count)
                    count++
                    if (count % 5 == 0) {
                        Logger.d(tag, "[每隔5s重连一次设备]    count:$count")
                        PlayerViewModel.currentDevice()?.let { device ->
                            ConnectionManager.disconnect(device.uid)
                            delay(1000)
                            ConnectionManager.connect(device.uid, viewModelScope)
                        }
                    }
                    delay(1000)
                }
                Logger.d(tag, "[startOtaStep]    awaitClose")
                awaitClose { }
            }.timeout(180.seconds)
                .catch {
                    Logger.d(tag, "[startOtaStep]    升级失败")
                    loading.postValue(false)
                    onUpgradeFailed()
                }
                .collect {
                    Logger.d(tag, "[startOtaStep]    collect")
                    val device = PlayerViewModel.currentDevice()
                    if (device != null) {
                        val version = ConnectionManager.getFirmwareVersion(device.uid)
                        // The stored version and the server record are updated only when the
                        // connection reports a different firmware version.
                        if (device.firmwareVersion != version) {
                            device.firmwareVersion = version
                            deviceManager.updateDevice(
                                device.uid,
                                device.name,
                                device.account,
                                device.password,
                                version
                            )
                        }
                    }
                    // This info request leads, through the 32790 reply and the device's OTA
                    // support, to another server lookup whose onInfoReceived call sees
                    // upgradeStarted true and decides success or failure.
                    sendGetDeviceInfoCmd()
                }
        }
    }

    /**
     * Uses plain string inequality with no ordering, so any difference counts as new, even a lower
     * server version; supportOtaByCommand 0 short-circuits to false, but the default -1 does not.
     */
    fun isNewVersion(currentVersion: String, newVersion: String): Boolean {

        if (supportOtaByCommand == 0) {
            return false
        }

        val versionCompare = currentVersion != newVersion
        Logger.d(
            tag,
            "versionCompare:$versionCompare   ,currentVersion:$currentVersion   ,newVersion:$newVersion"
        )
        return versionCompare
    }

    override fun onResume() {
        super.onResume()
        val device = PlayerViewModel.currentDevice()
        // The listener is registered before the requests are sent, so their replies can be
        // received.
        device?.camera?.KY_registerSDKListener(sdkListener)
        sendGetDeviceInfoCmd()
    }

    override fun onPause() {
        super.onPause()
        val device = PlayerViewModel.currentDevice()
        // After this, replies and status events are no longer delivered, so a flow still waiting
        // for them can only end through its timeout or watchdog.
        device?.camera?.KY_unRegisterSDKListener(sdkListener)
    }

    companion object
}
