package ioctrl

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The app's IO-control protocol with the camera: the type numbers and the payloads it sends and
 * reads. Every int is 4 bytes little-endian; a time of day (STimeDay) is 8 bytes in UTC: year
 * (2 bytes), month 1-12, day, weekday (0 = Sunday), hour, minute, second.
 */
object IOCtrlType {
    /** The camera's audio format, after the client start: channel, codec, sample-rate index, bits, channels, main-channel flag. */
    fun audioFormatType() = 0x032B
    /** The camera asks to switch a channel on or off: channel, on/off; answered with [channelSwitchRespType]. */
    fun channelSwitchType() = 0x9050
    fun channelSwitchRespType() = 0x9051
    /** Starts the stream of a channel (0x2FF stops it). */
    fun clientStartType() = 0x01FF

    /** Pan/tilt: 4097 with [PtzCommand]. Directions: 0 stop, 1 up, 2 down, 3 left, 6 right. */
    const val PTZ = 4097
    /** SD card state: 36916 asks, 36917 answers: state (0 error, 1 no card, 2 ready), 3 reserved, total MB, free MB. */
    const val SD_STATE_REQ = 36916
    const val SD_STATE_RESP = 36917
    /** The recordings on the SD card between two times: [ListEventRequest], answered by [ListEventResponse]. */
    const val LIST_EVENT_REQ = 0x0318
    const val LIST_EVENT_RESP = 0x0319
    /**
     * Sleep mode: 36936 sets it (channel, 1 asleep / 0 awake), 36937 answers (result, 0 = done). It is
     * the dormancy set of protocol.DormancyPacket: a set without its task list (8 bytes, as
     * [SleepRequest]) changes only the sleep state.
     */
    const val SET_SLEEP_REQ = 36936
    const val SET_SLEEP_RESP = 36937

    /**
     * Motion-detection sensitivity: [getSensitivityReq] asks ([ChannelCommand]), [getSensitivityResp]
     * answers (channel, level); [setSensitivityReq] sets it ([SetSensitivityCmd]), [setSensitivityResp]
     * answers (result, 0 = done; 4 reserved). Level 0 is off, 25 low, 50 medium, 75 high, 100 highest.
     */
    fun getSensitivityReq() = 0x0326
    fun getSensitivityResp() = 0x0327
    fun setSensitivityReq() = 0x0324
    fun setSensitivityResp() = 0x0325

    private fun buffer(size: Int): ByteBuffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

    object ChannelSwitchCommand {
        fun create(channel: Int, onOff: Int): ByteArray = buffer(8).putInt(channel).putInt(onOff).array()
    }

    object ClientStartCommand {
        fun create(channel: Int): ByteArray = ChannelCommand.create(channel)
    }

    /** A channel and 4 reserved bytes. */
    object ChannelCommand {
        fun create(channel: Int): ByteArray = buffer(8).putInt(channel).array()
    }

    object PtzCommand {
        fun create(control: Byte, speed: Int, point: Int, limit: Int, aux: Int, channel: Int): ByteArray =
            byteArrayOf(control, speed.toByte(), point.toByte(), limit.toByte(), aux.toByte(), channel.toByte(), 0, 0)
    }

    object SdStateRequest {
        fun create(): ByteArray = ChannelCommand.create(0)
    }

    /** The sleep toggle of the live view: channel 0 and the sleep state, without tasks. */
    object SleepRequest {
        fun create(sleep: Boolean): ByteArray = ChannelSwitchCommand.create(0, if (sleep) 1 else 0)
    }

    /** Channel and sensitivity level (0 off .. 100). */
    object SetSensitivityCmd {
        fun build(channel: Int, level: Int): ByteArray = buffer(8).putInt(channel).putInt(level).array()
    }

    /**
     * A time in the STimeDay layout of [timeDay], as its fields: year, month 1-12, day, weekday
     * (0 = Sunday), hour, minute, second. A time of day (the sleep tasks) has only hour and minute.
     */
    class TimeOfDay(
        val year: Int, val month: Byte, val day: Byte, val weekday: Byte,
        val hour: Byte, val minute: Byte, val second: Byte,
    ) {
        fun toByteArray(): ByteArray = buffer(SIZE).putShort(year.toShort()).put(month).put(day).put(weekday)
            .put(hour).put(minute).put(second).array()

        /** "HH:mm", or "HH:mm:ss" [withSeconds]. */
        fun toTime(withSeconds: Boolean): String =
            if (withSeconds) "%02d:%02d:%02d".format(Locale.ROOT, hour, minute, second) else "%02d:%02d".format(Locale.ROOT, hour, minute)

        companion object {
            const val SIZE = 8

            fun of(hour: Int, minute: Int) = TimeOfDay(0, 0, 0, 0, hour.toByte(), minute.toByte(), 0)

            /** The 8 bytes at [at]. */
            fun parse(data: ByteArray, at: Int) = TimeOfDay(ByteReader.readShort(data, at), data[at + 2], data[at + 3],
                data[at + 4], data[at + 5], data[at + 6], data[at + 7])
        }
    }

    /** Channel, start and end time, event kind (0 = all), status, 2 reserved. */
    object ListEventRequest {
        fun create(startMillis: Long, endMillis: Long): ByteArray =
            buffer(24).putInt(0).put(timeDay(startMillis)).put(timeDay(endMillis)).array()
    }

    /** One recording: start time, event kind and length in seconds. */
    class Recording(val startMillis: Long, val event: Int, val seconds: Int)

    /**
     * Channel, total, packet index, last-packet flag, count, reserved, then count records of a
     * start time, event kind, status and length in seconds (2 bytes).
     */
    class ListEventResponse(val total: Int, val last: Boolean, val recordings: List<Recording>) {
        companion object {
            fun parse(data: ByteArray): ListEventResponse {
                val count = data[10].toInt() and 0xFF
                return ListEventResponse(ByteReader.readInt(data, 4), data[9].toInt() != 0, (0 until count).map {
                    val at = 12 + it * 12
                    Recording(millis(data, at), data[at + 8].toInt() and 0xFF, ByteReader.readShort(data, at + 10))
                })
            }
        }
    }

    fun timeDay(millis: Long): ByteArray {
        val c = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }
        return buffer(8).putShort(c.get(Calendar.YEAR).toShort()).put((c.get(Calendar.MONTH) + 1).toByte())
            .put(c.get(Calendar.DAY_OF_MONTH).toByte()).put((c.get(Calendar.DAY_OF_WEEK) - 1).toByte())
            .put(c.get(Calendar.HOUR_OF_DAY).toByte()).put(c.get(Calendar.MINUTE).toByte())
            .put(c.get(Calendar.SECOND).toByte()).array()
    }

    fun millis(data: ByteArray, at: Int): Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).run {
        clear()
        set(ByteReader.readShort(data, at), data[at + 2] - 1, data[at + 3].toInt(), data[at + 5].toInt(),
            data[at + 6].toInt(), data[at + 7].toInt())
        timeInMillis
    }
}
