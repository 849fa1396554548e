// Stand-in for the ijkplayer media player (the vendor's player build): its listener interfaces.
package tv.danmaku.ijk.media.player

interface IMediaPlayer {
    fun interface OnCompletionListener {
        fun onCompletion(mp: IMediaPlayer?)
    }

    fun interface OnInfoListener {
        fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean
    }

    fun interface OnErrorListener {
        fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean
    }

    companion object {
        const val MEDIA_INFO_VIDEO_RENDERING_START = 3
    }
}
