package com.melvirex.xinge;

import android.content.Context;
import android.util.Base64;

import com.tutk.kalay.DeviceInfo;
import com.tutk.kalay.NewMultiViewActivity;
import com.tutk.kalay.push.TPNSManager;
import com.tutk.kalay.push.TPNSTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The XG (China) client of the push server: registering this phone, mapping and unmapping a
 * device, and syncing the mapped list, built like GoogleFcmPush with the XG app id and token. The
 * Xiaomi and Meizu ids are those XG passes on to their push services (none set here).
 */
public class XGPush {
	public static String XG_APPID = "com.tutk.kalayapp" + "(XG)";
	public static String XGPush_TOKEN = null;
	public static String MI_PUSH_APPID = "";
	public static String MI_PUSH_APPKEY = "";
	public static String MZ_PUSH_APPID = "";
	public static String MZ_PUSH_APPKEY = "";

	public static void register(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(TPNSManager.URL).append("cmd=client&os=android")
				.append("&appid=").append(XG_APPID)
				.append("&udid=").append(TPNSManager.getUDID(context))
				.append("&lang=").append(TPNSManager.getLanguage())
				.append("&token=").append(XGPush_TOKEN)
				.append("&dev=").append("0");
		new TPNSTask(context, 0).execute(sb.toString());
	}

	/** One mapsync request with the devices whose notifications are on. */
	public static void syncMapping(Context context) {
		try {
			JSONArray jMapLst = new JSONArray();
			for (DeviceInfo dev : NewMultiViewActivity.DeviceList) {
				if (dev.NotificationMode == 1) {
					jMapLst.put(new JSONObject().put("uid", dev.UID));
				}
			}
			String jmapStr = Base64.encodeToString(jMapLst.toString().getBytes(), Base64.NO_WRAP);
			StringBuilder sb = new StringBuilder();
			sb.append(TPNSManager.URL).append("cmd=mapsync&os=android")
					.append("&appid=").append(XG_APPID)
					.append("&udid=").append(TPNSManager.getUDID(context))
					.append("&map=").append(jmapStr);
			new TPNSTask(context, 3).execute(sb.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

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
