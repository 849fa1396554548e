// Part of the camera stand-in (the vendor's P2P SDK): the simulated camera's answers to the IO
// controls of the older app (com.tutk.kalay): its recording mode, its motion detection, the phone's
// time sync, the password change, its video streams and channel names (`settings["channels"]`, a
// DVR's channel count, 1 when unset), from and into the camera's own state.
package p2p

import java.nio.ByteBuffer
import java.nio.ByteOrder

internal fun oldAppSettings(camera: SimulatedCameras.Camera, type: Int, data: ByteArray, reply: (Int, ByteArray) -> Unit): Boolean {
    fun le(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
    fun int(at: Int) = if (data.size >= at + 4) ByteBuffer.wrap(data, at, 4).order(ByteOrder.LITTLE_ENDIAN).int else -1
    fun text(at: Int) = String(data, at, 32).substringBefore('\u0000')
    when (type) {
        // recording mode: channel, the mode the basic settings keep (0..2)
        786 -> reply(787, le(8).putInt(int(0)).putInt(camera.settings["record"] as? Int ?: 2).array())
        // motion detection: channel, on, 3 reserved, sensitivity (0 when off)
        1056 -> {
            val motion = camera.detections[0]
            val on = motion?.on == true
            reply(1057, le(12).putInt(int(0)).put((if (on) 1 else 0).toByte()).put(ByteArray(3))
                .putInt(if (on) motion!!.sensitivity else 0).array())
        }
        // time sync: year, month, day, hour, minute, second, time zone flag, offset (s) -> channel, result
        2070 -> {
            val done = data.size >= 32 && int(4) in 1..12 && int(8) in 1..31
            if (done) camera.settings["timeSync"] = (0 until 8).map { int(it * 4) }
            reply(2071, le(8).putInt(0).putInt(if (done) 0 else -1).array())
        }
        // password: old (32 bytes), new (32 bytes) -> result
        818 -> {
            val done = data.size >= 64 && text(0) == camera.password && text(32).isNotEmpty()
            if (done) camera.password = text(32)
            reply(819, le(8).putInt(if (done) 0 else -1).array())
        }
        // supported streams: count, then index, channel and 2 reserved bytes for each channel
        808 -> {
            val channels = camera.settings["channels"] as? Int ?: 1
            reply(809, le(4 + 4 * channels).putInt(channels).apply {
                repeat(channels) { put(it.toByte()).put(it.toByte()).put(ByteArray(2)) }
            }.array())
        }
        // channel names: count, then the channel and its 24-byte name for each channel
        1456 -> {
            val channels = camera.settings["channels"] as? Int ?: 1
            reply(1457, le(4 + 28 * channels).putInt(channels).apply {
                repeat(channels) { putInt(it).put("CH${it + 1}".toByteArray().copyOf(24)) }
            }.array())
        }
        else -> return false
    }
    return true
}
