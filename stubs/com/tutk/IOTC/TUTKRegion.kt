// Stand-in for the camera vendor's P2P SDK: the master-server regions.
package com.tutk.IOTC

enum class TUTKRegion(val value: Int) {
    REGION_RESERVED(0), REGION_CN(1), REGION_EU(2), REGION_US(3)
}
