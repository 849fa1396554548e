// Stand-in for the camera vendor's P2P SDK: the simulated camera's answers to the detection and
// sleep settings (motion sensitivity, smart detection, sleep mode and its schedule), in the byte
// layouts of the app's ioctrl.IOCtrlType, ioctrl.DetectStateCodec and protocol.DormancyPacket.
// The state lives in the camera: `sleeping`, and in `settings` the detections and sleep tasks.
package p2p

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** One kind of smart detection: on or off, and its sensitivity (motion only). */
class Detection(@Volatile var on: Boolean, @Volatile var sensitivity: Int = 0)

/** A sleep task: from start to end (hour, minute) on the weekdays of [days] (bit 0 Sunday), when [on]. */
data class SleepTask(val startHour: Int, val startMinute: Int, val endHour: Int, val endMinute: Int, val days: Int, val on: Boolean)

/**
 * The smart detections the camera offers, by kind (0 motion, 1 humanoid, 2 cry, 3 pet, 4 fall). All
 * five at first: motion on at 50, humanoid on, the others off. Take a kind out and the camera
 * neither reports it nor accepts it. Motion is also what the sensitivity commands set (level 0 = off).
 */
@Suppress("UNCHECKED_CAST")
val SimulatedCameras.Camera.detections: MutableMap<Int, Detection>
    get() = settings.getOrPut("detections") {
        ConcurrentHashMap(mapOf(0 to Detection(true, 50), 1 to Detection(true), 2 to Detection(false),
            3 to Detection(false), 4 to Detection(false)))
    } as MutableMap<Int, Detection>

/** The sleep schedule, as last set. */
@Suppress("UNCHECKED_CAST")
val SimulatedCameras.Camera.sleepTasks: MutableList<SleepTask>
    get() = settings.getOrPut("sleepTasks") { CopyOnWriteArrayList<SleepTask>() } as MutableList<SleepTask>

internal object DetectAnswers {
    fun answer(camera: SimulatedCameras.Camera, type: Int, data: ByteArray, reply: (Int, ByteArray) -> Unit): Boolean {
        when (type) {
            0x0326 -> { // motion sensitivity: channel, level (0 when off)
                val motion = camera.detections[0]
                reply(0x0327, le(8).putInt(intAt(data, 0)).putInt(if (motion?.on == true) motion.sensitivity else 0).array())
            }
            0x0324 -> { // set it: result, 4 reserved
                val level = intAt(data, 4)
                val motion = camera.detections[0]
                val done = motion != null && data.size >= 8 && level in 0..100
                if (done) {
                    motion!!.on = level > 0
                    if (level > 0) motion.sensitivity = level
                }
                reply(0x0325, le(8).putInt(if (done) 0 else -1).array())
            }
            36930 -> { // smart detections: channel, count, (kind, on, sensitivity) each
                val offered = camera.detections.toSortedMap()
                val packet = le(8 + 12 * offered.size).putInt(intAt(data, 0)).putInt(offered.size)
                offered.forEach { (kind, d) -> packet.putInt(kind).putInt(if (d.on) 1 else 0).putInt(if (kind == 0) d.sensitivity else 0) }
                reply(36931, packet.array())
            }
            36932 -> { // set some: channel, count, (kind, on, sensitivity) each; answer (kind, result) each
                val count = if (data.size >= 8) intAt(data, 4).coerceIn(0, (data.size - 8) / 12) else 0
                val packet = le(8 + 8 * count).putInt(intAt(data, 0)).putInt(count)
                repeat(count) {
                    val at = 8 + 12 * it
                    val kind = intAt(data, at)
                    val on = intAt(data, at + 4)
                    val sensitivity = intAt(data, at + 8)
                    val detection = camera.detections[kind]
                    val done = detection != null && on in 0..1 && (kind != 0 || sensitivity in 1..100)
                    if (done) {
                        detection!!.on = on == 1
                        if (kind == 0) detection.sensitivity = sensitivity
                    }
                    packet.putInt(kind).putInt(if (done) 0 else -1)
                }
                reply(36933, packet.array())
            }
            36934 -> { // sleep: channel, state, count, tasks
                val tasks = camera.sleepTasks.toList()
                val packet = le(12 + 24 * tasks.size).putInt(intAt(data, 0)).putInt(if (camera.sleeping) 1 else 0).putInt(tasks.size)
                tasks.forEach {
                    packet.put(timeOfDay(it.startHour, it.startMinute)).put(timeOfDay(it.endHour, it.endMinute))
                        .putInt(it.days).putInt(if (it.on) 1 else 0)
                }
                reply(36935, packet.array())
            }
            36936 -> reply(36937, le(4).putInt(if (setSleep(camera, data)) 0 else -1).array())
            else -> return false
        }
        return true
    }

    /**
     * A sleep set: channel, state, then (when given) the task count and the tasks, which replace the
     * schedule. Refused, changing nothing, when short or when a task is not a time range within a day.
     */
    private fun setSleep(camera: SimulatedCameras.Camera, data: ByteArray): Boolean {
        if (data.size < 8) return false
        if (data.size >= 12) {
            val count = intAt(data, 8)
            if (count < 0 || data.size < 12 + 24 * count) return false
            val tasks = (0 until count).map {
                val at = 12 + 24 * it
                SleepTask(data[at + 5].toInt(), data[at + 6].toInt(), data[at + 13].toInt(), data[at + 14].toInt(),
                    intAt(data, at + 16), intAt(data, at + 20) != 0)
            }
            if (tasks.any { it.startHour !in 0..23 || it.endHour !in 0..23 || it.startMinute !in 0..59 || it.endMinute !in 0..59 ||
                    it.days and 0x7F == 0 }) return false
            camera.sleepTasks.apply { clear(); addAll(tasks) }
        }
        camera.sleeping = intAt(data, 4) != 0
        return true
    }

    /** STimeDay of a time of day: no date, the hour and minute. */
    private fun timeOfDay(hour: Int, minute: Int): ByteArray =
        byteArrayOf(0, 0, 0, 0, 0, hour.toByte(), minute.toByte(), 0)

    private fun le(size: Int): ByteBuffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

    private fun intAt(data: ByteArray, at: Int): Int =
        if (data.size >= at + 4) ByteBuffer.wrap(data, at, 4).order(ByteOrder.LITTLE_ENDIAN).int else 0
}
