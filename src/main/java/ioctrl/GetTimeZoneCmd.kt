package ioctrl

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The camera's time zone: 36938 asks (channel, 4 reserved); 36939 answers channel, follows-the-phone
 * flag, offset from UTC in minutes (ints), the camera's UTC time in seconds (8 bytes) and the zone
 * name (128 bytes), all little-endian.
 */
class GetTimeZoneCmd(val isFollowingSystem: Boolean, val timeZone: Int, val region: String) {
    companion object {
        fun request(channel: Int): ByteArray = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(channel).array()

        fun parse(data: ByteArray): GetTimeZoneCmd =
            GetTimeZoneCmd(ByteReader.readInt(data, 4) != 0, ByteReader.readInt(data, 8), IOCtrlType.getString(data, 20, 128))
    }
}
