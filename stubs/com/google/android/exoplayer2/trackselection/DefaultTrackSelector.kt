// Stand-in for ExoPlayer 2's track selection (see ../SimpleExoPlayer.kt): nothing is decoded, so
// there are no tracks to select.
package com.google.android.exoplayer2.trackselection

class DefaultTrackSelector

class TrackSelectionArray
