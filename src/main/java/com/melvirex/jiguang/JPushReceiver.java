/*
 * Handles JPush broadcasts. On registration it stores the registration id as JPush_TOKEN, then
 * registers the client and syncs the device mappings. On a received message it parses the extra
 * JSON and either shows a notification by device type or unmaps an unknown uid. Other actions are
 * ignored.
 */
package com.melvirex.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.tutk.kalay.push.TPNSManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
			bundle.getString("cn.jpush.android.APPKEY");
			// The token must be stored before register runs, since register reads JPush_TOKEN.
			JPush.JPush_TOKEN = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.d("push JPush", "first lunch app");
			JPush.register(context);
			JPush.syncMapping(context);
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
			String registrationID = JPushInterface.getRegistrationID(context);
			// Refreshes the static token, which starts null in each new process.
			JPush.JPush_TOKEN = registrationID;
			String message = bundle.getString("cn.jpush.android.EXTRA");
			String dev_uid = null;
			String dev_alert = null;
			String dev_type = null;
			String event = null;
			double time_interval = 0;
			if (!TextUtils.isEmpty(message)) {
				try {
					JSONObject jsonObject = new JSONObject(message);
					if (!jsonObject.isNull("uid")) {
						dev_uid = jsonObject.getString("uid");
						// Each getString or getDouble throws when its key is missing, and the
						// fields read before it keep their values. For example, with alert
						// missing, dev_uid and dev_type stay set, dev_alert stays null and
						// time_interval stays 0.
						dev_type = jsonObject.getString("event_type");
						// event_time is not kept, but a message without it still stops parsing at
						// this line.
						jsonObject.getString("event_time");
						dev_alert = jsonObject.getString("alert");
						time_interval = jsonObject.getDouble("received_at");
						if (!jsonObject.isNull("MSG")) {
							event = jsonObject.getString("MSG");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			Log.d("push JPush", "dev_uid= " + dev_uid + " dev_type = "
					+ dev_type + " dev_alert = " + dev_alert + " event = "
					+ event);
			boolean isExitsUID = TPNSManager.isUIDExist(context, dev_uid);
			Log.d("JPush", "isExitsUID = " + isExitsUID);
			if (!isExitsUID) {
				// 清除退出的設備
				if (dev_uid != null) JPush.unmapping(context, dev_uid);
			}else {
				// 推通用通知
				int devType = TPNSManager.getDevType(context, dev_uid);
				if (devType == 1) {
					TPNSManager.showNotification(context, dev_uid,
							dev_alert, dev_type, time_interval);
				}else if (devType == 2) {
					TPNSManager.showNotificationDvr(context, dev_uid,
							dev_alert, dev_type, event, time_interval);
				}else {
					TPNSManager.showNotificationCam(context, dev_uid,
							dev_alert, dev_type, time_interval);
				}
			}
		}
	}
}
