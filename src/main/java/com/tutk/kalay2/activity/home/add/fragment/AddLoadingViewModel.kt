/*
 * Drives one device-add attempt from first connection to backend registration. onActivityCreate
 * picks a start path from mAddType, either fetching the device's secret data first or going
 * straight to the reconnect loop in startConnectJob. The SDK listener reacts to connection states
 * and collects IOCtrl replies into certKeyByCommand and supportOtaByCommand, which addDevice reads
 * after sendCommand's 3-second wait. addDevice checks the cert key, registers the device through
 * chained API calls, then pushes cloud endpoints to the camera. The code reads and writes the
 * shared AddDeviceViewModel companion values (uid, password, cert key), and every failure ends in
 * notifyError.
 */
package com.tutk.kalay2.activity.home.add.fragment

import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay.R
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel.Companion.mAddType
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel.Companion.mCertKey
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel.Companion.mDeviceName
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel.Companion.mDevicePwd
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel.Companion.mDeviceType
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel.Companion.mDeviceUid
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel.Companion.secretCertKey
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import ioctrl.IOCtrlType
import i4.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import l4.DeviceManager
import o4.CertKeyWhitelist
import org.json.JSONArray
import org.json.JSONObject
import p3.PlanRepository
import p4.DeviceCache
import r4.Logger
import r4.SpHelper as PreferenceStore

class AddLoadingViewModel : BaseViewModel() {
    private val TAG get() = tag
    /**
     * Holds the running reconnect loop so that a state callback can cancel it once the device
     * answers or rejects the password.
     */
    private var connectJob: Job? = null
    /**
     * Carries failures only: each Bundle holds the message under "sendMessage", which is empty for
     * a generic failure.
     */
    val bundleLiveData by lazy { MutableLiveData<Bundle>() }
    /**
     * Posted with an empty string when add type 0 connects while isCloudReady is true, a path that
     * skips backend registration.
     */
    val stringLiveData by lazy { MutableLiveData<String>() }
    /**
     * Set to true once the contract list returns after a successful add, before the endpoint
     * commands are sent to the camera.
     */
    val booleanLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Start of the 180-second window that requestDeviceUid enforces, counted from creation of this
     * view model.
     */
    private val startTimeMillis = System.currentTimeMillis()
    /**
     * Keeps its initial value until a reply of type 36885 arrives, so addDevice sees a real value
     * only if that reply came within sendCommand's wait.
     */
    private var certKeyByCommand: String = ""
    /**
     * Read when the activity is created and on state 2, and only for add type 0.
     */
    var isCloudReady: Boolean = false
    private var supportOtaByCommand = 0

    /**
     * Must be assigned before onActivityCreate runs, because every path uses it and an unassigned
     * lateinit property throws on access.
     */
    lateinit var mCamera: KYCamera
    /**
     * Lookup key for apiGetSecretData, which is separate from the companion mDeviceUid that the
     * response overwrites.
     */
    var deviceUid: String = ""

    companion object

