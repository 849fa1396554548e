package core

import android.util.Log

/** The push library's log (also imported as PushLog and AppLogger): off until [setEnabled]. */
object Logger {
    @Volatile
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun log(tag: String, msg: String) = debug(tag, msg)

    fun info(tag: String, msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    fun verbose(tag: String, msg: String) {
        if (enabled) Log.v(tag, msg)
    }
}
