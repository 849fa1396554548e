// Stand-in for the camera vendor's P2P SDK: the simulated camera's answers about its recordings.
// 36905 asks to download the recordings starting at the given times (channel, count, then 8-byte
// STimeDay each); 36906 answers with the transfer type (0) and a download channel for each one the
// SD card holds (count, then 4-byte channels), which P2PClient.startDownload then sends.
package p2p

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar
import java.util.TimeZone

internal fun recordingSettings(camera: SimulatedCameras.Camera, type: Int, data: ByteArray, reply: (Int, ByteArray) -> Unit): Boolean {
    if (type != 36905) return false
    val request = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
    val count = if (data.size >= 8) request.getInt(4) else 0
    val channels = (0 until count).filter { 8 + 8 * it + 8 <= data.size }.mapNotNull { index ->
        val seconds = startSeconds(data, 8 + 8 * index)
        camera.recordings.indexOfFirst { it.startMillis / 1000 == seconds }.takeIf { it >= 0 }?.plus(1)
    }
    val answer = ByteBuffer.allocate(8 + 4 * channels.size).order(ByteOrder.LITTLE_ENDIAN).putInt(0).putInt(channels.size)
    channels.forEach { answer.putInt(it) }
    reply(36906, answer.array())
    return true
}

/** The STimeDay at [at] (UTC) as seconds since the epoch. */
private fun startSeconds(data: ByteArray, at: Int): Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).run {
    clear()
    val year = (data[at].toInt() and 0xFF) or ((data[at + 1].toInt() and 0xFF) shl 8)
    set(year, data[at + 2] - 1, data[at + 3].toInt(), data[at + 5].toInt(), data[at + 6].toInt(), data[at + 7].toInt())
    timeInMillis / 1000
}
