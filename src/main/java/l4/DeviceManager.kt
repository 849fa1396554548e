package l4

import api.ApiRepository
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import ioctrl.ByteReader
import ioctrl.IOCtrlType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/** The account's cameras. */
object DeviceManager {
    private val devices = ArrayList<DeviceInfo>()

    /** The account's devices as last loaded from the device-manager service: own, then shared. */
    fun getDeviceList(): List<DeviceInfo> = synchronized(devices) { devices.toList() }

    /**
     * Replaces the device list with [list] (a fresh answer of the service); a device already known
     * keeps its object, and with it its connection state, under its new name.
     */
    fun setDeviceList(list: List<DeviceInfo>) {
        synchronized(devices) {
            val known = devices.associateBy { it.uid }
            devices.clear()
            devices.addAll(list.map { new -> known[new.uid]?.also { it.name = new.name } ?: new })
        }
    }

    fun getDeviceInfoFromUDID(udid: String): DeviceInfo? = synchronized(devices) { devices.find { it.uid == udid } }

    /**
     * Closes every device connection ([closeSessions]); [clearDevices] also forgets the device list
     * (logout).
     */
    fun disconnectAll(closeSessions: Boolean, clearDevices: Boolean) {
        if (closeSessions) i4.SessionManager.clear()
        if (clearDevices) setDeviceList(emptyList())
    }

    // device: connection and re-registration of one device, for the device settings.
    /** Closes the camera connection of [uid]; [connect] opens it again. */
    fun disconnect(uid: String) {
        getDeviceInfoFromUDID(uid)?.run {
            camera.KY_Disconnect()
            status = KYCamera.KY_STATE_NONE
        }
    }

    fun connect(uid: String, scope: CoroutineScope) {
        scope.launch { getDeviceInfoFromUDID(uid)?.connect() }
    }

    /**
     * The firmware version the camera of [uid] reports (its device-info reply, 32790, read as the
     * firmware screen reads it); the recorded one when it gives no answer within 10 s.
     */
    suspend fun getFirmwareVersion(uid: String): String {
        val device = getDeviceInfoFromUDID(uid) ?: return ""
        return withTimeoutOrNull(10_000) {
            suspendCancellableCoroutine<String> { cont ->
                val listener = object : KY_SDKListener {
                    override fun KY_DidReceiveIOCtrlWithUid(uid: String, protocol: Int, data: ByteArray, size: Int) {
                        if (protocol != 32790 || data.size < 112) return
                        device.camera.KY_unRegisterSDKListener(this)
                        cont.resume(if (data.size < 172) ByteReader.getInt(data, 96).toString() else IOCtrlType.getString(data, 96, 64))
                    }
                }
                cont.invokeOnCancellation { device.camera.KY_unRegisterSDKListener(listener) }
                device.camera.KY_registerSDKListener(listener)
                device.camera.KY_SendIOCtrlToChannel(32789, IOCtrlType.GetDeviceInfoReq.create())
            }
        } ?: device.firmwareVersion
    }

    /** Forgets the device [uid] and closes its camera session. */
    fun removeDevice(uid: String) {
        synchronized(devices) { devices.removeAll { it.uid == uid } }
        i4.SessionManager.remove(uid)
    }

    /** Loads the device list again from the device manager, then connects [uid] with its stored password. */
    fun reloadDevice(uid: String, scope: CoroutineScope) {
        scope.launch {
            ApiRepository(scope, MutableSharedFlow()).getDeviceList().join()
            // The device being watched is the reloaded one from now on.
            if (PlayerViewModel.session?.uid == uid) PlayerViewModel.session = getDeviceInfoFromUDID(uid)
            getDeviceInfoFromUDID(uid)?.connect()
        }
    }
    // messages area
    fun findDevice(udid: String): DeviceInfo? = getDeviceInfoFromUDID(udid)

    /** Whether the phone has a network connection. */
    fun isOnline(): Boolean = (com.tutk.kalay2.base.KalayApplication.application
        .getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager)
        .activeNetworkInfo?.isConnected == true
    // add device
    fun findDevice(match: (DeviceInfo) -> Boolean): DeviceInfo? = synchronized(devices) { devices.find(match) }
    fun isDeviceAdded(uid: String): Boolean = getDeviceInfoFromUDID(uid) != null
    fun getAccessKey(uid: String): String = com.tutk.IOTC.KYCamera.KY_getAuthKey(uid)
    /** Keeps [password] as the device [uid]'s password on this phone ([save] false: leaves a stored one). */
    fun saveDevicePassword(uid: String, password: String, save: Boolean) {
        if (save || r4.SpHelper.get("sp_device_password$uid", "").isEmpty()) r4.SpHelper.put("sp_device_password$uid", password)
    }
    fun setDeviceStatus(uid: String, status: Int) { getDeviceInfoFromUDID(uid)?.status = status }

    // mine: the shares other accounts sent to this one (the "shared with me" list, in its order).
    private val sharedList = ArrayList<c4.SharedInfo>()

    fun getSharedList(): List<c4.SharedInfo> = synchronized(sharedList) { sharedList.toList() }

    fun setSharedList(list: List<c4.SharedInfo>) = synchronized(sharedList) { sharedList.clear(); sharedList.addAll(list) }

    fun getDevice(udid: String): DeviceInfo? = getDeviceInfoFromUDID(udid)

    // mine: the feedback scanner turns down the code of a device already in the list.
    fun isDeviceExist(udid: String): Boolean = getDeviceInfoFromUDID(udid) != null
}
