/*
 * Stores single settings in one private preferences file. put picks the typed setter from the
 * runtime class of the value, and get picks the typed getter from the runtime class of the
 * default. A value must therefore be read back with a default of the same type it was stored with,
 * or the preferences lookup throws ClassCastException.
 */
package com.tutk.kalay;

import android.content.Context;
import android.content.SharedPreferences;

/** The older app's settings: values kept by key in one preferences file, by the default's type. */
public class SPUtil {
	private static final String FILE = "kalay_settings";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/**
	 * A value that is not an Integer, Boolean, Long or Float is stored as its String.valueOf text,
	 * so a null value is stored as the text "null".
	 */
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		// apply writes to disk in the background, but the in-memory value is visible to the next
		// get at once.
		editor.apply();
	}

	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = prefs(context);
		if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		// Every other default is read as a string, and a null default gives null when the key is
		// missing.
		return sp.getString(key, (String) defaultValue);
	}
}
