/*
 * Sends push-server requests for the jiguang channel, building each query string with the fixed
 * JPush app id and the UDID from TPNSManager and running it in a TPNSTask. register reports this
 * client with JPush_TOKEN and the phone model, and mapping and unmapping add or drop one uid.
 * syncMapping and unmappingAll send a mapsync with a Base64 JSON list of uids, which is empty for
 * unmappingAll. JPushReceiver fills JPush_TOKEN and then calls register followed by syncMapping.
 */
package com.melvirex.jiguang;

import android.content.Context;
import android.util.Base64;

import com.tutk.kalay.DeviceInfo;
import com.tutk.kalay.NewMultiViewActivity;
import com.tutk.kalay.push.TPNSManager;
import com.tutk.kalay.push.TPNSTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JPush {
	private static final String logTag = JPush.class.getSimpleName();
	/**
	 * JPushReceiver sets this from the registration broadcast and refreshes it on each received
	 * message. It is null until then, and register would send a null value as the text null.
	 */
	public static String JPush_TOKEN = null;
	
	public static void register(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(TPNSManager.URL).append("cmd=client&os=jiguang")
		.append("&appid=").append("com.tutk.kalay(JPush)")
		.append("&udid=").append(TPNSManager.getUDID(context))
		.append("&lang=").append(TPNSManager.getLanguage())
		.append("&token=").append(JPush_TOKEN)
		.append("&model=").append(TPNSManager.get_model())
		.append("&dev=").append("0");
		new TPNSTask(context, 0).execute(sb.toString());
	}
	
	public static void mapping(Context context,String uid) {
		StringBuilder sb = new StringBuilder();
		sb.append(TPNSManager.URL).append("cmd=mapping&os=jiguang")
				.append("&appid=").append("com.tutk.kalay(JPush)")
				.append("&udid=").append(TPNSManager.getUDID(context))
				.append("&uid=").append(uid)
				.append("&interval=").append("0");
		new TPNSTask(context, 1).execute(sb.toString(), uid);
	}

	public static void unmapping(Context context,String uid) {
		StringBuilder sb = new StringBuilder();
		sb.append(TPNSManager.URL).append("cmd=rm_mapping&os=jiguang")
				.append("&appid=").append("com.tutk.kalay(JPush)")
				.append("&udid=").append(TPNSManager.getUDID(context))
				.append("&uid=").append(uid)
				.append("&interval=").append("0");
		new TPNSTask(context, 2).execute(sb.toString(), uid);
	}
	
	/**
	 * Unlike the FCM version, entries carry only the uid, and the request sends no interval
	 * parameter.
	 */
	public static void syncMapping(Context context) {
		try {
			JSONArray jMapLst = new JSONArray();
			JSONObject object = null;
			for(DeviceInfo dev: NewMultiViewActivity.DeviceList) {
				// only devices with notifications switched on
				if(dev.NotificationMode == 1) {
					object = new JSONObject();
					object.put("uid", dev.UID);
					jMapLst.put(object);
				}
			}
			
			byte[] data = jMapLst.toString().getBytes();
			// With two enabled devices, the list holds two uid objects, one per device. Devices
			// whose NotificationMode is not 1 are left out. NO_WRAP keeps the encoded text free of
			// line breaks.
			String jmapStr = Base64.encodeToString(data, Base64.NO_WRAP);
			
			StringBuilder sb = new StringBuilder();
			sb.append(TPNSManager.URL).append("cmd=mapsync&os=jiguang")
					.append("&appid=").append("com.tutk.kalay(JPush)")
					.append("&udid=").append(TPNSManager.getUDID(context))
					.append("&map=").append(jmapStr);
			new TPNSTask(context, 3).execute(sb.toString());
		} catch(JSONException e) {
			// A JSONException stops the sync before any request is sent.
			e.printStackTrace();
		}
	}

	public static void unmappingAll(Context context) {
		JSONArray jMapLst = new JSONArray();
		
		byte[] data = jMapLst.toString().getBytes();
		String jmapStr = Base64.encodeToString(data, Base64.NO_WRAP);
		
		StringBuilder sb = new StringBuilder();
		sb.append(TPNSManager.URL).append("cmd=mapsync&os=jiguang")
				.append("&appid=").append("com.tutk.kalay(JPush)")
				.append("&udid=").append(TPNSManager.getUDID(context))
				.append("&map=").append(jmapStr)
				.append("&interval=").append("0");
		new TPNSTask(context, 3).execute(sb.toString());
	}
}
