// Stand-in for the camera vendor's older IOTC SDK: the view that shows one channel of a Camera.
// No video is decoded on the JVM: an attached monitor draws the camera's last frame (dark) for its
// channel, a detached one stays empty.
package com.tutk.IOTC

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

open class Monitor(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    @JvmField var mEnableDither = false
    private var camera: Camera? = null
    private var channel = 0
    private var ptz = false
    private var maxZoom = 1f

    open fun attachCamera(camera: Camera, channel: Int) {
        this.camera = camera
        this.channel = channel
        postInvalidate()
    }

    fun deattachCamera() {
        camera = null
        postInvalidate()
    }

    fun setPTZ(enabled: Boolean) {
        ptz = enabled
    }

    fun setMaxZoom(zoom: Float) {
        maxZoom = zoom
    }

    override fun onDraw(canvas: Canvas) {
        camera?.getLastBitmap(channel)?.let { canvas.drawBitmap(it, null, android.graphics.Rect(0, 0, width, height), null) }
    }
}
