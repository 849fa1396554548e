package l4

/** The account's cameras and their open connections. */
object DeviceManager {
    private val connected = LinkedHashSet<String>()

    /** Closes every device connection; [clearDevices] also forgets the device list (logout). */
    fun disconnectAll(closeSessions: Boolean, clearDevices: Boolean) {
        synchronized(connected) {
            if (closeSessions || clearDevices) connected.clear()
        }
    }
}
