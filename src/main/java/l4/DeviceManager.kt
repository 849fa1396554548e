package l4

/** The account's cameras. */
object DeviceManager {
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

    /**
     * Closes every device connection (none are opened until the camera SDK part comes in);
     * [clearDevices] also forgets the device list (logout).
     */
    fun disconnectAll(closeSessions: Boolean, clearDevices: Boolean) {
        if (clearDevices) setDeviceList(emptyList())
    }
}
