package ioctrl

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Sets the camera's time zone: 36940 sends channel, follows-the-phone flag, offset from UTC in
 * minutes, the UTC time in seconds (8 bytes), the zone name (128 bytes) and a flag (the layout of
 * GetTimeZoneCmd's answer plus the flag); 36941 answers the result (0 = done).
 */
class SetTimeZoneCmd(val result: Boolean) {
    companion object {
        fun request(channel: Int, utcSeconds: Long, follow: Boolean, offsetMin: Int, zone: String, flag: Int): ByteArray =
            ByteBuffer.allocate(152).order(ByteOrder.LITTLE_ENDIAN).putInt(channel).putInt(if (follow) 1 else 0)
                .putInt(offsetMin).putLong(utcSeconds).put(zone.toByteArray().copyOf(128)).putInt(flag).array()

        fun parse(data: ByteArray): SetTimeZoneCmd = SetTimeZoneCmd(ByteReader.readInt(data, 0) == 0)
    }
}
