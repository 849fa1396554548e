// Stand-in for ExoPlayer 2's media sources (see ../SimpleExoPlayer.kt): a source is the clip's address.
package com.google.android.exoplayer2.source

import android.net.Uri
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory

interface MediaSource

class ExtractorMediaSource(val uri: Uri) : MediaSource {
    class Factory(private val dataSourceFactory: DefaultHttpDataSourceFactory) {
        fun createMediaSource(uri: Uri) = ExtractorMediaSource(uri)
    }
}

class TrackGroupArray
