/*
 * Shows a flower AnimationDrawable as a loading indicator inside either the pull-refresh or the
 * plain loading layout, chosen by a styled attribute. The inflated image's background animation is
 * kept as flowerAnimation; show() reattaches and starts it and makes the view visible, while
 * hide() stops it and hides the view. startFlowerAnim() instead plays a fresh copy of the flower
 * drawable for a time set by its frame count, then calls back on the main thread.
 */
package com.tutk.kalay2.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.tutk.kalay.R
import com.tutk.kalay2.databinding.LayoutLoadingBinding
import com.tutk.kalay2.databinding.LayoutPullRefreshBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.tutk.kalay.R.styleable as ViewStyleables

class LoadingLayout(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private var usePullRefresh: Boolean = false
    private var visibleByDefault: Boolean = false

    private var contentView: AppCompatImageView? = null
    private var flowerAnimation: AnimationDrawable? = null

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, ViewStyleables.LoadingLayout)
            // attribute indices within the LoadingLayout styleable
            usePullRefresh = ta.getBoolean(1, false)
            visibleByDefault = ta.getBoolean(0, false)
            ta.recycle()
        }

        // The view starts GONE unless visibleByDefault is set, so a layout created without attrs
        // stays hidden until show() is called.
        visibility = if (!visibleByDefault) GONE else VISIBLE
        if (usePullRefresh) {
            contentView = LayoutPullRefreshBinding.inflate(LayoutInflater.from(context), this, true).root
        } else {
            contentView = LayoutLoadingBinding.inflate(LayoutInflater.from(context), this, true).root
        }
        flowerAnimation = contentView?.background as AnimationDrawable
    }

    fun startFlowerAnim(animFinish: () -> Unit) {
        flowerAnimation?.stop()
        val newFlowerAnim = ResourcesCompat.getDrawable(
            resources,
            R.drawable.anim_loading_flower,
            null
        ) as AnimationDrawable
        // Replacing the background detaches flowerAnimation from the view, which is why show()
        // sets it back as background before starting it.
        contentView?.background = newFlowerAnim
        newFlowerAnim.start()
        GlobalScope.launch {
            // The wait is the frame count times 100 ms, so a 12-frame drawable waits 1200 ms
            // before being stopped.
            delay(newFlowerAnim.numberOfFrames * 100L)
            withContext(Dispatchers.Main) {
                newFlowerAnim.stop()
                animFinish.invoke()
            }
        }
    }

    fun show() {
        // Only flowerAnimation is checked, so a second call while it runs does nothing.
        if (flowerAnimation?.isRunning == true) {
            return
        }
        contentView?.background = flowerAnimation
        flowerAnimation?.start()
        visibility = VISIBLE
    }

    fun hide() {
        flowerAnimation?.stop()
        visibility = GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (flowerAnimation?.isRunning == true) {
            flowerAnimation?.stop()
        }
    }
}
