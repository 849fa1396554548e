// Stand-in for ViewPagerIndicator's CirclePageIndicator (Maven Central has it only as an apklib on
// the support library): a dot for each page of its ViewPager, the current one filled; the pager's
// page changes go on to the listener set on it.
package com.viewpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class CirclePageIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs), ViewPager.OnPageChangeListener {
    private var pager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setViewPager(viewPager: ViewPager) {
        pager?.removeOnPageChangeListener(this)
        pager = viewPager
        viewPager.addOnPageChangeListener(this)
        invalidate()
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        this.listener = listener
    }

    override fun onPageSelected(position: Int) {
        invalidate()
        listener?.onPageSelected(position)
    }

    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
        listener?.onPageScrolled(position, offset, offsetPixels)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }

    override fun onDraw(canvas: Canvas) {
        val count = pager?.adapter?.count ?: return
        val radius = height / 4f
        val start = width / 2f - (count - 1) * radius * 1.5f
        for (i in 0 until count) {
            paint.style = if (i == pager?.currentItem) Paint.Style.FILL else Paint.Style.STROKE
            paint.color = Color.WHITE
            canvas.drawCircle(start + i * radius * 3, height / 2f, radius, paint)
        }
    }
}
