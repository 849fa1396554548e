/*
 * Routes tagged messages to android.util.Log levels; info, error and the nested Log object only
 * forward to d, i and e, while debug reaches d just when DebugTools allows it.
 */
package r4

import android.util.Log as AndroidLog

/** The app's log facade over android.util.Log; debug output only while DebugTools is on. */
object Logger {
    fun d(tag: String, msg: String) { AndroidLog.d(tag, msg) }
    fun i(tag: String, msg: String) { AndroidLog.i(tag, msg) }
    fun e(tag: String, msg: String) { AndroidLog.e(tag, msg) }
    fun info(tag: String, msg: String) = i(tag, msg)
    fun warning(tag: String, msg: String) { AndroidLog.w(tag, msg) }
    fun error(tag: String, msg: String) = e(tag, msg)
    fun debug(tag: String, msg: String) {
        // DebugTools.enabled is read on each call, so switching it takes effect on the next
        // message.
        if (DebugTools.enabled) d(tag, msg)
    }

    object Log {
        fun d(tag: String, msg: String) = Logger.d(tag, msg)
        fun e(tag: String, msg: String) = Logger.e(tag, msg)
        fun i(tag: String, msg: String) = Logger.i(tag, msg)
    }
}
