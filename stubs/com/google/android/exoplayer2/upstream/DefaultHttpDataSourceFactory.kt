// Stand-in for ExoPlayer 2's HTTP data source factory (see ../SimpleExoPlayer.kt): keeps the user agent.
package com.google.android.exoplayer2.upstream

class DefaultHttpDataSourceFactory(val userAgent: String)
