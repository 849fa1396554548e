// Stand-in for the camera vendor's P2P SDK: the sample rates of the audio sample-rate indexes.
package com.tutk.IOTC

object AudioUtils {
    private val rates = intArrayOf(8000, 11025, 16000, 22050, 24000, 32000, 44100, 48000)

    /** The rate of [index] 0..7; 8000 for any other index. */
    @JvmStatic
    fun getAudioSampleRate(index: Int): Int = rates.getOrElse(index) { 8000 }
}
