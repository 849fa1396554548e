// Stand-in for the camera vendor's fisheye module: its GL renderer, which here clears the view
// (no dewarped picture), keeps the view's size and reports the surface's creation.
package com.tutk.module.kidewarp

import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

open class KIRender : GLSurfaceView.Renderer {
    fun interface OnSurfaceCreatedListener {
        fun onSurfaceCreated()
    }

    private var listener: OnSurfaceCreatedListener? = null
    var viewWidth = 0
        private set
    var viewHeight = 0
        private set

    fun setOnSurfaceCreatedListener(listener: OnSurfaceCreatedListener) {
        this.listener = listener
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        listener?.onSurfaceCreated()
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        gl.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT)
    }
}
