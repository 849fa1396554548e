package com.tutk.kalay2.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The recordings of one day on a 24-hour ruler: each [TimePart] is a bar from its start for its
 * length; a tap on a bar hands that part to the listener. A cursor marks the play time.
 */
class TimeRuleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * One recording of the device [udid]: [startMillis], its start as seconds of the day, length,
     * source and event kind; a cloud recording's [label] is its id on the cloud service.
     */
    class TimePart(val udid: String, val startMillis: Long, val startSecond: Int, val seconds: Int,
                   val label: String? = null, val sourcePath: String = "", val event: Int = 0) {
        /** The ids of the recordings this part stands for (the cloud service deletes by them). */
        fun getAllUdidString(): String? = label
    }

    var parts: List<TimePart> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    /** The play cursor, in seconds of the day. */
    var cursorSecond = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var onPartClick: ((TimePart) -> Unit)? = null
    private val partPaint = Paint().apply { color = Color.parseColor("#FF2A7DE1") }
    private val rulePaint = Paint().apply { color = Color.GRAY; strokeWidth = 2f; textSize = 24f }

    fun setOnPartClickListener(listener: (TimePart) -> Unit) {
        onPartClick = listener
    }

    private fun x(second: Float) = second / DAY * width

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mid = height / 2f
        canvas.drawLine(0f, mid, width.toFloat(), mid, rulePaint)
        for (hour in 0..24 step 6) canvas.drawText("%02d:00".format(hour % 24), x(hour * 3600f), height - 4f, rulePaint)
        parts.forEach { canvas.drawRect(x(it.startSecond.toFloat()), mid - 20, x((it.startSecond + it.seconds).toFloat()) + 2, mid + 20, partPaint) }
        canvas.drawLine(x(cursorSecond), 0f, x(cursorSecond), height.toFloat(), rulePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val second = event.x / width * DAY
            parts.find { second >= it.startSecond && second <= it.startSecond + it.seconds }?.let { onPartClick?.invoke(it) }
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    companion object {
        private const val DAY = 86400f
    }
}
