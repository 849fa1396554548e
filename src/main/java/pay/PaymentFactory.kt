/*
 * Maps a pay-type string to a fresh PaymentHandler and holds the three handlers. A caller creates
 * one, sets the callback (and, for WeChat, the app id), calls launch with the activity, then pay.
 * Google also reports onPayPrepare once billing connects and needs release afterwards. WeChat
 * results arrive elsewhere, through the static current handler.
 */
package pay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.PayTask
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

/** Makes the payment handler of a pay type ("alipay", "wechatpay", "google"); [makers] holds one maker per type. */
object PaymentFactory {
    /**
     * Mutable and public, so other code can add or replace a type; each value is a factory, not a
     * shared instance.
     */
    val makers = HashMap<String, () -> PaymentHandler>().apply {
        put("alipay") { AlipayHandler() }
        put("wechatpay") { WechatHandler() }
        put("google") { GoogleHandler() }
    }

    /**
     * Returns a new handler on each call, or null for a type with no maker.
     */
    fun create(type: String): PaymentHandler? = makers[type]?.invoke()

    /** Alipay: the order string goes to the Alipay SDK's PayTask off the main thread. */
    class AlipayHandler : PaymentHandler {
        private var activity: Activity? = null
        private var callback: PaymentCallbackInterface? = null

        override fun launch(activity: Activity) { this.activity = activity }
        override fun setCallback(callback: PaymentCallbackInterface) { this.callback = callback }

        // Does nothing before launch. payV2 blocks, so it runs on a new thread, and the result map
        // is posted to the main looper to keep callbacks on the main thread; "9000" reports
        // success with result, "6001" reports cancel, and any other or missing status reports
        // failure with memo.
        override fun pay(arg: String) {
            val activity = activity ?: return
            Thread {
                val result = PayTask(activity).payV2(arg, true)
                Handler(Looper.getMainLooper()).post {
                    when (result["resultStatus"]) {
                        "9000" -> callback?.onPaySuccess(result["result"].orEmpty())
                        "6001" -> callback?.onPayCancel()
                        else -> callback?.onPayFailed(result["memo"].orEmpty())
                    }
                }
            }.start()
        }
    }

    /** WeChat Pay through the OpenSDK; the answer comes back to the WXPayEntryActivity (WechatHandler.current). */
    class WechatHandler : PaymentHandler {
        private var api: IWXAPI? = null
        var wxAppId = ""
        var listener: PaymentCallbackInterface? = null

        /**
         * Reads wxAppId, so setAppId must come first; until launch, isInstalled is false and pay
         * sends nothing.
         */
        override fun launch(activity: Activity) {
            api = WXAPIFactory.createWXAPI(activity, wxAppId).also { it.registerApp(wxAppId) }
        }
        override fun setAppId(appId: String) { wxAppId = appId }
        override fun setCallback(callback: PaymentCallbackInterface) { listener = callback }
        override fun isInstalled(): Boolean = api?.isWXAppInstalled == true

        /**
         * JSONObject throws on text that is not JSON, and missing keys become empty strings.
         * Setting current before sending lets the pay-result screen reach this handler's listener;
         * a later pay on another handler takes it over.
         */
        override fun pay(arg: String) {
            val order = JSONObject(arg)
            current = this
            api?.sendReq(PayReq().apply {
                appId = order.optString("appid"); partnerId = order.optString("partnerid"); prepayId = order.optString("prepayid")
                nonceStr = order.optString("noncestr"); timeStamp = order.optString("timestamp")
                packageValue = order.optString("package"); sign = order.optString("sign")
            })
        }

        companion object {
            /** The handler whose payment WeChat answers next. */
            var current: WechatHandler? = null
        }
    }

    /** Google Play billing: connects on launch (onPayPrepare once ready), then buys the product id given to pay. */
    class GoogleHandler : PaymentHandler {
        private var activity: Activity? = null
        private var client: BillingClient? = null
        private var callback: PaymentCallbackInterface? = null

        override fun launch(activity: Activity) {
            this.activity = activity
            client = BillingClient.newBuilder(activity).setListener { result, purchases ->
                when {
                    // Makes one success call per purchase token; an OK result without purchases
                    // falls to the failure branch, as does any other code.
                    result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null ->
                        purchases.forEach { callback?.onPaySuccess(it.purchaseToken) }
                    result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> callback?.onPayCancel()
                    else -> callback?.onPayFailed(result.debugMessage)
                }
            }.enablePendingPurchases().build()
            // onPayPrepare fires only on an OK setup, so the callback must be set before the
            // connection finishes; a disconnect is ignored and nothing reconnects.
            client?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) callback?.onPayPrepare()
                }
                override fun onBillingServiceDisconnected() {}
            })
        }
        override fun setCallback(callback: PaymentCallbackInterface) { this.callback = callback }

        override fun pay(arg: String) {
            val activity = activity ?: return
            client?.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(arg).build())
        }

        override fun release() { client?.endConnection() }
    }
}
