/*
 * Holds mutable preview settings, which default to 640x480 at 10 fps encoded as AVC.
 */
package com.tutk.IOTC

import android.media.MediaFormat

class PreviewFormat {
    var lensFacing = 1
    var width = 640
    var height = 480
    var fps = 10
    var gop = 1
    var encodeType = MediaFormat.MIMETYPE_VIDEO_AVC
    var bitrateLevel = 1.0f
}
