// Stand-in for the camera vendor's fisheye module: a lens profile, the picture's lens circle.
package com.tutk.module.kidewarp

class CamProfile {
    @JvmField var centerX = 0f
    @JvmField var centerY = 0f
    @JvmField var radius = 0f
}
