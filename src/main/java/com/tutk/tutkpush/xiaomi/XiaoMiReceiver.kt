/*
 * Receives callbacks from the Xiaomi push SDK, logs them, and reports registration and
 * unregistration outcomes to TutkPush.mPushListener. Command results are dispatched by command
 * name, and only a result code of 0 counts as success, in which case the command's arguments are
 * copied into this instance's fields. Message callbacks copy content, topic, alias and user
 * account into the same fields before logging the content. The listener hears about registration
 * only through onReceiveRegisterResult; onCommandResult just records the id.
 */
package com.tutk.tutkpush.xiaomi

import android.content.Context
import core.Logger as AppLogger
import com.tutk.tutkpush.TutkPush
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class XiaoMiReceiver :PushMessageReceiver(){
    companion object {
        private const val PUSH_TYPE:String = "xiaomi"
    }

    /**
     * These hold the latest values seen by this instance; each callback overwrites what the
     * previous one stored.
     */
    private var mRegId: String? = null
    private var mMessage: String? = null
    private var mTopic: String? = null
    private var mAlias: String? = null
    private var mUserAccount: String? = null
    private var mStartTime: String? = null
    private var mEndTime: String? = null
    private var mCommand: String? = null
    private val mResultCode = -1L
    private var mReason: String? = null

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage) {
        val command: String? = message.command
        AppLogger.log(PUSH_TYPE,"onCommandResult command = $command code = ${message.resultCode.toInt()}")
        val arguments = message.commandArguments
        // Arguments are positional, and a list that is too short leaves the missing ones null, so
        // a one-element list gives cmdArg2 = null.
        val cmdArg1 = if (arguments.size > 0) arguments[0] else null
        val cmdArg2 = if (arguments.size > 1) arguments[1] else null
        when (command) {
            "register" -> {
                // A non-zero code leaves mRegId unchanged and notifies nobody.
                if (message.resultCode.toInt() == 0) {
                    mRegId = cmdArg1
                    AppLogger.log(PUSH_TYPE,"onCommandResult mRegId = $mRegId")
                }
            }
            "set-alias" -> {
                if (message.resultCode.toInt() == 0) {
                    mAlias = cmdArg1
                }
            }
            "unset-alias" -> {
                // Unsetting also stores the alias named by the command, so mAlias holds that alias
                // after either command succeeds.
                if (message.resultCode.toInt() == 0) {
                    mAlias = cmdArg1
                }
            }
            "accept-time" -> {
                if (message.resultCode.toInt() == 0) {
                    mStartTime = cmdArg1
                    mEndTime = cmdArg2
                }
            }
            "unregister" ->{
                // Unregister is the only command here that reports both outcomes to the listener,
                // using -11 as the failure code.
                if (message.resultCode.toInt() == 0) {
                    TutkPush.mPushListener.onUnregisterSuccess(PUSH_TYPE)
                } else {
                    TutkPush.mPushListener.onUnregisterFailure(PUSH_TYPE,-11)
                }
            }
            "unsubscibe-topic" -> {
                if (message.resultCode.toInt() == 0) {
                    mTopic = cmdArg1
                }
            }
            "subscribe-topic"-> {
                if (message.resultCode.toInt() == 0) {
                    mTopic = cmdArg1
                }
            }
            else -> {}
        }
    }

    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage) {
        // Pass-through messages are only recorded and logged; nothing is forwarded to the
        // listener.
        mMessage = message.content
        mTopic = message.topic
        mAlias = message.alias
        mUserAccount = message.userAccount
        AppLogger.log(PUSH_TYPE,"onReceivePassThroughMessage mMessage = $mMessage")
    }

    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage) {
        mMessage = message.content
        mTopic = message.topic
        mAlias = message.alias
        mUserAccount = message.userAccount
        AppLogger.log(PUSH_TYPE,"onNotificationMessageClicked mMessage = $mMessage")
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage) {
        mMessage = message.content
        mTopic = message.topic
        mAlias = message.alias
        mUserAccount = message.userAccount
        AppLogger.log(PUSH_TYPE,"onNotificationMessageArrived mMessage = $mMessage")
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {
        val command = message.command
        AppLogger.log(PUSH_TYPE,"onReceiveRegisterResult code = ${message.resultCode.toInt()}")
        val arguments = message.commandArguments
        val cmdArg1 = if (arguments.size > 0) arguments[0] else null
        val cmdArg2 = if (arguments.size > 1) arguments[1] else null
        // Any command other than register is ignored here.
        if ("register" == command) {
            if (message.resultCode.toInt() == 0) {
                mRegId = cmdArg1
                AppLogger.log(PUSH_TYPE,"startPush mRegId = $mRegId")
                // A zero result code with a missing or empty first argument still counts as
                // failure with code -2, so the listener never receives an empty id.
                if(mRegId.isNullOrEmpty()){
                    TutkPush.mPushListener.onRegisterFailure(PUSH_TYPE,-2)
                } else {
                    TutkPush.mPushListener.onRegisterSuccess(PUSH_TYPE,mRegId!!)
                }
            } else {
                TutkPush.mPushListener.onRegisterFailure(PUSH_TYPE,-11)
            }
        }
    }

}
