// Stand-in for the camera vendor's older IOTC SDK: the hardware-decoding monitor. It shows the
// channel as Monitor does; the JVM has no codec to fail, so it never reports Unavailable;
// it is ready once attached.
package com.tutk.IOTC

import android.content.Context
import android.util.AttributeSet

class NewMediaCodecMonitor(context: Context, attrs: AttributeSet?) : Monitor(context, attrs) {
    private var listener: MediaCodecListener? = null

    fun setMediaCodecListener(listener: MediaCodecListener?) {
        this.listener = listener
    }

    override fun attachCamera(camera: Camera, channel: Int) {
        super.attachCamera(camera, channel)
        listener?.monitorIsReady()
    }
}
