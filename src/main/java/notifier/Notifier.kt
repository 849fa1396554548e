/*
 * Posts one high-importance notification per device event on a single channel, carrying the
 * event's fields in a tap intent for TutkNotificationActivity.
 */
package notifier

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.tutk.tutkpush.tutk.TutkNotificationActivity
import com.tutk.tutkpush.tutk.TutkNotificationReceiver

/** Shows a device's event as a notification; a tap opens TutkNotificationActivity with the event's fields. */
object Notifier {
    private const val CHANNEL_ID = "tutk_push"

    /** Small icon set by the FCM config; 0 = the app's icon. */
    @Volatile
    var smallIcon = 0

    fun notifyMassage(context: Context, alert: String, uid: String, eventType: String, eventTime: String, channel: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; creating the same id again on each call leaves the
        // existing channel in place.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_HIGH))
        }
        // One id is both the PendingIntent request code and the notification id: a repeat of the
        // same uid and eventTime replaces the earlier notification and its extras, while different
        // events stay separate entries with their own extras.
        val id = (uid + eventTime).hashCode()
        val open = Intent(context, TutkNotificationActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(TutkNotificationReceiver.BUNDLE_UID, uid)
            .putExtra(TutkNotificationReceiver.BUNDLE_EVENT_TYPE, eventType)
            .putExtra(TutkNotificationReceiver.BUNDLE_ALERT, alert)
            .putExtra(TutkNotificationReceiver.BUNDLE_EVENT_TIME, eventTime)
            .putExtra(TutkNotificationReceiver.BUNDLE_CHANNEL, channel)
        val tap = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Falls back from the configured icon to the app's icon, then to the platform default,
        // skipping a zero at each step.
        val icon = smallIcon.takeIf { it != 0 } ?: context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.sym_def_app_icon
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(alert)
            .setAutoCancel(true)
            .setContentIntent(tap)
            .build()
        manager.notify(id, notification)
    }
}
