package ioctrl

/** Reads the little-endian fields of an IO-control payload. */
object ByteReader {
    /** The 4-byte int at [offset]. */
    fun readInt(data: ByteArray, offset: Int = 0): Int =
        (data[offset].toInt() and 0xFF) or ((data[offset + 1].toInt() and 0xFF) shl 8) or
            ((data[offset + 2].toInt() and 0xFF) shl 16) or ((data[offset + 3].toInt() and 0xFF) shl 24)

    /** The 2-byte unsigned int at [offset]. */
    fun readShort(data: ByteArray, offset: Int): Int =
        (data[offset].toInt() and 0xFF) or ((data[offset + 1].toInt() and 0xFF) shl 8)

    // device: the names the settings read a 4-byte int under.
    fun getInt(data: ByteArray, offset: Int): Int = readInt(data, offset)

    fun bytesToInt(data: ByteArray): Int = readInt(data, 0)
}
