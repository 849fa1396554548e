/*
 * Receives FCM messages and collects the device fields from the data map. For a device known to
 * TPNSManager it shows a notification chosen by the device type. For an unknown uid it asks the
 * push server, through GoogleFcmPush, to remove the mapping. A notification payload is only
 * logged.
 */
package com.melvirex.googlefcm;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tutk.kalay.push.TPNSManager;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private final String logTag = MyFirebaseMessagingService.class.getSimpleName();
	private String token = "";
	private Context context;

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);
		Log.i(logTag, "==onMessageReceived==");

		context = getApplicationContext();
		String dev_uid = null;
		String dev_alert = null;
		String dev_type = null;
		String event = null;
		// Fields missing from the data map stay null, and time_interval stays 0.
		double time_interval = 0;
		// Check if message contains a data payload.
		if (remoteMessage != null) {
			if (remoteMessage.getData().size() > 0) {
				for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {

					String key = entry.getKey();
					if ("uid".equals(key)) {
						dev_uid = entry.getValue();
					} else if ("alert".equals(key)) {
						dev_alert = entry.getValue();
					} else if ("event_type".equals(key)) {
						dev_type = entry.getValue();
					} else if ("MSG".equals(key)) {
						event = entry.getValue();
					}else if ("received_at".equals(key)) {
						// received_at must parse as a double; otherwise Double.valueOf throws
						// NumberFormatException out of this method.
						time_interval = Double.valueOf(entry.getValue());
					}
					Log.i(logTag, "onMessageReceived Key=" + entry.getKey()
							+ " Value=" + entry.getValue());
				}

				Log.d("push fcm", "dev_uid= " + dev_uid + " dev_type = "
						+ dev_type + " dev_alert = " + dev_alert + " event = "
						+ event);
				// When the data map lacks uid, dev_uid is null here and the unmapping below is
				// skipped.
				boolean isExitsUID = TPNSManager.isUIDExist(context, dev_uid);
				Log.i(logTag, "isExitsUID = " + isExitsUID);
				if (!isExitsUID) {
					// 清除退出的設備
					if (dev_uid != null) GoogleFcmPush.unmapping(context, dev_uid);
					// Returning here also skips the notification payload logging below.
					return;
				}else {
					// 推通用通知
					int devType = TPNSManager.getDevType(context, dev_uid);
					// Type 1 gets the plain notification, type 2 the DVR one that also carries the
					// MSG text, and any other value the camera one.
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
		// Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null) {
			Log.i(logTag, "Message Notification getBody: "
					+ remoteMessage.getNotification().getBody());
			Log.i(logTag, "Message Notification getTitle: "
					+ remoteMessage.getNotification().getTitle());
		}
	}

	//是否被刪除
	@Override
	public void onDeletedMessages() {
		// Only logs; messages reported as deleted are not fetched again here.
		super.onDeletedMessages();
		Log.i(logTag, "==onDeletedMessages==");
	}


}
