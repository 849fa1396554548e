// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, a player SDK; no release with these
// members on Maven Central): a player that decodes nothing. It keeps the state the cloud playback
// screen drives (source, playWhenReady, position, listeners): prepare reports buffering, then ready
// on the main thread; the clip's duration is unknown (0) and the position moves only by seekTo.
package com.google.android.exoplayer2

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class SimpleExoPlayer internal constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<Player.EventListener>()
    private var source: MediaSource? = null
    private var state = Player.STATE_IDLE
    private var playWhenReady = false
    private var position = 0L

    fun addListener(listener: Player.EventListener) { listeners.add(listener) }

    fun prepare(mediaSource: MediaSource) {
        source = mediaSource
        position = 0
        setState(Player.STATE_BUFFERING)
        handler.post { if (source === mediaSource && state == Player.STATE_BUFFERING) setState(Player.STATE_READY) }
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
        listeners.toList().forEach { it.onPlayerStateChanged(playWhenReady, state) }
    }

    fun getPlayWhenReady() = playWhenReady

    fun getPlaybackState() = state

    fun isPlaying() = playWhenReady && state == Player.STATE_READY

    fun seekTo(positionMs: Long) {
        position = positionMs
        listeners.toList().forEach { it.onSeekProcessed() }
    }

    fun getCurrentPosition() = position

    fun getDuration() = 0L

    fun stop() {
        source = null
        setState(Player.STATE_IDLE)
    }

    fun release() {
        source = null
        state = Player.STATE_IDLE
        listeners.clear()
    }

    private fun setState(newState: Int) {
        state = newState
        listeners.toList().forEach { it.onPlayerStateChanged(playWhenReady, newState) }
    }
}

object ExoPlayerFactory {
    @JvmStatic
    fun newSimpleInstance(renderersFactory: DefaultRenderersFactory, trackSelector: DefaultTrackSelector) = SimpleExoPlayer()
}

class DefaultRenderersFactory(context: Context)

class ExoPlaybackException(message: String) : Exception(message)

class PlaybackParameters

abstract class Timeline
