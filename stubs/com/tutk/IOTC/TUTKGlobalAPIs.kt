// Stand-in for the camera vendor's P2P SDK: global settings. The simulated network has no regions.
package com.tutk.IOTC

object TUTKGlobalAPIs {
    @JvmStatic
    fun TUTK_SDK_Set_Region(region: TUTKRegion): Int = 0
}
