/*
 * Keeps the push library's true/false switches in the private preferences file "tutk_push". Each
 * get and put looks up TutkPushProvider.appContext at that moment, so that context has to be set
 * before the first call.
 */
package com.tutk.tutkpush.tutk

import android.content.Context
import android.content.SharedPreferences

/** The push library's stored switches (e.g. "fcm_is_passthrough_push"), kept across starts. */
object FlagStore {
    val flags = Flags()

    class Flags {
        private val prefs: SharedPreferences
            get() = TutkPushProvider.appContext.getSharedPreferences("tutk_push", Context.MODE_PRIVATE)

        fun get(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

        fun put(key: String, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }
    }
}
