package pay

import android.app.Activity

/** One way to pay (Alipay, WeChat Pay, Google Play billing), behind one interface. */
interface PaymentHandler {
    fun launch(activity: Activity)
    fun setProductIds(ids: ArrayList<String>) {}
    fun setAppId(appId: String) {}
    fun setCallback(callback: PaymentCallbackInterface)
    fun isInstalled(): Boolean = true
    /** Pays [arg]: the order string (Alipay), the order as JSON (WeChat) or the product id (Google). */
    fun pay(arg: String)
    fun release() {}
}

/** The outcome of a payment; each method is called on the main thread. */
interface PaymentCallbackInterface {
    fun onPayFailed(result: String)
    fun onPaySuccess(result: String)
    fun onPayPrepare() {}
    fun onPayCancel()
}
