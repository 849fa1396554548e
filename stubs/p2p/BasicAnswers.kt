// Part of the camera stand-in (the vendor's P2P SDK): the simulated camera's answers to the basic
// settings (cloud recording, SD card format, recording mode, video quality, night vision, picture
// mode), kept in camera.settings and read back from there; formatting empties the card.
package p2p

import java.nio.ByteBuffer
import java.nio.ByteOrder

internal fun basicSettings(camera: SimulatedCameras.Camera, type: Int, data: ByteArray, reply: (Int, ByteArray) -> Unit): Boolean {
    fun le(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
    fun int(at: Int) = if (data.size >= at + 4) ByteBuffer.wrap(data, at, 4).order(ByteOrder.LITTLE_ENDIAN).int else -1
    fun byte(at: Int) = if (data.size > at) data[at].toInt() else -1
    /** Stores [value] under [name] when it is one of [valid]; the result code: 0 done, -1 refused. */
    fun store(name: String, value: Int, valid: IntRange): Int {
        if (value !in valid) return -1
        camera.settings[name] = value
        return 0
    }
    fun setting(name: String, default: Int) = camera.settings[name] as? Int ?: default
    val result = { code: Int -> le(8).putInt(code).array() }
    val channelAnd = { value: Int -> le(8).putInt(int(0)).putInt(value).array() }
    val channelAndByte = { value: Int -> le(8).putInt(int(0)).put(value.toByte()).array() }
    when (type) {
        32784 -> reply(32785, result(store("cloud", int(4), 0..1)))
        32786 -> reply(32787, channelAnd(setting("cloud", 0)))
        36918 -> {
            val done = camera.sdState != 1
            if (done) {
                camera.recordings.clear()
                camera.sdFreeMb = camera.sdTotalMb
                camera.sdState = 2
            }
            reply(36919, result(if (done) 0 else -1))
        }
        36920 -> reply(36921, result(store("record", int(4), 0..2)))
        36922 -> reply(36923, channelAnd(setting("record", 2)))
        36924 -> reply(36925, result(store("quality", byte(4), 1..5)))
        36926 -> reply(36927, channelAndByte(setting("quality", 3)))
        36870 -> reply(36871, channelAnd(setting("nightVision", 2)))
        36872 -> reply(36873, result(store("nightVision", int(4), 0..2)))
        36874 -> reply(36875, channelAndByte(store("videoMode", byte(4), 0..3)))
        36876 -> reply(36877, channelAndByte(setting("videoMode", 0)))
        else -> return false
    }
    return true
}
