package util

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/** Drops a repeated tap: true when the same view was tapped less than 500 ms ago. */
object ClickGuard {
    private const val INTERVAL_MS = 500L
    /** By view, not by id: the OK buttons of two screens share an id but are not the same view. */
    private val lastClicks = WeakHashMap<View?, Long>()

    fun isFastClick(view: View?): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClicks[view]
        if (last != null && now - last < INTERVAL_MS) return true
        lastClicks[view] = now
        return false
    }

    fun isRapidClick(view: View?) = isFastClick(view)

    fun check(view: View?) = isFastClick(view)
}
