package protocol

import ioctrl.ByteReader
import ioctrl.IOCtrlType
import ioctrl.IOCtrlType.TimeOfDay
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * One sleep task: the camera sleeps from [startTime] to [endTime] (hour and minute; the end is
 * after the start) on the days of [executionTime], while [isOn] is 1. [executionTime] is a bit a
 * weekday: bit 0 Sunday .. bit 6 Saturday ([EVERY_DAY] all of them). In a payload it is 24 bytes:
 * start (8, STimeDay), end (8), days (int), on (int).
 */
class DormancyTask(var startTime: TimeOfDay, var endTime: TimeOfDay, var executionTime: Int, var isOn: Int) {
    fun runsOn(weekday: Int) = executionTime and (1 shl weekday) != 0

    companion object {
        const val SIZE = 24
        const val EVERY_DAY = 0x7F
    }
}

/**
 * The sleep mode and its schedule. 36934 asks ([create]: channel, 4 reserved); 36935 answers and
 * 36936 sets ([encode]) in one layout: channel, sleep state (1 asleep, 0 awake), task count, then
 * the tasks ([DormancyTask]). A set may stop after the sleep state (8 bytes, as the live view's
 * IOCtrlType.SleepRequest): it then changes only the sleep state and keeps the camera's tasks.
 * 36937 answers a set ([DormancyResult]).
 */
class DormancyPacket(val channel: Int, val sleepState: Int, val tasks: List<DormancyTask>) {
    companion object {
        const val GET_REQ = 36934
        const val GET_RESP = 36935
        const val SET_REQ = IOCtrlType.SET_SLEEP_REQ
        const val SET_RESP = IOCtrlType.SET_SLEEP_RESP

        fun create(channel: Int): ByteArray = IOCtrlType.ChannelCommand.create(channel)

        /** A set of [sleepState] with the task list [tasks]; without tasks (null) a set of the sleep state only. */
        fun encode(channel: Int, sleepState: Int, tasks: List<DormancyTask>?): ByteArray {
            if (tasks == null) return buffer(8).putInt(channel).putInt(sleepState).array()
            val packet = buffer(12 + DormancyTask.SIZE * tasks.size).putInt(channel).putInt(sleepState).putInt(tasks.size)
            tasks.forEach { packet.put(it.startTime.toByteArray()).put(it.endTime.toByteArray()).putInt(it.executionTime).putInt(it.isOn) }
            return packet.array()
        }

        /** A 36935 answer (or a 36936 set); the tasks it has room for, none when it stops after the state. */
        fun parse(data: ByteArray): DormancyPacket {
            val channel = if (data.size >= 4) ByteReader.readInt(data, 0) else 0
            val sleepState = if (data.size >= 8) ByteReader.readInt(data, 4) else 0
            val count = if (data.size >= 12) ByteReader.readInt(data, 8).coerceIn(0, (data.size - 12) / DormancyTask.SIZE) else 0
            return DormancyPacket(channel, sleepState, (0 until count).map {
                val at = 12 + it * DormancyTask.SIZE
                DormancyTask(TimeOfDay.parse(data, at), TimeOfDay.parse(data, at + 8),
                    ByteReader.readInt(data, at + 16), ByteReader.readInt(data, at + 20))
            })
        }

        private fun buffer(size: Int): ByteBuffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
    }
}

/** The 36937 answer to a sleep set: result, 0 = done. */
class DormancyResult(val result: Int) {
    val success: Boolean get() = result == 0

    companion object {
        fun parse(data: ByteArray) = DormancyResult(if (data.size >= 4) ByteReader.readInt(data, 0) else -1)
    }
}
