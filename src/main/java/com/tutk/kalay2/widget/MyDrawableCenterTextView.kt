/*
 * Draws a left or right compound drawable together with its text as one group centered in the
 * view, by aligning the content to that side and shifting the canvas before the normal text
 * drawing.
 */
package com.tutk.kalay2.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class MyDrawableCenterTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, 0) {
    override fun onDraw(canvas: Canvas) {
        val drawables = compoundDrawables
        val drawableLeft = drawables[0]
        val drawableRight = drawables[2]
        val textWidth = paint.measureText(text.toString())

        if (drawableLeft != null) {
            setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            val leftX = compoundDrawablePadding + textWidth + drawableLeft.intrinsicWidth
            val totalPadding = width - leftX
            if (totalPadding > 0) {
                // Shifts by half the unused width: width 200, text 80, drawable 24, drawable
                // padding 8 and no view padding leave 88 pixels, so the content moves 44 right.
                canvas.translate(
                    (width - leftX - paddingRight - paddingLeft) / 2,
                    0f
                )
            }
        }

        if (drawableRight != null) {
            setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            val rightX = compoundDrawablePadding + textWidth + drawableRight.intrinsicWidth
            val totalPadding = width - rightX
            if (totalPadding > 0) {
                // Same shift mirrored leftwards for content aligned to the end.
                canvas.translate(
                    -(width - rightX - paddingRight - paddingLeft) / 2,
                    0f
                )
            }
        }
        if (drawableRight == null && drawableLeft == null) {
            setGravity(Gravity.CENTER)
        }

        super.onDraw(canvas)
    }

}
