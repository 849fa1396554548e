// Stand-in for the camera vendor's P2P SDK: one camera found by IOTCAPIs.IOTC_Lan_Search.
package com.tutk.IOTC

class st_LanSearchInfo {
    @JvmField var UID: ByteArray = ByteArray(0)
}
