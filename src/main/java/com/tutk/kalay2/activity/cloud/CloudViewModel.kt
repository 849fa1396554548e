/*
 * Drives buying a cloud plan for one device through Alipay, WeChat Pay or Google billing, then
 * turns on cloud recording. startPay stores the device, pay type, plan and open flag in fields,
 * creates the matching PaymentHandler and asks the API client for an order. startPayFromUrl hands
 * the order to the handler, and the shared PaymentCallback reacts to the outcome. After a
 * successful payment the subscription is rechecked; if PlanRepository then holds a plan for the
 * device, onCloudEnabled stores preference flags and sends the recording endpoint to the device,
 * plus an open-cloud command when asked. The loading LiveData receives true when the flow
 * completes and false on failure.
 */
package com.tutk.kalay2.activity.cloud

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import i4.ApiConfig
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import l4.DeviceInfo
import l4.DeviceManager
import ioctrl.IOCtrlType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import pay.PaymentCallbackInterface
import pay.PaymentFactory
import pay.PaymentHandler
import com.tutk.kalay2.api.bean.VsaasPlanInfo as PlanInfo
import p3.PlanRepository
import utils.FilesUtils
import r4.Logger
import r4.SpHelper

class CloudViewModel : BaseViewModel() {

    /**
     * One instance is shared by all three handlers; as an inner class it reads payType, udid and
     * selectedPlan from this ViewModel.
     */
    private val paymentCallback = PaymentCallback()

    private var wechatPayment: PaymentHandler? = null
    private var alipayPayment: PaymentHandler? = null
    private var googlePayment: PaymentHandler? = null

    private var selectedPlan: PlanInfo? = null
    private var openCloudAfterPay = false
    private var paymentProcessed = false // Google 支付成功后置为 true，之后的失败回调被忽略

    private val loading = MutableLiveData<Boolean>() // eager: a lazy delegate clashes with its get function (JVM name)

    private var payType = "wechatpay"
    private var udid = ""

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    private val productIds = arrayListOf("605c4339c9f255e8e1e0e24f", "605c4f01e8d7e07d302fe87e", "605c5181399bc7a490e597fa", "605c540371dc039d93e06e15")


    fun startAlipay(activity: Activity) {
        alipayPayment = PaymentFactory.create("alipay")
        alipayPayment?.launch(activity)
    }

    fun startGooglePay(activity: Activity) {

        // The callback is attached at start here, unlike Alipay and WeChat, because for Google the
        // pay call itself is made from onPayPrepare on this callback.
        googlePayment = PaymentFactory.create("google")
        googlePayment?.setProductIds(productIds)
        googlePayment?.launch(activity)
        googlePayment?.setCallback(paymentCallback)
    }

    fun startWechatPay(activity: Activity) {
        wechatPayment = PaymentFactory.create("wechatpay")
        wechatPayment?.setAppId("YOUR_WECHAT_APP_ID")
        wechatPayment?.launch(activity)
    }

    /**
     * Writes two per-device flags whose keys end with the udid, then acts on the device only if
     * DeviceManager knows it and its status is 2; otherwise only the flags change.
     */
    fun onCloudEnabled(udid: String) {
        SpHelper.put("sp_device_vsaas_cloud_info$udid", false)
        SpHelper.put("sp_device_vsaas_open_Cloud$udid", true)
        val device = DeviceManager.getDeviceInfoFromUDID(udid)
        if (device != null && device.status == 2) {
            setCloudRecordingEndpoint(device)
            if (openCloudAfterPay) {
                sendOpenCloud(device)
            }
        }
    }

    fun sendOpenCloud(device: DeviceInfo) {
        // Launched in viewModelScope on the main dispatcher, so it does not run if the ViewModel
        // is cleared first.
        viewModelScope.launch(Dispatchers.Main) {
            setLoading(true)
            device.iotc.KY_SendIOCtrlToChannel(32784, IOCtrlType.IoCtrlMessage.SetMode.build(0, 1))
        }
    }

    /**
     * Sends the device, over channel 1, the stream URL and auth headers as a JSON object holding
     * func and args.
     */
    fun setCloudRecordingEndpoint(device: DeviceInfo) {
        val accessToken = SpHelper.get("sp_vsaas_access_token", "")
        val args = JSONObject()
        args.put("url", ApiConfig.getBaseUrl() + "/vsaas/api/v1/stream/stream_url/" + device.uid + "?stoken=" + device.stoken)
        args.put("header", JSONObject().put("Authentication", "Bearer $accessToken").put("User-Agent", "Acme Device"))

        val jsonRequest = JSONObject()
        jsonRequest.put("args", args)
        jsonRequest.put("func", "setCloudRecordingEndpoint")
        var request = jsonRequest.toString()
        // org.json writes each / as \/ in toString, so removing backslashes restores plain slashes
        // in the URL before sending.
        request = request.replace("\\", "")
        val result = device.iotc.TK_sendJsonIOCtrlToChannel(request, 1)
        // the access token is masked before the request is logged
        val loggedRequest = if (accessToken.isEmpty()) request else request.replace(accessToken, "***")
        Logger.d(logTag, "[CloudViewModel] setCloudRecordingEndpoint jsonRequest = $loggedRequest")
        Logger.d(logTag, "[CloudViewModel] setCloudRecordingEndpoint result = $result")


    }

