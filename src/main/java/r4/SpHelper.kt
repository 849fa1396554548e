/*
 * Reads and writes typed settings in MMKV's default store; the runtime type of the default picks
 * the getter, and the value's type picks the putter, with null meaning removal.
 */
package r4

import com.tencent.mmkv.MMKV

/** The app's key-value settings ("sp_*" keys), kept in MMKV's default store. */
object SpHelper {
    private val store get() = MMKV.defaultMMKV()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T {
        val prefs = store
        // A missing key gives back the default itself, even a null one.
        if (!prefs.contains(key)) return default
        return when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Float -> prefs.getFloat(key, default)
            else -> prefs.getString(key, default as String?)
        } as T
    }

    fun getString(key: String, default: String): String = get(key, default)

    fun put(key: String, value: Any?) {
        val editor = store.edit()
        // Values of any other type, a Double for instance, are stored as their toString() text.
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun remove(key: String) {
        store.edit().remove(key).apply()
    }
}
