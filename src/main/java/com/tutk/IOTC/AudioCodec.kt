/*
 * Maps integer codec identifiers to AudioCodec constants. getAudioCodec compares an incoming value
 * against each constant's value, and if nothing matches it returns AUDIO_CODEC_NONE.
 */
package com.tutk.IOTC

enum class AudioCodec(val value: Int) {
    AUDIO_CODEC_NONE(0x00),
    AUDIO_CODEC_AAC_RAW(0x86),
    AUDIO_CODEC_AAC_ADTS(0x87),
    AUDIO_CODEC_AAC_LATM(0x88),
    AUDIO_CODEC_G711U(0x89),
    AUDIO_CODEC_G711A(0x8A),
    AUDIO_CODEC_ADPCM(0x8B),
    AUDIO_CODEC_PCM(0x8C),
    AUDIO_CODEC_SPEEX(0x8D),
    AUDIO_CODEC_MP3(0x8E),
    AUDIO_CODEC_G726(0x8F);



    companion object {


        /**
         * Never returns null. For example, 0x8A returns AUDIO_CODEC_G711A, while 0x90 or any other
         * unlisted value returns AUDIO_CODEC_NONE, as does 0x00 by falling through.
         */
        fun getAudioCodec(value: Int): AudioCodec {
            when (value) {
                AUDIO_CODEC_AAC_ADTS.value -> return AUDIO_CODEC_AAC_ADTS
                AUDIO_CODEC_AAC_LATM.value -> return AUDIO_CODEC_AAC_LATM
                AUDIO_CODEC_AAC_RAW.value -> return AUDIO_CODEC_AAC_RAW
                AUDIO_CODEC_G711U.value -> return AUDIO_CODEC_G711U
                AUDIO_CODEC_G711A.value -> return AUDIO_CODEC_G711A
                AUDIO_CODEC_ADPCM.value -> return AUDIO_CODEC_ADPCM
                AUDIO_CODEC_PCM.value -> return AUDIO_CODEC_PCM
                AUDIO_CODEC_SPEEX.value -> return AUDIO_CODEC_SPEEX
                AUDIO_CODEC_MP3.value -> return AUDIO_CODEC_MP3
                AUDIO_CODEC_G726.value -> return AUDIO_CODEC_G726
            }
            return AUDIO_CODEC_NONE
        }
    }
}
