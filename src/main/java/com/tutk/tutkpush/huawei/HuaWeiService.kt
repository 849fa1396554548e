/*
 * Push service in which a refreshed token is logged and then handed to TutkPush.mPushListener
 * under the type "huawei", while incoming messages are logged and go no further.
 */
package com.tutk.tutkpush.huawei

import core.Logger as AppLogger
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.tutk.tutkpush.TutkPush

class HuaWeiService : HmsMessageService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.log(TAG, "onNewToken token = $token")
        TutkPush.mPushListener.onTokenReceived("huawei", token)
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
        // The message content is never read; only the fact that the call happened is logged.
        AppLogger.log(TAG, "onMessageReceived is called")
    }

    companion object {
        private const val TAG = "HuaWeiPushService"
    }

}
