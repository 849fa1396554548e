package i4

import com.tutk.IOTC.KYCamera

/** The logged-in user's open camera sessions, one per device uid; logout closes them. */
object SessionManager {
    private val values = HashMap<String, KYCamera>()

    /** The session of [uid]; a new one is made (and handed to [onCreate]) the first time. */
    fun camera(uid: String, onCreate: (KYCamera) -> Unit): KYCamera = synchronized(values) {
        values.getOrPut(uid) { KYCamera().also(onCreate) }
    }

    fun clear() {
        val cameras = synchronized(values) { values.values.toList().also { values.clear() } }
        cameras.forEach { it.KY_Disconnect() }
    }

    // device: a device removed from the account closes its session.
    fun remove(uid: String) {
        synchronized(values) { values.remove(uid) }?.KY_Disconnect()
    }
}
