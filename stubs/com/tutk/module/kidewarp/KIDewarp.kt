// Stand-in for the camera vendor's fisheye module (a native GL renderer): keeps the view's mode,
// zoom, offsets, lens profile and last frame, clamped to the ranges a view can show; it draws no
// dewarped picture.
package com.tutk.module.kidewarp

import android.graphics.Bitmap

object KIDewarp {
    enum class KIDewarpMode { KIDewarp_Sphere, KIDewarp_Pano, KIDewarp_Flat, KIDewarp_Orig }

    @Volatile private var mode = 0
    @Volatile private var scale = 1f
    @Volatile private var profile: CamProfile? = null
    @Volatile private var frame: Bitmap? = null

    /** The zoom actually used: between 1 and 5. */
    @JvmStatic fun setScale(scale: Float): Float = scale.coerceIn(1f, 5f).also { this.scale = it }

    /** The offsets actually used: the vertical one between 0 and 1; null before a frame came. */
    @JvmStatic fun offsetFrame(x: Float, y: Float): FloatArray? = if (frame == null) null else floatArrayOf(x, y.coerceIn(0f, 1f))

    @JvmStatic fun setMode(mode: Int) {
        this.mode = mode
    }

    /** The lens circle of a picture: its middle, as wide as its shorter side. */
    @JvmStatic fun adjustCenter(bitmap: Bitmap, profile: CamProfile) {
        profile.centerX = bitmap.width / 2f
        profile.centerY = bitmap.height / 2f
        profile.radius = minOf(bitmap.width, bitmap.height) / 2f
    }

    @JvmStatic fun setCamProfile(profile: CamProfile) {
        this.profile = profile
    }

    @JvmStatic fun updateFrame(bitmap: Bitmap) {
        frame = bitmap
    }
}
