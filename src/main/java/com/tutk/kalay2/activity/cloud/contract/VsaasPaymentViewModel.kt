/*
 * Drives the purchase of a cloud plan through one of three payment clients, chosen by payType.
 * Alipay and WeChat first ask the helper's purchasePlan for a pay URL; onPlanUrl then hands that
 * URL to the matching client. Any other type pays in the Google store first. Its onPaySuccess
 * sends the store result to purchasePlan, and the answer ends in onPlanUrl's refresh branch. The
 * init methods must run with an Activity before startPay, or the null clients silently skip their
 * calls. A separate five-second countdown posts ticks and a finish signal.
 */
package com.tutk.kalay2.activity.cloud.contract

import android.app.Activity
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import androidx.lifecycle.MutableLiveData
import app.shared.core.data.plan.MealRepository.Meal as VsaasPlan
import r4.Logger as LogUtils
import pay.PaymentHandler as PayClient
import pay.PaymentFactory as PayClientFactory
import pay.PaymentCallbackInterface as PayListener

class VsaasPaymentViewModel : BaseViewModel() {
    /**当前选中的计划*/
    var plan_: VsaasPlan? = null

    /**
     * The three clients stay null until their init method runs, so each ?. call on them does
     * nothing before that.
     */
    private var alipayPay: PayClient? = null
    private var wechatPay: PayClient? = null
    private var googlePay: PayClient? = null

    /**
     * Passed unchanged to every purchasePlan call, for the store and the non-store paths alike.
     */
    var orderKey = ""
    /**
     * Posts an empty string only as an event; observers act on the emission, not the value.
     */
    val paySuccess: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val countdownFinish: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**购买计划*/
    fun startPay() {
        LogUtils.debug(tag, "[startPay] mealId  = ${plan_?.getPlanId()}")
        if (payType == "alipay") {
            setLoading(true)
            getHelper().purchasePlan(payType, plan_?.getPlanId() ?: "", "", orderKey) { onPlanUrl(it) }
        } else if (payType == "wechatpay") {
            // A client that was never created also fails this check, so the not-installed tip is
            // shown.
            if (wechatPay?.isInstalled() == true) {
                setLoading(true)
                getHelper().purchasePlan(payType, plan_?.getPlanId() ?: "", "", orderKey) { onPlanUrl(it) }
            } else {
                LogUtils.debug(tag, "[startPay] 手机没安装微信")
                showMessageRes(R.string.tips_no_installation_wechat)
            }
        } else {
            LogUtils.debug(tag, "[startPay] Google 内购")
            // No loading and no server call here; the server is told only after the store reports
            // success in paymentListener.
            googlePay?.pay(plan_?.getPlanId() ?: "")
        }
    }

    /**
     * Serves two callbacks: the pay URL for Alipay or WeChat, and the server's answer after a
     * Google store payment.
     */
    fun onPlanUrl(url: String) {
        setLoading(false)
        LogUtils.debug(tag, "[apiPurchasePlan]  getVsaasPlanToPay  mPayType:${payType}     url:$url")
        if (payType == "alipay") {
            // An empty URL only clears the loading state.
            if (!TextUtils.isEmpty(url)) {
                startAlipay(url)
            }
        } else if (payType == "wechatpay") {
            if (!TextUtils.isEmpty(url)) {
                startWechat(url)
            }
        } else {
            // Reached for Google after purchasePlan answers; refreshing purchase state then
            // signals paySuccess.
            getHelper().refreshPurchaseState { paySuccess.postValue("") }
        }
    }

    /**
     * Enlarges and bolds the first occurrence of price. For example, format "%s / month" with
     * price "30" gives "30 / month", with characters 0 to 2 at double size and bold.
     */
    fun formatPrice(price: String, format: String): SpannableString {
        val text = String.format(format, price)
        val spannableString = SpannableString(text)
        spannableString.setSpan(RelativeSizeSpan(2f), spannableString.indexOf(price), spannableString.indexOf(price) + price.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), spannableString.indexOf(price), spannableString.indexOf(price) + price.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableString
    }

    /**当前选中的支付类型*/
    var payType = "wechatpay"

    /**
     * Handed to the Google client in initGoogle before it launches.
     */
    private val productIds: ArrayList<String> = arrayListOf("60093c500585bd3472423eef", "6009403f6f1d13cec6028e51", "600942852c4a30e854ccecff", "6009457db10e362537102223")

    fun initAlipay(activity: Activity) {
        alipayPay = PayClientFactory.create("alipay")
        alipayPay?.launch(activity)
    }

    fun startAlipay(url: String) {
        LogUtils.debug(tag, "[apiPurchasePlan] AliPay  aliPay==null:${alipayPay == null}")
        // The listener is set before paying, so an answer that comes at once is not lost.
        alipayPay?.setCallback(paymentListener)
        alipayPay?.pay(url)
    }

    fun initWechat(activity: Activity) {
        wechatPay = PayClientFactory.create("wechatpay")
        wechatPay?.setAppId("YOUR_WECHAT_APP_ID")
        wechatPay?.launch(activity)
    }

    fun startWechat(url: String) {
        // Pays with the client set up in initWechat (app id, activity), listener first.
        val wechat = wechatPay ?: return
        wechat.setCallback(paymentListener)
        wechat.pay(url)
    }

    fun initGoogle(activity: Activity) {
        // Unlike Alipay and WeChat, the listener is attached here once rather than at each
        // payment.
        googlePay = PayClientFactory.create("google")
        googlePay?.setProductIds(productIds)
        googlePay?.launch(activity)
        googlePay?.setCallback(paymentListener)
    }

    /**
     * Shared by all three clients, so each callback branches on the current payType.
     */
    private val paymentListener = object : PayListener {
        override fun onPayFailed(result: String) {
            LogUtils.info(tag, "支付失败：$result")
            setLoading(false)
            showMessage(KalayApplication.application.getString(R.string.tips_vsaas_payment_failed))
        }

        override fun onPaySuccess(result: String) {
            // A store success is only half done: the result is sent to the server, whose reply
            // comes back through onPlanUrl.
            if (payType == "google") {
                LogUtils.debug(tag, "[paySuccess]    paySuccess:${payType}  ,    mPlanId:${plan_?.getPlanId()}  ,  result:${result}")
                setLoading(true)
                getHelper().purchasePlan(payType, plan_?.getPlanId() ?: "", result, orderKey) { onPlanUrl(it) }
            } else {
                LogUtils.info(tag, "支付成功")
                getHelper().refreshPurchaseState {
                    paySuccess.postValue("")
                    showMessage(KalayApplication.application.getString(R.string.tips_vsaas_payment_successful))
                }
            }
        }

        override fun onPayCancel() {
            LogUtils.info(tag, "取消支付")
            setLoading(false)
            showMessage(KalayApplication.application.getString(R.string.tips_vsaas_order_cancelled))
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Cancelling the timer stops ticks from being posted after the screen is gone.
        googlePay?.release()
        countdownTimer.cancel()
    }

    fun startCountdown() {
        countdownTimer.start()
    }

    val countdownTick_: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**
     * Runs 5000 ms with a tick about every 1000 ms. The tick shows seconds rounded up: at 4999 ms
     * left, 4999 / 1000 + 1 gives 5.
     */
    private val countdownTimer = object : CountDownTimer(5000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            countdownTick_.postValue((millisUntilFinished / 1000 + 1).toString())
        }

        override fun onFinish() {
            countdownFinish.postValue("")
        }
    }
}
