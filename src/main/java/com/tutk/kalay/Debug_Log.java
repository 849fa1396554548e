package com.tutk.kalay;

import android.util.Log;

/** The older app's log: written only while the debug switch is on. */
public class Debug_Log {
	public static boolean isDebug = false;

	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}
}
