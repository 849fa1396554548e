// Stand-in for Tencent MMKV (com.tencent:mmkv). The real library is a native key-value store whose
// Android .so files cannot load on the JVM that runs this app under Robolectric. This one keeps the
// values in the app's SharedPreferences (the real MMKV also implements SharedPreferences) and has
// only the members the app calls.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(prefs: SharedPreferences) : SharedPreferences by prefs {
    companion object {
        private var appContext: Context? = null

        /** Returns the store's root folder, as the real one does. */
        @JvmStatic
        fun initialize(context: Context): String {
            appContext = context.applicationContext ?: context
            return context.filesDir.path + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV {
            val context = checkNotNull(appContext) { "MMKV.initialize must be called first" }
            return MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
        }
    }
}
