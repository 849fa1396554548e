// Stand-in for the camera vendor's older IOTC SDK: what a hardware-decoding monitor reports.
package com.tutk.IOTC

interface MediaCodecListener {
    fun Unavailable()
    fun monitorIsReady()
    fun zoomSurface(newScale: Float)
}
