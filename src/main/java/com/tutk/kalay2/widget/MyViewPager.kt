/*
 * Extends ViewPager with a switch that blocks swipe paging and a choice of animation for jumps to
 * pages that are not adjacent.
 */
package com.tutk.kalay2.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class MyViewPager
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null): ViewPager(context, attrs) {

    var canScroll = true
    var showChangeAnim = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (canScroll) {
            super.onInterceptTouchEvent(ev)
        } else false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (canScroll) {
            // With scrolling off, touches are consumed here, so they neither page nor pass
            // elsewhere.
            super.onTouchEvent(ev)
        } else true
    }

    override fun setCurrentItem(item: Int) {
        if (abs(currentItem - item) <= 1) {
            super.setCurrentItem(item)
        } else {
            // Jumps of two or more pages, such as 0 to 3, animate only when showChangeAnim is
            // true; neighbouring pages keep ViewPager's default.
            super.setCurrentItem(item, showChangeAnim)
        }
    }
}
