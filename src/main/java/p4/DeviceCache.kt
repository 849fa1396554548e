package p4

import r4.SpHelper

/** What this phone keeps about a device between visits (its last known settings), by UID. */
object DeviceCache {
    private val keys = listOf("sp_device_recording", "sp_device_dormancy", "sp_device_sensitivity", "sp_device_dm_push_info")

    /** Forgets what is kept about [uid], so a device added again starts fresh. */
    fun remove(uid: String) = keys.forEach { SpHelper.remove(it + uid) }
}
