// Stand-in for the camera vendor's media SDK: capture and encoding on the phone. No microphone or
// camera: audio capture yields a silent 20 ms frame every 20 ms; video calls do nothing.
package media

import capture.MediaListener
import java.util.Timer
import java.util.TimerTask

class MediaEngine private constructor() {
    @Volatile private var listener: MediaListener? = null
    private var capture: Timer? = null

    fun initialize(key: String, cb: (Int, Long, String?) -> Unit) = cb(0, Long.MAX_VALUE, null)

    fun setMediaListener(listener: MediaListener) { this.listener = listener }

    /** Emits rate * bits / 8 / 50 zero bytes every 20 ms until [stopAudioCapture]. */
    @Synchronized
    fun startAudioCapture(rate: Int, bits: Int, codec: Int, x: Int, gain: Float, source: Int) {
        stopAudioCapture()
        val size = (rate * bits / 8 / 50).coerceAtLeast(0)
        capture = Timer("simulated-audio-capture", true).apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() { listener?.onAudioEncodeCallback(ByteArray(size), size, System.currentTimeMillis()) }
            }, 20, 20)
        }
    }

    @Synchronized
    fun stopAudioCapture() {
        capture?.cancel()
        capture = null
    }

    fun startAec() {}
    fun stopAec() {}
    fun putAecReferenceData(data: ByteArray, length: Int, sampleRate: Int, bitsPerSample: Int) {}
    fun setPreviewView(view: PreviewView) {}
    fun setCaptureMode(mode: Int) {}
    fun setVideoConfig(size: IntArray, bitrateLevel: Float, fps: Int, gop: Int) {}
    fun setLensFacing(lensFacing: Int) {}
    fun startVideoEncode(mime: String?, b: Boolean) {}
    fun stopVideoEncode() {}
    fun release() {}

    companion object {
        private val instance = MediaEngine()

        @JvmStatic
        fun getInstance(): MediaEngine = instance
    }
}
