/*
 * Push service that only logs: each new token and each data message is written to the log under
 * TAG, and neither is passed on.
 */
package com.tutk.tutkpush.honor

import android.util.Log
import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg

class HonorService : HonorMessageService() {

    override fun onNewToken(pushToken: String) {
        Log.i(TAG, "pushToken:$pushToken")
    }

    override fun onMessageReceived(msg: HonorPushDataMsg) {
        Log.i(TAG, "HonorPushDataMsg:$msg")
    }

    companion object {
        private const val TAG = "HonorService"
    }

}
