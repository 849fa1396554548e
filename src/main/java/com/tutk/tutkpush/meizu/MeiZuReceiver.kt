/*
 * Turns the push SDK's register and unregister results into calls on TutkPush.mPushListener, each
 * tagged with PUSH_TYPE. A non-empty pushId is passed on as the token, while a null or empty id,
 * or a failed unregister, is reported as a failure with a fixed code. Arrived and clicked
 * notifications are only logged, and alias, tag and switch results are dropped.
 */
package com.tutk.tutkpush.meizu

import android.content.Context
import core.Logger as AppLogger
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus
import com.tutk.tutkpush.TutkPush

class MeiZuReceiver : MzPushMessageReceiver() {

    //注册失败或者成功会回调这个方法
    override fun onRegisterStatus(context: Context, registerStatus: RegisterStatus) {
        AppLogger.log("meizu", "onRegisterStatus registerStatus ${registerStatus.pushId}")
        // isNullOrEmpty makes both a null and an empty id count as a failed registration with code
        // -2; any other value is forwarded unchanged as the token.
        if (registerStatus.pushId.isNullOrEmpty()) {
            TutkPush.mPushListener.onRegisterFailed(PUSH_TYPE, -2)
        } else {
            TutkPush.mPushListener.onTokenReceived(PUSH_TYPE, registerStatus.pushId)
        }
    }

    override fun onNotificationArrived(context: Context, mzPushMessage: MzPushMessage) {
        AppLogger.log("meizu", "onNotificationArrived mzPushMessage $mzPushMessage")
    }

    override fun onNotificationClicked(context: Context, mzPushMessage: MzPushMessage) {
        AppLogger.log("meizu", "onNotificationClicked mzPushMessage $mzPushMessage")
    }

    override fun onUnRegisterStatus(context: Context, unRegisterStatus: UnRegisterStatus) {
        AppLogger.log("meizu", "onUnRegisterStatus unRegisterStatus ${unRegisterStatus.isUnRegisterSuccess}")
        // The unregister result splits the same way: success calls onUnregistered, and failure
        // calls onUnregisterFailed with code -13.
        if (unRegisterStatus.isUnRegisterSuccess) {
            TutkPush.mPushListener.onUnregistered(PUSH_TYPE)
        } else {
            TutkPush.mPushListener.onUnregisterFailed(PUSH_TYPE, -13)
        }
    }

    /**
     * Alias, tag and push switch results are accepted and ignored; nothing is logged or forwarded.
     */
    override fun onSubAliasStatus(context: Context, subAliasStatus: SubAliasStatus) {

    }

    override fun onSubTagsStatus(context: Context, subTagsStatus: SubTagsStatus) {

    }

    override fun onPushStatus(context: Context, pushSwitchStatus: PushSwitchStatus) {

    }

    companion object {
        /**
         * The same tag is the first argument of every listener call made in this receiver.
         */
        private const val PUSH_TYPE = "meizu"
    }
}
