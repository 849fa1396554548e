/*
 * Receives callbacks from the vivo push SDK; it only logs a clicked notification's content under
 * the vi_vo tag.
 */
package com.tutk.tutkpush.vivo

import android.content.Context
import core.Logger as AppLogger
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VivoReceiver : OpenClientPushMessageReceiver() {
    companion object {
        private const val PUSH_TYPE:String = "vivo"
    }

    override fun onNotificationMessageClicked(context: Context?, message: UPSNotificationMessage?) {
        // A null message logs the text null instead of throwing.
        AppLogger.log("vi_vo","onNotificationMessageClicked msg = ${message?.content}")
    }

    override fun onReceiveRegId(context: Context?, regId: String?) {
    }
}
