/*
 * Receives the result of a WeChat Open SDK payment and reports it through WxPayCallbacks. onCreate
 * shows the result layout, builds an IWXAPI from the app id that WxPayCallbacks supplies, and
 * passes the launching intent to responseHandler. onNewIntent repeats that hand-off when an intent
 * reaches an existing instance. The handler ignores every response that is not a pay result, maps
 * the error code to one of three callbacks, and closes the activity.
 */
package com.tutk.paylibrary.wechatpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import paycore.WxPayCallbacks
import payres.WxPayLayouts

open class BaseWXPayEntryActivity : Activity() {
    private val logTag: String = "WXPayEntryActivity"
    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(WxPayLayouts.activity_wxpay_result)

        Log.i(logTag, "[onCreate] VsaasApi.INSTANCE.getWeChatAppId() = ${WxPayCallbacks.getWeChatAppId()}")

        wxApi = WXAPIFactory.createWXAPI(this, WxPayCallbacks.getWeChatAppId())
        // handleIntent parses the result carried by the intent and calls back into
        // responseHandler.onResp.
        wxApi?.handleIntent(intent, responseHandler)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this result instead of the one
        // that started the activity.
        setIntent(intent)
        wxApi?.handleIntent(intent, responseHandler)
    }

    private val responseHandler = object : IWXAPIEventHandler {
        override fun onReq(req: BaseReq?) {
        }

        override fun onResp(resp: BaseResp?) {
            resp?.run {
                // A response of any other command type returns without finish, so the activity
                // stays open.
                if (type != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return
                }

                Log.i(logTag, "[onResp] resp.errCode = ${resp.errCode}")

                when (errCode) {
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        WxPayCallbacks.onPayCancel()
                        finish()
                    }
                    BaseResp.ErrCode.ERR_OK -> {
                        // Success passes an empty string; the failure branch passes the error code
                        // as text, so -1 becomes "-1". Every pay result calls finish after its
                        // callback.
                        WxPayCallbacks.onPaySuccess("")
                        finish()
                    }
                    else -> {
                        WxPayCallbacks.onPayFailed(errCode.toString())
                        finish()
                    }
                }
            }
        }

    }
}
