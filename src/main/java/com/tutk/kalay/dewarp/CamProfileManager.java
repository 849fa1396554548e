/*
 * Stores a fisheye lens circle (center and radius) for each device and picture size. Each device
 * gets its own preferences file. Inside it, the width x height text, for example "1920x1080",
 * prefixes three float entries (_x, _y and _radius). saveProfile writes all three in one edit, and
 * getProfile reads them back.
 */
package com.tutk.kalay.dewarp;

import android.content.Context;
import android.content.SharedPreferences;

import com.tutk.module.kidewarp.CamProfile;

/** Keeps each device's fisheye profile (the lens circle) for each picture size. */
public class CamProfileManager {
	private static SharedPreferences prefs(Context context, String device) {
		return context.getSharedPreferences("camprofile" + device, Context.MODE_PRIVATE);
	}

	/** The profile saved for [device] at this size, or null. */
	public static CamProfile getProfile(Context context, String device, int width, int height) {
		SharedPreferences p = prefs(context, device);
		String key = width + "x" + height;
		// The radius entry marks a saved profile, so without it nothing was saved at this size.
		if (!p.contains(key + "_radius")) {
			return null;
		}
		CamProfile profile = new CamProfile();
		profile.centerX = p.getFloat(key + "_x", 0f);
		profile.centerY = p.getFloat(key + "_y", 0f);
		profile.radius = p.getFloat(key + "_radius", 0f);
		return profile;
	}

	public static void saveProfile(Context context, String device, int width, int height, CamProfile profile) {
		String key = width + "x" + height;
		prefs(context, device).edit().putFloat(key + "_x", profile.centerX).putFloat(key + "_y", profile.centerY)
				.putFloat(key + "_radius", profile.radius).apply();
	}
}
