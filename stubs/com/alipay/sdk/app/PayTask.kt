// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android, not served by Maven
// Central). There is no Alipay app or account here, so every order handed to it stays unpaid: it
// answers as Alipay does when the user leaves the cashier, resultStatus 6001 (cancelled), naming
// the order it was given.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {
    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> {
        val order = orderInfo.split('&').map { it.substringBefore('=') to it.substringAfter('=', "") }.toMap()
        return mapOf("resultStatus" to "6001", "memo" to "user cancelled",
            "result" to "{\"out_trade_no\":\"${order["out_trade_no"].orEmpty()}\",\"trade_status\":\"WAIT_BUYER_PAY\"}")
    }

    fun getVersion(): String = "stand-in"
}
