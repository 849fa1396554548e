package util

import android.os.SystemClock
import android.view.View

/** Drops a repeated tap: true when the same view was tapped less than 500 ms ago. */
object ClickGuard {
    private const val INTERVAL_MS = 500L
    private val lastClicks = HashMap<Int, Long>()

    fun isFastClick(view: View?): Boolean {
        val key = view?.id ?: View.NO_ID
        val now = SystemClock.elapsedRealtime()
        val last = lastClicks[key]
        if (last != null && now - last < INTERVAL_MS) return true
        lastClicks[key] = now
        return false
    }

    fun isRapidClick(view: View?) = isFastClick(view)

    fun check(view: View?) = isFastClick(view)
}
