// Stand-in for the camera vendor's older IOTC SDK: reading little-endian ints out of IO-control payloads.
package com.tutk.IOTC

object Packet {
    @JvmStatic
    fun byteArrayToInt_Little(data: ByteArray): Int = byteArrayToInt_Little(data, 0)

    @JvmStatic
    fun byteArrayToInt_Little(data: ByteArray, offset: Int): Int =
        (0..3).fold(0) { acc, i -> acc or ((data[offset + i].toInt() and 0xFF) shl (8 * i)) }
}
