// Part of the camera stand-in (see P2PClient.kt, SettingAnswers.kt): the simulated camera's answers
// to the device settings: device info and firmware upgrade, device password, time zone and Wi-Fi.
package p2p

import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The camera's model, name and vendor as its device info gives them. */
var SimulatedCameras.Camera.deviceModel: String
    get() = camera("device.model", "KY-IPC")
    set(value) { settings["device.model"] = value }

/** The firmware version the camera runs; an upgrade installs the version its firmware file is named after. */
var SimulatedCameras.Camera.firmwareVersion: String
    get() = camera("device.firmware", "1.0.0")
    set(value) { settings["device.firmware"] = value }

/** The zone name and the offset from UTC (minutes) the camera keeps its clock in; "" follows the phone. */
val SimulatedCameras.Camera.timeZoneName: String get() = camera("device.zone", "")
val SimulatedCameras.Camera.timeZoneOffset: Int get() = camera("device.offset", 0)

/** The networks the camera sees, and the one it has joined. */
var SimulatedCameras.Camera.wifiNetworks: List<String>
    get() = camera("device.networks", listOf("HomeNet", "Office-5G", "Guest"))
    set(value) { settings["device.networks"] = value }
val SimulatedCameras.Camera.wifiSsid: String get() = camera("device.ssid", wifiNetworks.first())

@Suppress("UNCHECKED_CAST")
private fun <T> SimulatedCameras.Camera.camera(key: String, default: T): T = settings[key] as T? ?: default

internal fun deviceSettings(camera: SimulatedCameras.Camera, type: Int, data: ByteArray, reply: (Int, ByteArray) -> Unit): Boolean {
    when (type) {
        32789 -> reply(32790, le(172).put(field(camera.deviceModel, 32)).put(field(camera.uid, 32))
            .put(field("Kalay", 32)).put(field(camera.firmwareVersion, 64)).array())
        32778 -> reply(32779, le(4).put(1.toByte()).array())
        32769 -> {
            // checksum (64), URL (256), size: the file is fetched and installed in three steps
            val url = text(data, 64, 256)
            listOf(0, 50, 100).forEach { reply(32770, le(8).putInt(it).putInt(if (it == 100) 1 else 0).array()) }
            camera.firmwareVersion = url.substringAfterLast('/').substringBeforeLast('.')
        }
        0x031A -> {
            val done = text(data, 0, 32) == camera.password
            if (done) camera.password = text(data, 32, 32)
            reply(0x031B, le(8).putInt(if (done) 0 else -1).array())
        }
        36938 -> reply(36939, le(148).putInt(intAt(data, 0)).putInt(if (camera.timeZoneName.isEmpty()) 1 else 0)
            .putInt(camera.timeZoneOffset).putLong(System.currentTimeMillis() / 1000).put(field(camera.timeZoneName, 128)).array())
        36940 -> {
            val follow = intAt(data, 4) != 0
            camera.settings["device.zone"] = if (follow) "" else text(data, 20, 128)
            camera.settings["device.offset"] = intAt(data, 8)
            reply(36941, le(8).putInt(0).array())
        }
        832 -> {
            val networks = camera.wifiNetworks
            val list = le(4 + 36 * networks.size).putInt(networks.size)
            networks.forEachIndexed { i, ssid ->
                // SSID, mode (infrastructure), signal, encryption (WPA2), status (1 = joined)
                list.put(field(ssid, 32)).put(1.toByte()).put((90 - 20 * i).toByte()).put(4.toByte())
                    .put((if (ssid == camera.wifiSsid) 1 else 0).toByte())
            }
            reply(833, list.array())
        }
        834 -> {
            val ssid = text(data, 0, 32)
            val found = ssid in camera.wifiNetworks
            if (found) {
                camera.settings["device.ssid"] = ssid
                camera.settings["device.wifiPassword"] = text(data, 32, 32)
            }
            reply(835, le(8).putInt(if (found) 0 else -1).array())
        }
        836 -> reply(837, le(68).put(field(camera.wifiSsid, 32)).put(field(camera.camera("device.wifiPassword", ""), 32))
            .put(1.toByte()).put(4.toByte()).put(90.toByte()).put(1.toByte()).array())
        else -> return false
    }
    return true
}

private fun le(size: Int): ByteBuffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

private fun field(value: String, size: Int): ByteArray = value.toByteArray().copyOf(size)

private fun text(data: ByteArray, at: Int, size: Int): String {
    val end = minOf(at + size, data.size)
    return String(data, at, ((at until end).firstOrNull { data[it] == 0.toByte() } ?: end) - at, Charsets.UTF_8)
}

private fun intAt(data: ByteArray, at: Int): Int =
    if (data.size >= at + 4) ByteBuffer.wrap(data, at, 4).order(ByteOrder.LITTLE_ENDIAN).int else 0
