package l4

/** The account's cameras and their open connections. */
object DeviceManager {
    private val connected = LinkedHashSet<String>()
    private val devices = ArrayList<DeviceInfo>()

    /** The account's devices as last loaded from the device-manager service: own, then shared. */
    fun getDeviceList(): List<DeviceInfo> = synchronized(devices) { devices.toList() }

    /** Replaces the device list with [list] (a fresh answer of the service). */
    fun setDeviceList(list: List<DeviceInfo>) {
        synchronized(devices) {
            devices.clear()
            devices.addAll(list)
        }
    }

    /** Closes every device connection; [clearDevices] also forgets the device list (logout). */
    fun disconnectAll(closeSessions: Boolean, clearDevices: Boolean) {
        synchronized(connected) {
            if (closeSessions || clearDevices) connected.clear()
        }
        if (clearDevices) setDeviceList(emptyList())
    }
}
