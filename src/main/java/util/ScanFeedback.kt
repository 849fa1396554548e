package util

import android.media.AudioManager
import android.media.ToneGenerator

/** The short beep when a code has been read. */
object ScanFeedback {
    private var tone: ToneGenerator? = null

    fun play() {
        try {
            val t = tone ?: ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).also { tone = it }
            t.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
        } catch (e: RuntimeException) {
            // no audio device: the code was still read
        }
    }
}
