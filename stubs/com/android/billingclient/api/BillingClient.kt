// Stand-in for Google Play Billing (com.android.billingclient:billing, on Google's Maven only, not
// Maven Central), the small part the app uses: connect, launch a purchase flow, hear of purchases.
// There is no Play Store account here, so every purchase flow it launches ends unpaid: the listener
// hears USER_CANCELED with no purchases. It keeps its connection state and the products launched.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult(val responseCode: Int, val debugMessage: String = "")

class Purchase(val purchaseToken: String, val products: List<String>)

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class BillingFlowParams private constructor(val sku: String) {
    class Builder {
        private var sku = ""
        fun setSku(sku: String) = apply { this.sku = sku }
        fun build() = BillingFlowParams(sku)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener!!)
    }

    private val main = Handler(Looper.getMainLooper())
    var isReady = false
        private set
    /** The products whose purchase flows were launched. */
    val launched = ArrayList<String>()

    fun startConnection(stateListener: BillingClientStateListener) {
        isReady = true
        main.post { stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected")
        launched.add(params.sku)
        main.post { listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "no Play account"), null) }
        return BillingResult(BillingResponseCode.OK)
    }

    fun endConnection() { isReady = false }

    companion object {
        @JvmStatic fun newBuilder(context: Context) = Builder(context)
    }
}
