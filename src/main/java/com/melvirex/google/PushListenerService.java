/*
 * Receives GCM push messages, pulls the device fields out of the message bundle, and shows a
 * notification when TPNSManager knows the device. For an unknown device it asks the push server to
 * drop that uid's mapping. The unmapping request goes through GoogleFcmPush, so it uses the FCM
 * app id.
 */
package com.melvirex.google;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.melvirex.googlefcm.GoogleFcmPush;
import com.tutk.kalay.Debug_Log;
import com.tutk.kalay.push.TPNSManager;

public class PushListenerService  extends GcmListenerService {

	private static final String logTag = PushListenerService.class.getSimpleName();
	private String token = "";
	private Context context;
	
	@Override
	public void onMessageReceived(String from, Bundle data) {
		Log.d(logTag, "onMessageReceived");
		
		if(data != null) {
			context = getApplicationContext();
			String dev_uid = data.getString("uid");
			String dev_alert = data.getString("alert");
			String dev_type = data.getString("event_type");
			String event = data.getString("MSG", null);
			// Bundle.getDouble yields 0.0 when received_at is absent or not a double, so such a
			// message carries a zero timestamp.
			double time_interval = data.getDouble("received_at");
			
			Log.d("push gcm", "dev_uid= " + dev_uid + " dev_type = " + dev_type + " dev_alert = " + dev_alert + " event = " + event);
			boolean isExitsUID = TPNSManager.isUIDExist(context, dev_uid);
			Debug_Log.d(logTag, "isExitsUID = " + isExitsUID);
			if (!isExitsUID) {
				// A message without a uid also lands here, but it sends nothing because there is
				// no uid to unmap.
				if (dev_uid != null) GoogleFcmPush.unmapping(context, dev_uid);
			}
			else {
				int devType = TPNSManager.getDevType(context, dev_uid);
				if (devType == 1) {
					TPNSManager.showNotification(context, dev_uid, dev_alert, dev_type, time_interval);
				}else if (devType == 2) {
					TPNSManager.showNotificationDvr(context, dev_uid, dev_alert, dev_type, event, time_interval);
				}else {
					TPNSManager.showNotificationCam(context, dev_uid, dev_alert, dev_type, time_interval);
				}
			}
		}
	}
}
