/*
 * Activity opened from a tapped notification that shows nothing of its own: it turns the intent
 * extras into a PushConfig.Notification, stores it in the receiver's shared field, broadcasts the
 * click code to the app's receivers and finishes at once.
 */
package com.tutk.tutkpush.tutk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tutk.tutkpush.PushConfig
import com.tutk.tutkpush.TutkPush
import core.Logger as PushLog

class TutkNotificationActivity : Activity() {

    companion object {
        private const val TAG = "TutkNotificationActivity"
    }

    private fun parseIntent(intent: Intent?): PushConfig.Notification? {
        val extras: Bundle = intent?.extras ?: return null
        extras.keySet()?.let { it ->
            for (key in it) {
                PushLog.verbose(TAG, "parseIntent key = $key value = ${extras.get(key)}")
            }
        }
        return TutkPush.parseIntent(extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PushLog.info(TAG, "--------------onCreate--------------")

        // When the intent has no extras or parsing yields null, the shared field keeps whatever it
        // held before, and the click broadcast is still sent.
        parseIntent(intent)?.let {
            PushLog.debug(TAG, "make PushConfig.Notification with parseIntent")
            TutkNotificationReceiver.setNotification(it)
        }

        val bundle = Bundle()
        bundle.putInt(
            TutkNotificationReceiver.BUNDLE_BROADCAST,
            TutkNotificationReceiver.BROADCAST_NOTIFY_CLICK
        )
        TutkNotificationReceiver.sendToReceivers(
            this,
            bundle
        )
        finish()
    }
}
