package ioctrl

import java.nio.ByteBuffer
import java.nio.ByteOrder

// Smart detection (detect.MotionDetectType kinds): 36930 asks ([DetectStateCodec.build]), 36931
// answers the state of each kind the camera offers ([DetectStateCodec.parse]); 36932 sets some of
// them ([MotionDetectCodec.build]), 36933 answers a result for each ([MotionDetectCodec.parse]).
// Ints are 4 bytes little-endian, as everywhere in IOCtrlType.

/** One kind of detection: [on] 1 or 0, and its [sensitivity] (motion only, else 0). */
data class DetectState(val type: Int, val on: Int, val sensitivity: Int)

/** The result of setting one kind: 0 done, anything else refused. */
data class DetectResult(val type: Int, val result: Int)

private fun buffer(size: Int): ByteBuffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

/** The records of a list payload: channel, count, then count records of [size] bytes (never past the end). */
private fun <T> records(data: ByteArray, size: Int, read: (Int) -> T): List<T> {
    if (data.size < 8) return emptyList()
    val count = ByteReader.readInt(data, 4).coerceIn(0, (data.size - 8) / size)
    return (0 until count).map { read(8 + it * size) }
}

/** The GET: request [channel, 4 reserved]; answer [channel, count, count x (type, on, sensitivity)]. */
object DetectStateCodec {
    class States(val channel: Int, val items: List<DetectState>)

    fun build(channel: Int): ByteArray = IOCtrlType.ChannelCommand.create(channel)

    fun parse(data: ByteArray): States = States(if (data.size >= 4) ByteReader.readInt(data) else 0,
        records(data, 12) { DetectState(ByteReader.readInt(data, it), ByteReader.readInt(data, it + 4), ByteReader.readInt(data, it + 8)) })
}

/** The SET: request [channel, count, count x (type, on, sensitivity)]; answer [channel, count, count x (type, result)]. */
object MotionDetectCodec {
    class Results(val channel: Int, val items: List<DetectResult>)

    fun build(channel: Int, items: List<DetectState>): ByteArray = buffer(8 + 12 * items.size).putInt(channel).putInt(items.size)
        .apply { items.forEach { putInt(it.type).putInt(it.on).putInt(it.sensitivity) } }.array()

    fun parse(data: ByteArray): Results = Results(if (data.size >= 4) ByteReader.readInt(data) else 0,
        records(data, 8) { DetectResult(ByteReader.readInt(data, it), ByteReader.readInt(data, it + 4)) })
}