    /**
     * The fields are set first because startPayFromUrl and the callback read them later, after
     * this call has returned.
     */
    fun startPay(activity: Activity, udid: String, payType: String, planInfo: PlanInfo, openCloudAfterPay: Boolean) {
        this.udid = udid
        this.payType = payType
        this.selectedPlan = planInfo
        this.openCloudAfterPay = openCloudAfterPay

        Logger.d(logTag, "[startPay] mealId  = ${planInfo.mealId} payType = $payType")

        // For Alipay the handler is launched before the order exists; its callback is attached
        // only in payWithAlipay.
        if (payType == "alipay") {
            setLoading(true)
            startAlipay(activity)
            apiClient().createOrder(payType, planInfo.mealId, "", udid) { url ->
                Logger.d(logTag, "[startPay PAY_TYPE_ALI]  to -getVsaasPlanToPay-  url= $url")
                startPayFromUrl(url)
            }
        } else if (payType == "wechatpay") {
            startWechatPay(activity)
            // The install check comes before setLoading, so the early return shows only a toast
            // and leaves loading untouched.
            if (wechatPayment?.isInstalled() != true) {
                showToast(R.string.toast_app_uninstalled)
                return
            }
            setLoading(true)
            apiClient().createOrder(payType, planInfo.mealId, "", udid) { url ->
                Logger.d(logTag, "[startPay PAY_TYPE_WECHAT]  to -getVsaasPlanToPay-  url= $url")
                try {
                    // The WeChat order arrives as a query string and is turned into JSON text for
                    // the handler; a parse error is only printed, so no payment starts.
                    val gson = FilesUtils.convertQueryStringToJson(url).toString()
                    startPayFromUrl(gson)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Every other pay type goes to Google billing; its order is created later, from
            // onPaySuccess.
            startGooglePay(activity)
        }
    }

    /**
     * Clears loading, then for Alipay or WeChat pays with the order data, starting nothing on an
     * empty string. For any other type the order follows a completed purchase, so this only
     * rechecks the subscription and posts true.
     */
    fun startPayFromUrl(url: String) {
        setLoading(false)

        if (payType == "alipay") {
            if (url.isNotEmpty()) {
                payWithAlipay(url)
            }
        } else if (payType == "wechatpay") {
            if (url.isNotEmpty()) {
                payWithWechat(url)
            }
        } else {
            apiClient().checkSubscription {
                if (PlanRepository.findPlan(udid) != null) {
                    onCloudEnabled(udid)
                }
                getLoading().value = true
            }
        }
    }

    fun payWithAlipay(url: String) {
        alipayPayment?.setCallback(paymentCallback)
        alipayPayment?.pay(url)
    }

    /**
     * Resets paymentProcessed so that failures of the new attempt are reported again; onPayPrepare
     * calls this with the selected plan's mealId.
     */
    fun consumeGooglePurchase(venderUniqueId: String) {
        paymentProcessed = false
        googlePayment?.pay(venderUniqueId)
    }

    fun payWithWechat(url: String) {
        wechatPayment?.setCallback(paymentCallback)
        wechatPayment?.pay(url)
    }

    override fun onCleared() {
        super.onCleared()
        // Only the Google handler is released here.
        googlePayment?.release()
    }

    private inner class PaymentCallback : PaymentCallbackInterface {

        /**
         * Posting false is how observers learn that the attempt failed.
         */
        override fun onPayFailed(result: String) {
            Logger.e(logTag, "支付失败 result = $result")
            if (paymentProcessed) return
            setLoading(false)
            getLoading().value = false
        }

        override fun onPaySuccess(result: String) {
            // Only the exact type "google" enters here: the purchase result is sent as the order's
            // receipt, and startPayFromUrl then rechecks the subscription.
            if (payType == "google") {
                paymentProcessed = true
                Logger.d(logTag, "[paySuccess] google result = $result")
                setLoading(true)
                apiClient().createOrder(payType, selectedPlan?.mealId ?: "", result, udid) { url ->
                    startPayFromUrl(url)
                }
            } else {
                Logger.d(logTag, "支付成功")
                // For Alipay or WeChat the order already exists, so only the subscription is
                // rechecked. True or false is posted depending on whether PlanRepository now has a
                // plan for the udid.
                apiClient().checkSubscription {
                    if (PlanRepository.findPlan(udid) != null) {
                        onCloudEnabled(udid)
                        getLoading().value = true
                    } else {
                        setLoading(false)
                        getLoading().value = false
                    }
                }
            }
        }

        override fun onPayPrepare() {
            Logger.e(logTag, "支付准备")
            if (payType == "google") {
                consumeGooglePurchase(selectedPlan?.mealId ?: "")
            }
        }

        /**
         * Cancelling clears loading and shows a toast but posts no loading value.
         */
        override fun onPayCancel() {
            Logger.e(logTag, "支付取消")
            setLoading(false)
            showToast(KalayApplication.application.getString(R.string.toast_vsaas_order_cancelled))
        }
    }
}
