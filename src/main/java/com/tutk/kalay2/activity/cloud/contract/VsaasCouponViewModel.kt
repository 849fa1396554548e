/*
 * Redeems a coupon against a fixed product id and, on success, records the cloud state for the
 * device and pushes cloud settings to its camera. redeemCoupon calls repository().useCoupon. On
 * "ok" it runs saveCloudState, refreshes repository data and posts an empty string to
 * resultLiveData as the success signal. Any other reply posts an ApiPurchasePlan error with code
 * 500 to the repository's error LiveData. saveCloudState sends camera commands only when the
 * device is known and its status is 2, sending the recording endpoint before the open-cloud
 * command.
 */
package com.tutk.kalay2.activity.cloud.contract

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import i4.ApiConfig
import api.ApiError
import api.ApiErrorType as ApiErrorCode
import com.tutk.kalay2.base.BaseViewModel
import l4.DeviceInfo
import l4.DeviceManager
import ioctrl.IOCtrlType.IoCtrlMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import r4.Logger
import r4.SpHelper

class VsaasCouponViewModel : BaseViewModel() {

    /**
     * Carries no data; only the fact that a value was posted matters.
     */
    val resultLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    private val productId = "605c4339c9f255e8e1e0e24f"

    fun redeemCoupon(udid: String, couponCode: String) {
        setLoading(true)
        repository().useCoupon(productId, couponCode, udid) {
            if (it == "ok") {
                saveCloudState(udid)
                repository().refreshData {
                    // postValue may be called from any thread; the signal is posted only once
                    // refreshData calls back.
                    resultLiveData.postValue("")
                }
            } else {
                repository().getApiErrorLiveData().postValue(
                    ApiError(
                        ApiErrorCode.ApiPurchasePlan,
                        500,
                        ""
                    )
                )
            }
        }
    }

    private fun saveCloudState(udid: String) {
        // Both keys are suffixed with udid, so each device keeps its own flags.
        SpHelper.put("sp_device_vsaas_cloud_info" + udid, false)
        SpHelper.put("sp_device_vsaas_open_Cloud" + udid, true)

        // 向设备发命令与流地址
        val device = DeviceManager.getDeviceInfoFromUDID(udid) ?: return
        // Only type 2 devices get the commands. The recording endpoint is sent before the
        // open-cloud command.
        // The online check is status 2, as in CloudViewModel.
        if (device.status == 2) {
            sendCloudRecordingEndpoint(device)
            // sendCloudRecordingEndpoint runs synchronously here, while sendOpenCloudCommand only
            // launches a coroutine on Main, so the endpoint request has returned before the
            // open-cloud command is sent.
            sendOpenCloudCommand(device)
        }
    }

    private fun sendOpenCloudCommand(device: DeviceInfo) {
        viewModelScope.launch(Dispatchers.Main) {
            setLoading(true)
            device.camera.KY_SendIOCtrlToChannel(
                32784,
                IoCtrlMessage.SetMode.build(0, 1)
            )
        }
    }

    private fun sendCloudRecordingEndpoint(device: DeviceInfo) {
        val args = JSONObject()
        // For example, uid U and stoken S give base + /vsaas/api/v1/stream/stream_url/U?stoken=S.
        val url = ApiConfig.getBaseUrl() + "/vsaas/api/v1/stream/stream_url/" + device.uid +
                "?stoken=" + device.stoken
        args.put("url", url)

        val accessToken = SpHelper.get("sp_vsaas_access_token", "") as String
        val header = JSONObject()
            .put("Authentication", "Bearer $accessToken")
            .put("User-Agent", "TUTK Device")
        args.put("header", header)

        val dataJson = JSONObject()
        dataJson.put("args", args)
        dataJson.put("func", "setCloudRecordingEndpoint")
        var jsonRequest = dataJson.toString()
        // JSONObject.toString escapes / as \/, so removing backslashes restores plain slashes in
        // the URL.
        jsonRequest = jsonRequest.replace("\\", "")
        val result = device.camera.TK_sendJsonIOCtrlToChannel(jsonRequest, 1)
        // The access token is masked only in the logged copy; the request sent above keeps it.
        val loggedRequest = if (accessToken.isEmpty()) jsonRequest else jsonRequest.replace(accessToken, "***")
        Logger.d(getTag(), "[VsaasCouponViewModel] setCloudRecordingEndpoint jsonRequest = $loggedRequest")
        Logger.d(getTag(), "[VsaasCouponViewModel] setCloudRecordingEndpoint result = $result")
    }
}
