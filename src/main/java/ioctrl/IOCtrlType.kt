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

            /** The time [millis] as the camera keeps it (STimeDay, see [timeDay]). */
            fun create(millis: Long) = parse(timeDay(millis), 0)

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

    // device: the firmware (OTA), device password and Wi-Fi settings.
    /** Device password: 0x031A sets it (old and new password, 32 bytes each), 0x031B answers (result, 0 = done). */
    const val setPasswordReq = 0x031A
    const val setPasswordResp = 0x031B

    object SetPassword {
        fun buildPasswordRequest(old: String, new: String): ByteArray = buffer(64).put(text(old, 32)).put(text(new, 32)).array()
        fun parseResult(data: ByteArray): Boolean = ByteReader.readInt(data, 0) == 0
    }

    /** The text of the zero-padded field of [length] bytes at [offset]. */
    fun getString(data: ByteArray, offset: Int, length: Int): String {
        val end = minOf(offset + length, data.size)
        val zero = (offset until end).firstOrNull { data[it] == 0.toByte() } ?: end
        return String(data, offset, zero - offset, Charsets.UTF_8)
    }

    /** [value] as a zero-padded field of [length] bytes. */
    private fun text(value: String, length: Int): ByteArray = value.toByteArray().copyOf(length)

    /**
     * Device info of old devices: 0x0330 asks, 0x0331 answers model and vendor (16 bytes each) and
     * the version (int). Newer devices: 32789 asks, 32790 answers model, name and vendor (32 bytes
     * each) and the version (a 64-byte text, or an int in payloads under 172 bytes).
     */
    fun oldDevGetDeviceInfoReqFunc() = 0x0330
    fun oldDevGetDeviceInfoRespFunc() = 0x0331

    object GetDeviceInfoReq {
        fun create(): ByteArray = buffer(4).array()
    }

    /** 32778 asks whether the device takes OTA upgrades; 32779 answers with a flag byte (0 = no). */
    object OtaSupportReq {
        fun create(): ByteArray = buffer(4).array()
    }

    /**
     * 32769 starts an upgrade: checksum (64 bytes), firmware URL (256 bytes), file size. The device
     * reports 32770: progress (0-100) and an end flag (1 = done).
     */
    object OtaUpgradeReq {
        fun create(checksum: String, url: String, size: Int): ByteArray =
            buffer(324).put(text(checksum, 64)).put(text(url, 256)).putInt(size).array()
    }

    /**
     * One network of the camera's Wi-Fi list (832 asks, 833 answers: count, then 36-byte records):
     * SSID (32 bytes), mode, signal quality, encryption, status (1 = the network in use).
     */
    class WifiInfo(val ssid: ByteArray, val firstActivate: Byte, val quality: Byte, val isSetStatus: Byte, val status: Byte) {
        var isSelected = false
    }

    fun decodeSsid(data: ByteArray): String = getString(data, 0, data.size)

    object GetWifiListReq {
        fun encode(): ByteArray = buffer(4).array()
    }

    /** 834 joins a network: SSID, password (32 bytes each), mode, encryption, 10 reserved; 835 answers (result, 0 = done). */
    object SetWifiReq {
        fun encode(ssid: ByteArray, password: ByteArray, authMode: Byte, encryptMode: Byte): ByteArray =
            buffer(76).put(ssid.copyOf(32)).put(password.copyOf(32)).put(authMode).put(encryptMode).array()
    }

    /** 836 asks for the network in use; 837 answers its SSID, password (32 bytes each), mode, encryption, signal, status. */
    class CurrentWifi(val ssid: ByteArray) {
        companion object {
            fun encode(): ByteArray = buffer(4).array()
            fun parse(data: ByteArray): CurrentWifi = CurrentWifi(data.copyOf(32))
        }
    }


    // Basic settings (cloud recording, SD card format, recording mode, video quality, picture mode).

    /**
     * Cloud recording: 32784 sets it (channel, mode 1 on / 0 off), 32785 answers (result, 0 = done);
     * 32786 asks (channel), 32787 answers (channel, mode).
     */
    object IoCtrlMessage {
        object SetMode {
            fun build(channel: Int, mode: Int): ByteArray = ChannelSwitchCommand.create(channel, mode)
            fun parseResult(data: ByteArray): Int = ByteReader.readInt(data)
        }

        object GetStatus {
            fun build(channel: Int): ByteArray = ChannelCommand.create(channel)
        }
    }

    /** Formats the SD card: 36918 asks ([ChannelCommand]), 36919 answers (result, 0 = done). */
    const val FORMAT_SD_REQ = 36918
    const val FORMAT_SD_RESP = 36919

    /**
     * SD recording mode (0 off, 1 full time, 2 on alarm): set (channel, mode, 4 reserved), answered
     * by (result, 0 = done); get (channel), answered by (channel, mode).
     */
    const val setRecordReq = 36920
    const val setRecordResp = 36921
    const val getRecordReq = 36922
    const val getRecordResp = 36923

    object SetRecordReq {
        fun build(channel: Int, mode: Int): ByteArray = buffer(12).putInt(channel).putInt(mode).array()
    }

    object GetRecordReq {
        fun build(channel: Int): ByteArray = ChannelCommand.create(channel)
    }

    /**
     * Video quality (1 best .. 5 most fluent): set (channel, quality byte), answered by (result,
     * 0 = done); get (channel), answered by (channel, quality byte).
     */
    const val SET_STREAM_CTRL_REQ = 36924
    const val SET_STREAM_CTRL_RESP = 36925
    const val GET_STREAM_CTRL_REQ = 36926
    const val GET_STREAM_CTRL_RESP = 36927

    object StreamCtrlRequest {
        fun create(channel: Int, quality: Int): ByteArray = buffer(8).putInt(channel).put(quality.toByte()).array()
    }

    /**
     * Picture mode (0 normal, 1 flip, 2 mirror, 3 both): set (channel, mode byte), answered by
     * (channel, result byte, 0 = done); get (channel), answered by (channel, mode byte).
     */
    fun setModeRequest() = 36874
    fun getSetModeResponse() = 36875
    fun getModeRequest() = 36876
    fun getModeResponse() = 36877

    object SimpleCmdBuilder {
        fun buildCmd(channel: Int): ByteArray = ChannelCommand.create(channel)
        fun parseMode(data: ByteArray): Int = data[4].toInt()
    }

    object SetModeCmdBuilder {
        fun buildCmd(channel: Int, mode: Int): ByteArray = buffer(8).putInt(channel).put(mode.toByte()).array()
        fun parseResult(data: ByteArray): Boolean = data[4].toInt() == 0
    }


    // ---- recordings (the recording browser): event kinds of a recording, the download of one ----
    /** The event kinds of a recording (its "event" byte in [ListEventResponse]); 0 asks for all. */
    fun allType() = 0
    fun motionType() = 1
    fun humanoidType() = 2
    fun fullTimeType() = 3
    fun userCallType() = 4
    /** Downloading a recording: 36905 asks ([codec.IOCtrlCodec.encode]), 36906 answers with the channel to download on. */
    const val DOWNLOAD_REQ = 36905
    const val DOWNLOAD_RESP = 36906



    // add device: what the add flow asks a new camera.
    /** 36884 asks the camera's profile (channel); 36885 answers its cert key (a 64-byte text). */
    object ProfileRequest {
        fun build(): ByteArray = buffer(4).array()
    }

    class ProfileResponse(val certKey: String) {
        companion object {
            fun parse(data: ByteArray): ProfileResponse = ProfileResponse(getString(data, 0, minOf(64, data.size)))
        }
    }

    /** The (channel) payload of the device-info requests 32780 and 32778. */
    object DeviceInfoRequest {
        fun build(): ByteArray = buffer(4).array()
    }
}
