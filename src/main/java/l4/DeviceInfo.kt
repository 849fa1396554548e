package l4

import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import i4.SessionManager
import r4.SpHelper

/**
 * One device of the account: its [uid] and [name]; [isShared] when another account shares it with
 * this one. Its camera connection is the session SessionManager holds for the uid; [status] follows
 * that connection (KYCamera.KY_STATE_*, 2 = connected).
 */
class DeviceInfo(val uid: String, var name: String, val isShared: Boolean, val model: String = "", val token: String = "") {
    @Volatile
    var status = KYCamera.KY_STATE_NONE

    /** The SD card state the camera last reported (0 error, 1 no card, 2 ready). */
    var sdState = -1
        private set

    var hasPermission = true

    /** The device password kept on this phone ("" when none). */
    val password: String get() = SpHelper.get("sp_device_password$uid", "")

    private val statusListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channel: Int, state: Int) {
            this@DeviceInfo.status = state
        }
    }

    val camera: KYCamera
        get() = SessionManager.camera(uid) { it.KY_registerSDKListener(statusListener) }

    fun hasPassword() = password.isNotEmpty()

    fun setPassword(password: String) = SpHelper.put("sp_device_password$uid", password)

    fun updateSdState(state: Byte) {
        sdState = state.toInt()
    }

    /** Opens the camera connection with the stored password, unless it is open or opening. */
    fun connect() {
        if (status == KYCamera.KY_STATE_CONNECTED || status == KYCamera.KY_STATE_CONNECTING) return
        status = KYCamera.KY_STATE_CONNECTING
        camera.KY_Connect(uid, password, KYCamera.DEFAULT_AV_CHANNEL)
    }

    /** Closes the connection and opens it again (after the password changed). */
    fun reconnect() {
        camera.KY_Disconnect()
        status = KYCamera.KY_STATE_NONE
        connect()
    }

    // device: what the device settings read of the device.
    /** The device's view account: always "admin"; only the password changes. */
    val userName: String get() = "admin"
    val channel: Int get() = KYCamera.DEFAULT_AV_CHANNEL
    /** The account the device belongs to on this phone. */
    val account: String get() = SpHelper.get("sp_user_account", "")
    /** The firmware version last recorded for the device ("" until known). */
    var firmwareVersion: String = ""
    /** Whether the device takes OTA upgrades (0 = no); unknown devices are asked (32778) by the firmware screen. */
    var otaSupport = 1
    fun isSupportOta(): Int = otaSupport

    // mine: the feedback page's device row (its udid, picture and check mark).
    val udid: String get() = uid
    var image = ""
    var isSelected = false
    // cloud: the camera under the cloud screens' name, and the device's token for its cloud stream URL
    val iotc: KYCamera get() = camera
    val stoken: String get() = token
    /** Chosen, and bound to a plan, on the contract-bind screen. */
    var isChecked = false
    var isBound = false
}
