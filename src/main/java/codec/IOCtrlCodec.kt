package codec

import ioctrl.ByteReader
import ioctrl.IOCtrlType.TimeOfDay
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The download request and answer (IOCtrlType.DOWNLOAD_REQ/RESP). The request: channel 0, the
 * count, then each start time (8 bytes). The answer: the transfer type, the count, then each
 * channel the camera sends a recording on (4 bytes each, little-endian).
 */
object IOCtrlCodec {
    class DownloadResponse(val transferType: Int, val channels: List<Int>)

    fun encode(times: List<TimeOfDay>): ByteArray {
        val buffer = ByteBuffer.allocate(8 + 8 * times.size).order(ByteOrder.LITTLE_ENDIAN).putInt(0).putInt(times.size)
        times.forEach { buffer.put(it.toByteArray()) }
        return buffer.array()
    }

    fun decode(data: ByteArray): DownloadResponse {
        val count = if (data.size >= 8) ByteReader.readInt(data, 4) else 0
        return DownloadResponse(ByteReader.readInt(data, 0), (0 until count).map { ByteReader.readInt(data, 8 + 4 * it) })
    }
}
