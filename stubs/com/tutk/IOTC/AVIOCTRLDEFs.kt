// Stand-in for the camera vendor's older IOTC SDK: the IO-control structures the older screens read
// (only the Wi-Fi access point entry of the list answer).
package com.tutk.IOTC

class AVIOCTRLDEFs {
    /** One access point: a 32-byte SSID, then quality, mode, encryption type and status bytes. */
    class SWifiAp(@JvmField val ssid: ByteArray, @JvmField val signal: Byte, @JvmField val mode: Byte,
                  @JvmField val enctype: Byte, @JvmField val status: Byte) {
        companion object {
            @JvmStatic
            fun getTotalSize(): Int = 36
        }
    }
}
