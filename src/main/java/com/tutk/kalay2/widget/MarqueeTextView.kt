/*
 * A single-line text view that scrolls its text horizontally with a linear Scroller, either once
 * or in a loop as chosen by mode. Setting text stops any scroll and, if the text is wider than the
 * view, starts a new pass from offset 0 after startDelay. computeScroll watches for the pass to
 * finish: in loop mode it restarts at once from -width so the text re-enters from the right edge,
 * and in once mode it stops. The stopped flag gates every start.
 */
package com.tutk.kalay2.widget

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

/**
 * scroll mode
 */
private const val SCROLL_LOOP = 100
private const val SCROLL_ONCE = 101

/**
 * scroll textView
 */
class MarqueeTextView(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(context, attributeSet) {
    private var scroller: Scroller? = null
    private var scrollStart = 0
    private var startDelay = 0
    private var scrollDuration = 20000
    private var stopped = true
    private var useDelay = true
    private var mode = SCROLL_LOOP

    private val textWidth: Int
        get() {
            val paint = paint
            val bounds = Rect()
            val text = text.toString()
            paint.getTextBounds(text, 0, text.length, bounds)
            return bounds.width()
        }

    init {
        // One line and no ellipsis, so the whole text is drawn and can scroll past the edge.
        isSingleLine = true
        ellipsize = null
    }

    override fun computeScroll() {
        super.computeScroll()
        scroller?.run {
            if (isFinished && !stopped) {
                when (mode) {
                    SCROLL_ONCE -> stopMarqueeScroll()
                    else -> {
                        // startMarqueeScroll returns early unless stopped is set, so it is set here
                        // first.
                        stopped = true
                        scrollStart = -width
                        useDelay = false
                        startMarqueeScroll()
                    }
                }
            }
        }

    }

    private fun startMarqueeScroll() {
        if (!stopped) {
            return
        }
        setHorizontallyScrolling(true)
        if (scroller == null) {
            scroller = Scroller(context, LinearInterpolator())
            setScroller(scroller)
        }
        // Distance to move the text fully off the left edge, e.g. text 500px in a 300px view:
        // first pass 0→500 (dx 500), loop pass -300→500 (dx 800).
        val dx = textWidth - scrollStart
        if (useDelay) {
            // stopped stays true until runScrollDelayed actually begins the scroll.
            Handler(Looper.getMainLooper()).postDelayed({
                runScrollDelayed(dx)
            }, startDelay.toLong())
        } else {
            scroller?.startScroll(scrollStart, 0, dx, 0, scrollDuration)
            invalidate()
            stopped = false
        }
    }

    private fun runScrollDelayed(dx: Int) {
        scroller?.startScroll(scrollStart, 0, dx, 0, scrollDuration)
        invalidate()
        stopped = false
    }

    fun resetMarquee() {
        scrollStart = 0
        stopped = true
        useDelay = true
        startMarqueeScroll()
    }

    private fun stopMarqueeScroll() {
        scroller?.run {
            stopped = true
            // Replaces any running scroll with a zero-length one at offset 0, returning the text
            // to its start.
            startScroll(0, 0, 0, 0, 0)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopMarqueeScroll()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        stopMarqueeScroll()
        // Width is 0 before layout, so text set then starts no marquee.
        if (width > 0) {
            if (paint.measureText(text?.toString().orEmpty()) > width) {
                resetMarquee()
            }
        }
    }
}
