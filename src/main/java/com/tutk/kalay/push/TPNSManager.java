package com.tutk.kalay.push;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/** The push server's address (queries are appended to it) and the phone's ids it is told. */
public class TPNSManager {
	/** Placeholder host: the older app's push server is not part of this tree. */
	public static String URL = "https://push.example/tpns/apns.php?";

	public static String getUDID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String get_model() {
		return Build.MODEL;
	}
}
