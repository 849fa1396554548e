// Stand-in for ExoPlayer 2's PlayerView (see ../SimpleExoPlayer.kt): an empty frame that holds its
// player, resize mode and controller switch; it shows no video.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.SimpleExoPlayer

class PlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var player: SimpleExoPlayer? = null
    var resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
    var useController = true
}

object AspectRatioFrameLayout {
    const val RESIZE_MODE_FIT = 0
    const val RESIZE_MODE_FILL = 3
}
