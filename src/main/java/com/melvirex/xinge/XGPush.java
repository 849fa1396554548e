package com.melvirex.xinge;

import android.content.Context;

import com.tutk.kalay.push.TPNSManager;
import com.tutk.kalay.push.TPNSTask;

/**
 * The XG (China) client of the push server: mapping and unmapping a device for this phone, built
 * like GoogleFcmPush with the XG app id and token.
 */
public class XGPush {
	public static String XG_APPID = "com.tutk.kalayapp" + "(XG)";
	public static String XGPush_TOKEN = null;

	public static void mapping(Context context, String uid) {
		StringBuilder sb = new StringBuilder();
		sb.append(TPNSManager.URL).append("cmd=mapping&os=android")
				.append("&appid=").append(XG_APPID)
				.append("&udid=").append(TPNSManager.getUDID(context))
				.append("&uid=").append(uid);
		new TPNSTask(context, 1).execute(sb.toString(), uid);
	}

	public static void unmapping(Context context, String uid) {
		StringBuilder sb = new StringBuilder();
		sb.append(TPNSManager.URL).append("cmd=rm_mapping&os=android")
				.append("&appid=").append(XG_APPID)
				.append("&udid=").append(TPNSManager.getUDID(context))
				.append("&uid=").append(uid);
		new TPNSTask(context, 2).execute(sb.toString(), uid);
	}
}
