/*
 * An on/off toggle drawn as a rounded track with a round thumb. A click flips it; setChecked and
 * isChecked change it from code. The listener hears every change, so callers that only want user
 * taps check isPressed, which is still true while the click runs.
 */
package com.tutk.kalay2.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.tutk.kalay.R

class SwitchButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean)
    }

    private var checkedListener: OnCheckedChangeListener? = null

    @ColorInt
    private var checkedColor: Int = ContextCompat.getColor(context, R.color.colorPrimary)

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val trackRect = RectF()

    var isChecked: Boolean = false
        set(value) {
            // Only a real change redraws and reaches the listener.
            if (field == value) return
            field = value
            invalidate()
            checkedListener?.onCheckedChanged(this, value)
        }

    init {
        isClickable = true
        isFocusable = true
    }

    // Named apart from the property setter on the JVM, which has the same signature.
    @JvmName("changeChecked")
    fun setChecked(checked: Boolean) {
        isChecked = checked
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        checkedListener = listener
    }

    fun setCheckedColor(@ColorInt color: Int) {
        checkedColor = color
        invalidate()
    }

    override fun performClick(): Boolean {
        // Flipped before the click listeners run, so they already see the new state.
        isChecked = !isChecked
        return super.performClick()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // wrap_content gives 48 x 28 dp.
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((48 * density).toInt(), widthMeasureSpec),
            resolveSize((28 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (w <= 0f || h <= 0f) return
        val radius = h / 2
        trackRect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        trackPaint.color = if (isChecked) checkedColor else Color.parseColor("#FFCCCCCC")
        // A disabled switch keeps its colours but is drawn faded.
        trackPaint.alpha = if (isEnabled) 255 else 128
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint)

        // The thumb sits at the right end when checked, at the left end otherwise.
        val inset = h * 0.1f
        val thumbRadius = radius - inset
        val cx = if (isChecked) trackRect.right - radius else trackRect.left + radius
        canvas.drawCircle(cx, trackRect.centerY(), thumbRadius, thumbPaint)
    }
}
