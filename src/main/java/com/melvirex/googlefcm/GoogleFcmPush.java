/*
 * Builds query-string requests for the push server and hands each one to a TPNSTask to run, using
 * the FCM app id and the UDID from TPNSManager. register announces this client and its token, and
 * mapping and unmapping add or remove one device uid. syncMapping and unmappingAll both send a
 * mapsync command whose map is a Base64 JSON list of uids; unmappingAll sends an empty list.
 * GOOGLE_TOKEN must be set before register runs.
 */
package com.melvirex.googlefcm;

import android.content.Context;
import android.util.Base64;

import com.tutk.kalay.DeviceInfo;
import com.tutk.kalay.NewMultiViewActivity;
import com.tutk.kalay.push.TPNSManager;
import com.tutk.kalay.push.TPNSTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleFcmPush {
	public static String GOOGLE_APPID = "com.tutk.kalayapp"+"(Fcm)";
	private static final String logTag = GoogleFcmPush.class.getSimpleName();
	public final static String PUSH_GOOGLE_SENDERID = "935793047540";
	public static String GOOGLE_TOKEN = null;
	public static boolean mStartGoogle = false;
	
	/**
	 * If GOOGLE_TOKEN is still null, StringBuilder appends the text null, so the request carries
	 * token=null.
	 */
	public static void register(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(TPNSManager.URL).append("cmd=client&os=android")
		.append("&appid=").append(GOOGLE_APPID)
		.append("&udid=").append(TPNSManager.getUDID(context))
		.append("&lang=").append(TPNSManager.getLanguage())
		.append("&token=").append(GOOGLE_TOKEN)
		.append("&dev=").append("0");
		new TPNSTask(context, 0).execute(sb.toString());
	}
	
	public static void mapping(Context context,String uid) {
		StringBuilder sb = new StringBuilder();
		sb.append(TPNSManager.URL).append("cmd=mapping&os=android")
				.append("&appid=").append(GOOGLE_APPID)
				.append("&udid=").append(TPNSManager.getUDID(context))
				.append("&uid=").append(uid)
				.append("&interval=").append("0");
		// The uid goes to the task as a second argument beside the URL. Each command kind uses its
		// own task code, and both mapsync senders share code 3.
		new TPNSTask(context, 1).execute(sb.toString(), uid);
	}

	public static void unmapping(Context context,String uid) {
		StringBuilder sb = new StringBuilder();
		sb.append(TPNSManager.URL).append("cmd=rm_mapping&os=android")
				.append("&appid=").append(GOOGLE_APPID)
				.append("&udid=").append(TPNSManager.getUDID(context))
				.append("&uid=").append(uid)
				.append("&interval=").append("0");
		new TPNSTask(context, 2).execute(sb.toString(), uid);
	}
	
	public static void syncMapping(Context context) {
		try {
			JSONArray jMapLst = new JSONArray();
			JSONObject object = null;
			// Reads the shared DeviceList directly, so the map that is sent reflects that list at
			// call time.
			for (DeviceInfo dev: NewMultiViewActivity.DeviceList) {
				// only devices with notifications switched on
				if (dev.NotificationMode == 1) {
					object = new JSONObject();
					object.put("uid", dev.UID);
					object.put("interval", 0);
					jMapLst.put(object);
				}
			}
			
			byte[] data = jMapLst.toString().getBytes();
			// For one enabled device with uid ABC, the list is a one-element array holding uid ABC
			// and interval 0. NO_WRAP keeps the Base64 text on one line so it cannot break the
			// query.
			String jmapStr = Base64.encodeToString(data, Base64.NO_WRAP);
			
			StringBuilder sb = new StringBuilder();
			sb.append(TPNSManager.URL).append("cmd=mapsync&os=android")
					.append("&appid=").append(GOOGLE_APPID)
					.append("&udid=").append(TPNSManager.getUDID(context))
					.append("&interval=").append(0)
					.append("&map=").append(jmapStr);
			new TPNSTask(context, 3).execute(sb.toString());
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}


	public static void unmappingAll(Context context) {
		// An empty list serializes to [] and encodes to W10=, so this sync carries no uids at all.
		JSONArray jMapLst = new JSONArray();
		
		byte[] data = jMapLst.toString().getBytes();
		String jmapStr = Base64.encodeToString(data, Base64.NO_WRAP);
		
		StringBuilder sb = new StringBuilder();
		sb.append(TPNSManager.URL).append("cmd=mapsync&os=android")
				.append("&appid=").append(GOOGLE_APPID)
				.append("&udid=").append(TPNSManager.getUDID(context))
				.append("&map=").append(jmapStr)
				.append("&interval=").append("0");
		new TPNSTask(context, 3).execute(sb.toString());
	}
}
