/*
 * Toggles a persisted debug-mode flag when the logo is tapped four times within one second,
 * keeping the last four tap times in a fixed array.
 */
package com.tutk.kalay2.activity.mine

import android.os.SystemClock
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseViewModel
import r4.DebugTools as DebugMode
import r4.SpHelper

class AboutViewModel : BaseViewModel() {
    private val pressTimes = LongArray(4)
    fun handleDebugTap() {
        // 连续点击 4 次
        System.arraycopy(pressTimes, 1, pressTimes, 0, pressTimes.size - 1)
        pressTimes[pressTimes.size - 1] = SystemClock.uptimeMillis()
        // pressTimes holds the four latest taps, oldest first. Taps at 100, 400, 700 and 1000 ms
        // leave 100 in slot 0, which is within 1000 ms of now, so the mode flips.
        if (pressTimes[0] >= SystemClock.uptimeMillis() - 1 * 1000) {
            // 1 秒内连续点击达到阈值，切换调试模式
            val openDebug = SpHelper.get("sp_open_debug", false)
            if (openDebug) {
                DebugMode.disable()
                showToast(R.string.toast_exit_debug_mode)
            } else {
                DebugMode.enable()
                showToast(R.string.toast_open_debug_mode)
            }
            SpHelper.put("sp_open_debug", !openDebug)
            // 清空点击次数
            for (i in pressTimes.indices) {
                pressTimes[i] = 0L
            }
        }
    }

    companion object
}
