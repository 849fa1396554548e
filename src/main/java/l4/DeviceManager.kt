package l4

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

    // messages area
    fun findDevice(udid: String): DeviceInfo? = getDeviceInfoFromUDID(udid)

    /** Whether the phone has a network connection. */
    fun isOnline(): Boolean = (com.tutk.kalay2.base.KalayApplication.application
        .getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager)
        .activeNetworkInfo?.isConnected == true
}