    private val kySdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channel: Int, KYDeviceState: Int) {
            Logger.d(
                TAG,
                "[KY_DeviceStatus] uid = $uid   channel = $channel  KYDeviceState = $KYDeviceState"
            )

            // State 1 is ignored, so the loop keeps waiting.
            when (KYDeviceState) {
                1 -> {}
                2 -> {
                    cancelConnectJob()
                    // For add type 0 with the cloud ready, the listener unregisters itself and
                    // signals success without sending commands or calling addDevice.
                    if (mAddType == 0 && isCloudReady) {
                        showLoading(false)
                        mCamera.KY_unRegisterSDKListener(this)
                        stringLiveData.postValue("")
                    } else {
                        sendCommand()
                    }
                }

                5 -> {
                    showLoading(false)
                    cancelConnectJob()
                    val message = KalayApplication.application.getString(R.string.text_add_device_passowrd_error)
                    notifyError(message)
                }

                else -> if (mAddType != 0) {
                    // Reached for any state other than 1, 2 and 5, and only when mAddType isn't 0;
                    // with add type 0 such states are ignored and the loop retries.
                    cancelConnectJob()
                    notifyError("")
                }
            }
        }

        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String,
            type: Int,
            data: ByteArray,
            length: Int
        ) {
            when (type) {
                36885 -> {
                    val response = IOCtrlType.ProfileResponse.parse(data)
                    certKeyByCommand = response.certKey
                    Logger.d(
                        TAG,
                        "[Profile]  uid = $uid certKeyByCommand = $certKeyByCommand"
                    )
                }

                32779 -> {
                    // Only the first byte of the reply is used, and it is later written into fwVer
                    // as the ota value.
                    supportOtaByCommand = data[0].toInt()
                    Logger.d(
                        TAG,
                        "[是否支持OTA升级返回]  supportOtaByCommand = $supportOtaByCommand"
                    )
                }

                else -> {}
            }
        }
    }

    private fun cancelConnectJob() {
        connectJob?.cancel()
    }

    fun notifyError(error: String) {
        // Unregistering and disconnecting before posting stops further callbacks; postValue lets
        // this be called from IO or Default threads.
        mCamera.KY_unRegisterSDKListener(kySdkListener)
        mCamera.KY_Disconnect()

        val bundle = Bundle()
        bundle.putString("sendMessage", error)
        bundleLiveData.postValue(bundle)
    }

    /**
     * Check Profile and add the device through the backend.
     */
    private fun addDevice() {
        // Unless the CertKey is the default one, it has to match the CertKey
        // returned from the Profile command or be in the whitelist.
        if (mCertKey != "TUTKKALAY20000000000") {
            if (mCertKey != certKeyByCommand && !CertKeyWhitelist.isInWhitelist(mCertKey)) {
                Logger.e(TAG, "[addDevice] certKeyByCommand = $certKeyByCommand certKey = $mCertKey")
                notifyError("")
                return
            }
        }

        // Check whether the cloud service is enabled for this device
        val certKey = when (mCertKey) {
            "TUTKKALAY20000000000" -> true
            else -> CertKeyWhitelist.isEnabled(
                "set_cloud_setting",
                CertKeyWhitelist.encode(mCertKey)
            )
        }
        // For example, with mDeviceType 3, supportOtaByCommand 1 and cloud enabled, this gives
        // "deviceType=3,ota=1,cloud=1".
        val fwVer = "deviceType=$mDeviceType,ota=${supportOtaByCommand},cloud=${if (certKey) 1 else 0}"
        val credential = JSONObject()
        credential.put("av", mDevicePwd)
        credential.put("ak", DeviceManager.getAccessKey(mDeviceUid))
        credential.put("identity", "vsaas")
        credential.put("authType", "authPass")
        Logger.d(TAG, "[addDevice] fwVer = $fwVer")
        // The credential JSON is Base64-encoded without line breaks, so it travels as one string.
        val encodedCredential = Base64.encodeToString(
            credential.toString().toByteArray(),
            Base64.NO_WRAP
        )
        // Each call runs inside the previous call's callback, so the device list and contract list
        // are refreshed only after the add succeeds.
        apiClient.apiAddDevice(mDeviceUid, fwVer, mDeviceName, encodedCredential) { bean ->
            DeviceCache.remove(mDeviceUid)
            apiClient.apiGetDeviceList {
                Logger.d(
                    TAG,
                    "[apiGetContractList] 11  apiGetDeviceList   = $it    "
                )
                apiClient.apiGetContractList { contractListModel ->
                    booleanLiveData.postValue(true)
                    Logger.d(
                        TAG,
                        "[apiGetContractList] 11  activatedPlan   = $contractListModel    "
                    )
                    // A null response or missing token becomes empty, which skips both endpoint
                    // commands below.
                    val dmToken = bean?.data?.dmToken ?: ""
                    val activatedPlan = PlanRepository.getPlan(mDeviceUid)
                    Logger.d(
                        TAG,
                        "[addDevice] 是否有云方案" + "    activatedPlan = " + activatedPlan + "   ,deviceUid:" + mDeviceUid
                    )
                    // Cloud recording needs both a token and a plan found for the uid after the
                    // refresh, whereas DM push needs only the token.
                    if (dmToken.isNotEmpty() && activatedPlan != null) {
                        sendInfoRequest()
                        setCloudRecordingEndpoint(dmToken)
                    }
                    if (dmToken.isNotEmpty()) {
                        setDmPushEndpoint(dmToken)
                    }
                    mCamera.KY_unRegisterSDKListener(kySdkListener)
                    mCamera.KY_Disconnect()
                }
            }
        }
    }

    fun requestDeviceUid(delayMillis: Long): Boolean {
        // After 180 000 ms from creation no request is launched and false is returned; otherwise
        // true is returned at once, before the request finishes.
        if (System.currentTimeMillis() - startTimeMillis > 180000) {
            Logger.d(TAG, " getDeviceUid ---则添加失败 ")
            return false
        }

        viewModelScope.launch(Dispatchers.IO) {
            delay(delayMillis)
            apiClient.apiGetSecretData(deviceUid) {
                val secretData = String(
                    Base64.decode(
                        it.result.secretData.credential,
                        Base64.NO_WRAP
                    )
                )
                try {
                    if (secretData.isNotEmpty()) {
                        // The password is replaced only when the decoded credential is non-empty
                        // and valid JSON; a parse failure leaves the old value.
                        val credential = JSONObject(secretData)
                        mDevicePwd = credential.optString("av")
                    }
                } catch (e: Exception) {
                }
                mDeviceUid = it.result.secretData.udid
                // A uid that is already added ends the attempt here, before the cert key is
                // changed or a connection is started.
                if (DeviceManager.isDeviceAdded(mDeviceUid)) {
                    val message = KalayApplication.application.getString(R.string.toast_device_already_exist)
                    notifyError(message)
                    return@apiGetSecretData
                }
                mCertKey = secretCertKey
                startConnectJob()
            }
        }
        return true
    }

    private fun sendCommand() {
        viewModelScope.launch(Dispatchers.Default) {
            mCamera.KY_SendIOCtrlToChannel(
                32780,
                IOCtrlType.DeviceInfoRequest.build()
            )

            mCamera.KY_SendIOCtrlToChannel(
                32778,
                IOCtrlType.DeviceInfoRequest.build()
            )

            if (mCertKey != "TUTKKALAY20000000000") {
                mCamera.KY_SendIOCtrlToChannel(
                    36884,
                    IOCtrlType.ProfileRequest.build()
                )
            }
            // The replies arrive on the listener, so this 3-second pause is what lets them fill
            // certKeyByCommand and supportOtaByCommand before addDevice reads them.
            delay(3000)
            addDevice()
        }
    }

    private fun sendInfoRequest() {
        mCamera.KY_SendIOCtrlToChannel(
            32784,
            IOCtrlType.IoCtrlMessage.SetMode.build(0, 1)
        )
    }

    private fun setCloudRecordingEndpoint(token: String) {
        val json = JSONObject()
        json.put(
            "url",
            ApiConfig.getVsaasHost() + "/vsaas/api/v1/stream/stream_url/" + mDeviceUid + "?stoken=" + token
        )
        val header = JSONObject()
        header.put(
            "Authentication",
            "Bearer " + PreferenceStore.get<String>("sp_vsaas_access_token", "")
        )
        header.put("User-Agent", "TUTK Device")
        json.put("header", header)
        val args = JSONObject()
        args.put("args", json)
        args.put("func", "setCloudRecordingEndpoint")
        // Strips every backslash, including those org.json puts before "/" in the URLs.
        val jsonRequest = args.toString().replace("\\", "")

        val jsonResult = mCamera.TK_sendJsonIOCtrlToChannel(jsonRequest, 1L)
        Logger.d(TAG, "[addDevice] setCloudRecordingEndpoint result = $jsonResult")
    }

    private fun setDmPushEndpoint(token: String) {
        val json = JSONObject()
        json.put(
            "url",
            ApiConfig.getHestiaHost() + "/hestia/v4/dm/create/event"
        )
        json.put("token", token)
        val jsonArray = JSONArray()
        jsonArray.put(json)
        val args = JSONObject()
        args.put("args", jsonArray)
        args.put("func", "DmPush")
        val jsonRequest = args.toString().replace("\\", "")
        val jsonResult = mCamera.TK_sendJsonIOCtrlToChannel(jsonRequest, 1L)
        Logger.d(TAG, "[addDevice] setDmPushEndpoint jsonRequest = $jsonRequest")
        Logger.d(TAG, "[addDevice] setDmPushEndpoint result = $jsonResult")
        // optInt gives 0 when statusCode is missing, so only an explicit 200 stores the per-uid
        // flag.
        if (!jsonResult.isNullOrEmpty() && JSONObject(jsonResult).optInt("statusCode") == 200) {
            PreferenceStore.put("sp_device_dm_push_info" + mDeviceUid, true)
        }
    }

    private fun startConnectJob(
        isInit: Boolean = true,
        totalTimeMillis: Long = 1000
    ) {
        // The add-type-0 path without the cloud ready passes false and skips this stored password
        // and status.
        if (isInit) {
            DeviceManager.saveDevicePassword(mDeviceUid, "00000000", true)
            DeviceManager.setDeviceStatus(mDeviceUid, 2)
        }
        connectJob = viewModelScope.launch(Dispatchers.IO) {
            showLoading(true)
            val endTimeMillis = System.currentTimeMillis() + totalTimeMillis

            // The deadline is measured from here, so totalTimeMillis covers the whole loop.
            if (System.currentTimeMillis() >= endTimeMillis) {
                notifyError("")
                return@launch
            }
            mCamera.KY_unRegisterSDKListener(kySdkListener)
            mCamera.KY_Disconnect()
            delay(1000)
            // Reconnect every 30 seconds until the deadline has passed
            while (true) {
                mCamera.KY_registerSDKListener(kySdkListener)
                mCamera.KY_Connect(mDeviceUid, mDevicePwd, 0)
                // cancelConnectJob interrupts this delay, ending the loop without an error.
                delay(30000)
                if (System.currentTimeMillis() >= endTimeMillis) {
                    notifyError("")
                    return@launch
                }
                mCamera.KY_unRegisterSDKListener(kySdkListener)
                mCamera.KY_Disconnect()
                delay(1000)
            }
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        Logger.d(
            TAG,
            "mAddType:$mAddType mDeviceType$mDeviceType mDeviceUDID:$mDeviceUid mDeviceName:$mDeviceName"
        )
        viewModelScope.launch(Dispatchers.Default) {
            when (mAddType) {
                0 -> {
                    showLoading(true)
                    if (isCloudReady) {
                        startConnectJob()
                    } else {
                        // Waits 15 seconds, then allows a 120-second connect window instead of the
                        // default.
                        delay(15000)
                        startConnectJob(false, 120000)
                    }
                }

                2 -> {
                    showLoading(true)
                    // The Boolean result is ignored here; on success the connect loop starts from
                    // inside the secret-data callback.
                    requestDeviceUid(0)
                }

                else -> {
                    startConnectJob()
                }
            }
        }
    }
}
