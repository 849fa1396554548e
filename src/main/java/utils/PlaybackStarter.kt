package utils

import r4.GalleryUtil
import java.io.File

/** Hands an album item's file to the system gallery: a video ([startDevicePlayback]) or an image ([startCloudPlayback]). */
object PlaybackStarter {
    fun startDevicePlayback(uid: String, path: String) = GalleryUtil.saveVideo(File(path).name, path)

    fun startCloudPlayback(uid: String, path: String) = GalleryUtil.saveImage(File(path).name, path)
}
