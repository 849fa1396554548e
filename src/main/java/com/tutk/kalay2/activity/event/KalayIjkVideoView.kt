/*
 * Turns fling gestures on the video view into PtzControlViewModel.sendPtz calls. The listener set
 * in init routes each fling to onFling. onFling drops the fling when gestures are off, scaleX is
 * not 1, or less than 800 ms has passed since the last handled fling. A swipe of more than 100 px
 * sends one direction code, and a coroutine sends 0 after 500 ms.
 */
package com.tutk.kalay2.activity.event

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import kotlin.math.abs

/**
 * 播放器View 拦截手势 上下左右方向键
 */
class KalayIjkVideoView @JvmOverloads constructor(
    context: Context, set: AttributeSet
) :
    IjkVideoView(context, set) {
    init {
        setListener { event, event1, velocityX, velocityY ->
            with(this) {
                onFling(event, event1, velocityX, velocityY)
            }
        }
    }

    private var gestureEnabled = true
    fun setGestureEnabled(b: Boolean) {
        gestureEnabled = b
    }

    private fun onFling(e1: MotionEvent, e2: MotionEvent,
                velocityX: Float,
                velocityY: Float){
        if(!gestureEnabled) return
        if (scaleX != 1f){
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Example: a fling at 1000 ms after one handled at 500 ms is dropped, and lastGestureTime
        // stays 500.
        if (currentTimeMillis - lastGestureTime < 800) return
        lastGestureTime = currentTimeMillis

        // Checks run in order left, right, up, down, so a diagonal fling 150 px left and 150 px up
        // sends only code 3.
        if (e1.x - e2.x > 100 && abs(velocityX) > 0) {
            PtzControlViewModel.sendPtz(3)
            gestureJob?.cancel()
            gestureJob = GlobalScope.launch {
                delay(500)
                PtzControlViewModel.sendPtz(0)
            }
        } else if (e2.x - e1.x > 100 && abs(velocityX) > 0) {
            PtzControlViewModel.sendPtz(6)
            gestureJob?.cancel()
            gestureJob = GlobalScope.launch {
                delay(500)
                PtzControlViewModel.sendPtz(0)
            }
        } else if (e1.y - e2.y > 100 && abs(velocityY) > 0) {
            PtzControlViewModel.sendPtz(1)
            gestureJob?.cancel()
            gestureJob = GlobalScope.launch {
                delay(500)
                PtzControlViewModel.sendPtz(0)
            }
        } else if (e2.y - e1.y > 100 && abs(velocityY) > 0) {
            PtzControlViewModel.sendPtz(2)
            gestureJob?.cancel()
            gestureJob = GlobalScope.launch {
                delay(500)
                PtzControlViewModel.sendPtz(0)
            }
        }
    }

    /**
     * Holds the pending stop coroutine, so a newer fling can cancel it before it sends 0.
     */
    private var gestureJob: Job? = null
    private var lastGestureTime: Long = 0
    companion object
}
