/*
 * Draws a disc with a smaller key at its centre that blends into the disc while disabled, and
 * turns each touch into one of five directions for a listener. Every down or move event reports
 * the finger's side of the centre, so the listener hears repeats while the finger stays down;
 * lifting or a cancel reports a stop.
 */
package com.tutk.kalay2.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.min

/**
 * The pan/tilt pad: touching a side of the disc reports that direction, lifting the finger reports
 * a stop.
 */
class CloudControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    enum class Direction { DIRECTION_UP, DIRECTION_DOWN, DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_STOP }

    interface OnDirectionListener {
        fun onDirection(direction: Direction)
    }

    var onDirectionListener: OnDirectionListener? = null
    private val padPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFE5E5E5") }
    private val keyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF2A7DE1") }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius comes from the shorter side, so the disc fits a view that is not square.
        val r = min(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, r, padPaint)
        canvas.drawCircle(width / 2f, height / 2f, r / 3, if (isEnabled) keyPaint else padPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val dx = event.x - width / 2f
        val dy = event.y - height / 2f
        val direction = when {
            event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> Direction.DIRECTION_STOP
            // The larger offset decides: in a 200 by 200 view a touch at (50, 120) gives dx -50
            // and dy 20, so LEFT; equal offsets fall through to UP or DOWN.
            abs(dx) > abs(dy) -> if (dx < 0) Direction.DIRECTION_LEFT else Direction.DIRECTION_RIGHT
            else -> if (dy < 0) Direction.DIRECTION_UP else Direction.DIRECTION_DOWN
        }
        onDirectionListener?.onDirection(direction)
        if (direction == Direction.DIRECTION_STOP) performClick()
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
