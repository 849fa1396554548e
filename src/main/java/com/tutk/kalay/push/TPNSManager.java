package com.tutk.kalay.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.tutk.kalay.ChannelViewActivity;
import com.tutk.kalay.DeviceInfo;
import com.tutk.kalay.NewMultiViewActivity;
import com.tutk.kalay.R;

import java.util.Locale;

/**
 * The push server's address (queries are appended to it), the phone's ids it is told, and the
 * local notifications of the events it pushes for the devices in the older app's device list.
 */
public class TPNSManager {
	/** Placeholder host: the older app's push server is not part of this tree. */
	public static String URL = "https://push.example/tpns/apns.php?";
	private static final String CHANNEL_ID = "tpns";

	public static String getUDID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String get_model() {
		return Build.MODEL;
	}

	public static boolean isUIDExist(Context context, String uid) {
		return find(uid) != null;
	}

	/** The device's type (1 doorphone, 2 DVR, else a camera); 0 when it is not in the list. */
	public static int getDevType(Context context, String uid) {
		DeviceInfo dev = find(uid);
		return dev == null ? 0 : dev.Type;
	}

	public static void showNotification(Context context, String uid, String alert, String type, double time) {
		notify(context, uid, alert, time, null);
	}

	/** A tap opens the DVR's channel grid at the event's channel. */
	public static void showNotificationDvr(Context context, String uid, String alert, String type, String event, double time) {
		DeviceInfo dev = find(uid);
		Intent open = new Intent(context, ChannelViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("dev_uuid", dev.UUID).putExtra("dev_uid", uid).putExtra("dev_nickname", dev.NickName)
				.putExtra("view_acc", dev.View_Account).putExtra("view_pwd", dev.View_Password)
				.putExtra("event_type", type).putExtra("event", event);
		notify(context, uid, alert, time, open);
	}

	public static void showNotificationCam(Context context, String uid, String alert, String type, double time) {
		notify(context, uid, alert, time, null);
	}

	private static DeviceInfo find(String uid) {
		for (DeviceInfo dev : NewMultiViewActivity.DeviceList) {
			if (dev.UID != null && dev.UID.equals(uid)) {
				return dev;
			}
		}
		return null;
	}

	/** One notification a device, titled with its name, at the event's time (seconds). */
	private static void notify(Context context, String uid, String alert, double time, Intent open) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_logo_gray)
				.setContentTitle(find(uid).NickName)
				.setContentText(alert)
				.setAutoCancel(true);
		if (time > 0) {
			builder.setWhen((long) (time * 1000)).setShowWhen(true);
		}
		if (open != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, uid.hashCode(), open,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(uid.hashCode(), builder.build());
	}
}
