// Stand-in for ML Kit's InputImage (com.google.mlkit, on Google's Maven, not reachable here): the
// picture to scan as grey levels, from a bitmap or from a camera frame's luminance plane.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.media.Image

class InputImage private constructor(val width: Int, val height: Int, val luminance: ByteArray) {
    companion object {
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val grey = ByteArray(pixels.size) { i ->
                val p = pixels[i]
                (((p shr 16 and 0xFF) * 299 + (p shr 8 and 0xFF) * 587 + (p and 0xFF) * 114) / 1000).toByte()
            }
            return InputImage(bitmap.width, bitmap.height, grey)
        }

        /** A YUV frame: its first plane is the luminance. */
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            val plane = image.planes[0]
            val grey = ByteArray(image.width * image.height)
            for (row in 0 until image.height) {
                plane.buffer.position(row * plane.rowStride)
                plane.buffer.get(grey, row * image.width, image.width)
            }
            return InputImage(image.width, image.height, grey)
        }
    }
}
