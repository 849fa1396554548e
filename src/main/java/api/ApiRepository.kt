package api

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.tutk.kalay2.api.bean.AccountBean
import com.tutk.kalay2.api.bean.AddDeviceBean
import com.tutk.kalay2.api.bean.AllProfileObj
import com.tutk.kalay2.api.bean.ProfileObj
import com.tutk.kalay2.api.bean.SecretDataBean
import com.tutk.kalay2.api.bean.BindingServerBean
import com.tutk.kalay2.api.bean.EventDailyInfo
import com.tutk.kalay2.api.bean.GetAllEventMsgListBean
import com.tutk.kalay2.api.bean.CodeBean
import com.tutk.kalay2.api.bean.OTAInfomationBean
import i4.ApiConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import l4.DeviceInfo
import l4.DeviceManager
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import r4.SpHelper
import com.tutk.kalay2.api.bean.ContractRecords
import p3.PlanRepository

/**
 * The app's calls to its services, for one view model: each runs in [scope] off the main thread,
 * posts its answer to a LiveData, and reports a failure to [errors].
 *
 * Login: the web page's authorization code gives the account tokens (sp_am_*) and a device-manager
 * code ([codeLiveData]); that code gives the device-manager and cloud tokens (sp_dm_*, sp_vsaas_*,
 * [tokenLiveData]); then the account's user info is stored ([loginLiveData]).
 *
 * Devices: the device-manager service lists the account's devices ([deviceListLiveData]).
 */
class ApiRepository(private val scope: CoroutineScope, private val errors: MutableSharedFlow<ApiError>) {
    val codeLiveData = MutableLiveData<CodeBean>()
    val tokenLiveData = MutableLiveData<String>()
    val loginLiveData = MutableLiveData<AccountBean>()
    val deviceListLiveData = MutableLiveData<List<DeviceInfo>>()
    /** The answer to [verifyPassword]: [PASSWORD_OK], or the service's reason. */
    val passwordResult = MutableLiveData<String>()

    fun requestTokenFromUrl(code: String) = call(ApiErrorType.ApiGetAMToken) {
        val tokens = JSONObject(execute(post(ApiConfig.getAccountHost() + "/oauth/token",
            "grant_type" to "authorization_code", "code" to code,
            "redirect_uri" to ApiUrls.redirectUrl, "client_id" to ApiUrls.CLIENT_ID)))
        SpHelper.put("sp_am_access_token", tokens.getString("access_token"))
        SpHelper.put("sp_am_refresh_token", tokens.getString("refresh_token"))
        val dmCode = execute(get(ApiConfig.getAccountHost() + "/oauth/device_code", "sp_am_access_token"))
        codeLiveData.postValue(gson.fromJson(dmCode, CodeBean::class.java))
    }

    fun requestTokenByCode(code: String) = call(ApiErrorType.ApiGetDMToken) {
        val tokens = JSONObject(execute(post(ApiConfig.getBaseUrl() + "/oauth/token", "code" to code)))
        SpHelper.put("sp_dm_access_token", tokens.getString("access_token"))
        SpHelper.put("sp_dm_refresh_token", tokens.getString("refresh_token"))
        SpHelper.put("sp_vsaas_access_token", tokens.getString("vsaas_access_token"))
        SpHelper.put("sp_vsaas_refresh_token", tokens.getString("vsaas_refresh_token"))
        tokenLiveData.postValue(tokens.getString("access_token"))
    }

    fun fetchUserInfo() = call(ApiErrorType.ApiGetAccount) {
        val account = gson.fromJson(execute(get(ApiConfig.getAccountHost() + "/user/info", "sp_am_access_token")),
            AccountBean::class.java)
        SpHelper.put("sp_user_account", account.email)
        SpHelper.put("sp_user_nickname", account.username)
        loginLiveData.postValue(account)
    }

    /** The account's devices, own and shared with it, into DeviceManager and [deviceListLiveData]. */
    fun getDeviceList() = call(ApiErrorType.ApiGetDeviceList) {
        val list = JSONObject(execute(get(ApiConfig.getHestiaHost() + "/device/list", "sp_dm_access_token")))
            .getJSONArray("data")
        DeviceManager.setDeviceList((0 until list.length()).map { list.getJSONObject(it) }
            .map { DeviceInfo(it.getString("uid"), it.getString("name"), it.getBoolean("shared")) })
        deviceListLiveData.postValue(DeviceManager.getDeviceList())
    }

    /** Asks the device manager whether [password] is the device [uid]'s password. */
    fun verifyPassword(uid: String, model: String, name: String, password: String, token: String) = call(ApiErrorType.ApiUpdateDevice) {
        passwordResult.postValue(try {
            execute(post(ApiConfig.getHestiaHost() + "/device/verify", "uid" to uid, "model" to model, "name" to name,
                "password" to password, "token" to token, tokenKey = "sp_dm_access_token"))
            PASSWORD_OK
        } catch (e: HttpException) {
            if (e.code != 403) throw e
            e.body
        })
    }

    /**
     * Event messages ("messages" area): those of [udids] (every device of the account when empty)
     * whose type is one of [pushKeys] (any when empty), in [startTime, endTime), newest first,
     * [count] from [offset]. [callback] runs on the main thread, with null on failure.
     */
    fun getAllEventMsgList(udids: List<String>, pushKeys: List<String>, count: Int, offset: Int, startTime: Long,
                           endTime: Long, callback: (GetAllEventMsgListBean?) -> Unit) =
        answer(ApiErrorType.ApiGetAllEventList, callback) {
            gson.fromJson(execute(post(ApiConfig.getHestiaHost() + "/event/list", "udids" to udids.joinToString(","),
                "types" to pushKeys.joinToString(","), "count" to count.toString(), "offset" to offset.toString(),
                "start" to startTime.toString(), "end" to endTime.toString(), tokenKey = "sp_dm_access_token")),
                GetAllEventMsgListBean::class.java)
        }

    /** Marks the messages at [times] (start millis) of [udid] (any device when empty) read; true on success. */
    fun setAllStateUserNotifications(udid: String, times: List<Long>, callback: (Boolean) -> Unit) =
        answer(ApiErrorType.ApiGetAllEventList, { callback(it == true) }) {
            execute(post(ApiConfig.getHestiaHost() + "/event/read", "udid" to udid,
                "times" to times.joinToString(","), tokenKey = "sp_dm_access_token"))
            true
        }

    /** How many event messages each day of [startTime, endTime) holds, for [udids] (all when empty). */
    fun getEventDailyStatistics(udids: List<String>, startTime: Long, endTime: Long, callback: (List<EventDailyInfo>?) -> Unit) =
        answer(ApiErrorType.ApiGetEventDailyStatistics, callback) {
            gson.fromJson(execute(post(ApiConfig.getHestiaHost() + "/event/daily", "udids" to udids.joinToString(","),
                "start" to startTime.toString(), "end" to endTime.toString(), tokenKey = "sp_dm_access_token")),
                EventDailyList::class.java).data
        }

    /** The cloud server the device [udid] records to. */
    fun getBindServer(udid: String, callback: (BindingServerBean?) -> Unit) = answer(ApiErrorType.ApiGetBindingServer, callback) {
        gson.fromJson(execute(get(ApiConfig.getHestiaHost() + "/device/binding_server?uid=" + udid, "sp_dm_access_token")),
            BindingServerBean::class.java)
    }

    private class EventDailyList(val data: List<EventDailyInfo>)

    /** Runs [block] as [call] does and hands its answer (null on failure) to [callback] on the main thread. */
    private fun <T> answer(type: ApiErrorType, callback: (T?) -> Unit, block: () -> T) = call(type) {
        val result = try {
            block()
        } catch (e: Exception) {
            scope.launch(Dispatchers.Main) { callback(null) }
            throw e
        }
        scope.launch(Dispatchers.Main) { callback(result) }
    }

    // ---- recordings: the cloud recordings of the recording browser (the cloud service, i4.ApiConfig.getVsaasHost()) ----
    /** Deletes the cloud recordings named by [udids] (comma-separated event ids). */
    fun apiDeleteTimePart(udids: String) = call(ApiErrorType.ApiRemoveEvent) {
        execute(post(ApiConfig.getVsaasHost() + "/vsaas/event/delete", "udids" to udids, tokenKey = "sp_dm_access_token"))
    }

    /** The playback address of the cloud recording of [udid] at [startMillis] ([label] is its event label). */
    fun getPlaybackUrl(label: String, udid: String, startMillis: Long, onSuccess: (com.tutk.kalay2.api.bean.GetPlaybackUrlBean) -> Unit) =
        call(ApiErrorType.ApiGetPlaybackUrl) {
            onSuccess(gson.fromJson(execute(get(ApiConfig.getVsaasHost() + "/vsaas/playback?udid=$udid&start=$startMillis&label=$label",
                "sp_dm_access_token")), com.tutk.kalay2.api.bean.GetPlaybackUrlBean::class.java))
        }

    /** Saves [url] as the recording file of [udid] at [startMillis] (.krf), reporting 0..1 to [onProcess]. */
    fun downloadFile(url: String, udid: String, startMillis: Long, onProcess: (Float) -> Unit, onSuccess: (String) -> Unit) =
        call(ApiErrorType.ApiDownloadEvent) {
            val path = utils.FileUtils.buildFilePath(udid, startMillis, ".krf")
                ?: throw IllegalStateException("recording file path unavailable")
            client.newCall(get(url, "sp_vsaas_access_token")).execute().use { response ->
                if (!response.isSuccessful) throw HttpException(response.code, "")
                java.io.File(path).writeBytes(response.body?.bytes() ?: ByteArray(0))
            }
            onProcess(1f)
            onSuccess(path)
        }

    // add device: the add flow's calls (certified models, pairing session, the camera's secret data, adding).
    val certificateDevicesData = MutableLiveData<AllProfileObj?>()
    val certificateProfileData = MutableLiveData<ProfileObj>()
    /** The session id of [apiGetSessionId], which the pairing QR code carries. */
    val sessionIdData = MutableLiveData<String>()

    fun apiCertificateDevices() = call(ApiErrorType.ApiCertificateDevices) {
        certificateDevicesData.postValue(gson.fromJson(execute(get(ApiConfig.getHestiaHost() + "/certificate/devices",
            "sp_dm_access_token")), AllProfileObj::class.java))
    }

    /** The profile of the model [certKey] (firmware [fwVer]) into [certificateProfileData]; [done] runs after. */
    fun fetchProfile(certKey: String, fwVer: String, done: () -> Unit) = answer(ApiErrorType.ApiCertificateProfile, { _: Any? -> done() }) {
        val url = (ApiConfig.getHestiaHost() + "/certificate/profile").toHttpUrl().newBuilder()
            .addQueryParameter("certkey", certKey).addQueryParameter("fw_ver", fwVer).build()
        certificateProfileData.postValue(gson.fromJson(execute(get(url.toString(), "sp_dm_access_token")), ProfileObj::class.java))
    }

    /** Runs [callback] with the device-manager token the add calls send. */
    fun fetchToken(callback: () -> Unit) = answer(ApiErrorType.ApiGetDMToken, { _: Any? -> callback() }) {
        SpHelper.get("sp_dm_access_token", "")
    }

    fun apiGetSessionId() = call(ApiErrorType.ApiGetSessionID) {
        sessionIdData.postValue(JSONObject(execute(post(ApiConfig.getHestiaHost() + "/device/session_id",
            tokenKey = "sp_dm_access_token"))).getString("session_id"))
    }

    /** What the camera [uid] ("" = the one that joined last) reported to the service: its UID and credential. */
    fun apiGetSecretData(uid: String, callback: (SecretDataBean) -> Unit) = call(ApiErrorType.ApiGetSecretData) {
        val bean = gson.fromJson(execute(get(ApiConfig.getHestiaHost() + "/device/secret_data?uid=" + uid,
            "sp_dm_access_token")), SecretDataBean::class.java)
        scope.launch(Dispatchers.Main) { callback(bean) }
    }

    fun apiAddDevice(uid: String, fwVer: String, name: String, credential: String, callback: (AddDeviceBean?) -> Unit) =
        call(ApiErrorType.ApiAddDevice) {
            val bean = gson.fromJson(execute(post(ApiConfig.getHestiaHost() + "/device/register", "uid" to uid,
                "fw_ver" to fwVer, "name" to name, "credential" to credential, tokenKey = "sp_dm_access_token")), AddDeviceBean::class.java)
            scope.launch(Dispatchers.Main) { callback(bean) }
        }

    fun apiGetDeviceList(callback: (List<DeviceInfo>) -> Unit) =
        getDeviceList().invokeOnCompletion { scope.launch(Dispatchers.Main) { callback(DeviceManager.getDeviceList()) } }

    fun apiGetContractList(callback: (String?) -> Unit) = answer(ApiErrorType.ApiGetContractList, callback) {
        execute(get(ApiConfig.getVsaasHost() + "/vsaas/api/v1/contract/list", "sp_dm_access_token"))
    }


    // push: this phone's push token and the account's push switch at the device manager.
    /** Registers this phone's push [token] (of the push service [type]) for the signed-in account; true when taken. */
    fun registerPushToken(token: String, type: String, callback: (Boolean) -> Unit) =
        answer(ApiErrorType.ApiUpdateAccount, { callback(it == true) }) {
            execute(post(ApiConfig.getHestiaHost() + "/push/register", "token" to token, "type" to type,
                tokenKey = "sp_dm_access_token"))
            true
        }

    /** Takes this phone's push [token] off the account; true when done. */
    fun unregisterPushToken(token: String, callback: (Boolean) -> Unit) =
        answer(ApiErrorType.ApiUpdateAccount, { callback(it == true) }) {
            execute(post(ApiConfig.getHestiaHost() + "/push/unregister", "token" to token, tokenKey = "sp_dm_access_token"))
            true
        }

    /** Turns the account's push on or off; true when done. */
    fun setPushSwitch(enabled: Boolean, callback: (Boolean) -> Unit) =
        answer(ApiErrorType.ApiUpdateAccount, { callback(it == true) }) {
            execute(post(ApiConfig.getHestiaHost() + "/push/switch", "enabled" to enabled.toString(),
                tokenKey = "sp_dm_access_token"))
            true
        }

    // mine: the account's own calls (change password, delete account).
    /** true once the password of [account] is [newPwd]; a wrong [oldPwd] is a 400 with error.code -1001. */
    val changePasswordResult = MutableLiveData<Boolean>()

    fun changePassword(account: String, oldPwd: String, newPwd: String) = call(ApiErrorType.ApiChangeAccountPassWord) {
        val body = JSONObject().put("account", account).put("old_password", oldPwd).put("new_password", newPwd).toString()
        execute(Request.Builder().url(ApiConfig.getAccountHost() + "/user/password")
            .header("Authorization", "Bearer " + SpHelper.get("sp_am_access_token", ""))
            .post(body.toRequestBody("application/json".toMediaType())).build())
        changePasswordResult.postValue(true)
    }

    /** Has the account service send a verification code for deleting [account]; [callback] once sent. */
    fun sendVerifyCode(account: String, lang: String, callback: () -> Unit) = answer<Unit>(ApiErrorType.ApiSendVerify, { if (it != null) callback() }) {
        execute(post(ApiConfig.getAccountHost() + "/user/verify_code", "account" to account, "lang" to lang,
            tokenKey = "sp_am_access_token"))
        Unit
    }

    /** Deletes [account] with the verification [code]; [callback] once the account is gone. */
    fun confirmCancellation(code: String, account: String, lang: String, callback: () -> Unit) =
        answer<Unit>(ApiErrorType.ApiAccountCancellation, { if (it != null) callback() }) {
            execute(post(ApiConfig.getAccountHost() + "/user/cancel", "account" to account, "code" to code,
                "lang" to lang, tokenKey = "sp_am_access_token"))
            Unit
        }

    // mine: sharing a device between accounts ("my shares" and "shared with me").
    val mySharedLiveData = MutableLiveData<List<c4.SharedInfo>>()
    val otherSharedLiveData = MutableLiveData<List<c4.SharedInfo>>()
    /** The pk of a share whose permissions were saved. */
    val updateSharingResult = MutableLiveData<String>()

    /** Invites [account] to the device [udid] with [sharedType] (DeviceSharedViewModel); [callback] gets success. */
    fun shareDevice(udid: String, account: String, sharedType: Int, callback: (Boolean) -> Unit) =
        answer(ApiErrorType.ApiOwnerUpdateDeviceSharing, { callback(it == true) }) {
            execute(post(ApiConfig.getHestiaHost() + "/share/invite", "uid" to udid, "account" to account,
                "shared_type" to sharedType.toString(), tokenKey = "sp_dm_access_token"))
            true
        }

    /** The shares this account sent, into [mySharedLiveData]. */
    fun getMySharedList() = call(ApiErrorType.ApiReceiverGetDeviceList) { mySharedLiveData.postValue(shareList("/share/mine")) }

    /** The shares sent to this account, into DeviceManager's shared list and [otherSharedLiveData]. */
    fun getOtherSharedList() = call(ApiErrorType.ApiReceiverGetDeviceList) {
        DeviceManager.setSharedList(shareList("/share/others"))
        otherSharedLiveData.postValue(DeviceManager.getSharedList())
    }

    fun acceptSharing(pk: String, udid: String, callback: () -> Unit) =
        shareCall(ApiErrorType.ApiReceiverAcceptSharedDevice, "/share/accept", callback, "pk" to pk, "uid" to udid)

    fun rejectSharing(pk: String, udid: String, callback: () -> Unit) =
        shareCall(ApiErrorType.ApiReceiverRejectSharedDevice, "/share/reject", callback, "pk" to pk, "uid" to udid)

    fun exitSharing(udid: String, pk: String?, callback: () -> Unit) =
        shareCall(ApiErrorType.ApiReceiverRemoveSharedDevice, "/share/exit", callback, "pk" to pk.orEmpty(), "uid" to udid)

    fun deleteSharing(udid: String, receivedPk: String, receivedAccount: String, callback: () -> Unit) =
        shareCall(ApiErrorType.ApiOwnerUnShareDevice, "/share/cancel", callback, "pk" to receivedPk, "uid" to udid,
            "account" to receivedAccount)

    fun updateSharedDevice(receivedPk: String, udid: String, name: String, sharedType: Int) =
        call(ApiErrorType.ApiOwnerUpdateDeviceSharing) {
            execute(post(ApiConfig.getHestiaHost() + "/share/update", "pk" to receivedPk, "uid" to udid, "name" to name,
                "shared_type" to sharedType.toString(), tokenKey = "sp_dm_access_token"))
            updateSharingResult.postValue(receivedPk)
        }

    private fun shareCall(type: ApiErrorType, path: String, callback: () -> Unit, vararg fields: Pair<String, String>) =
        answer<Unit>(type, { if (it != null) callback() }) {
            execute(post(ApiConfig.getHestiaHost() + path, *fields, tokenKey = "sp_dm_access_token"))
            Unit
        }

    private fun shareList(path: String): List<c4.SharedInfo> {
        val list = JSONObject(execute(get(ApiConfig.getHestiaHost() + path, "sp_dm_access_token"))).getJSONArray("data")
        return (0 until list.length()).map { list.getJSONObject(it) }.map {
            c4.SharedInfo(it.getString("pk"), it.getString("uid"), it.getString("device_name"), it.getString("owner"),
                it.getString("receiver"), it.getBoolean("allow_live"), it.getBoolean("allow_cloud"), it.getString("state"))
        }
    }

    // mine: the feedback form (category, device, phone, text and up to three images).
    fun submitFeedback(type: String, udid: String, phone: String, content: String, images: List<java.io.File>,
                       callback: (Boolean) -> Unit) = answer(ApiErrorType.ApiUpdateAccount, { callback(it == true) }) {
        val form = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("type", type).addFormDataPart("udid", udid).addFormDataPart("phone", phone)
            .addFormDataPart("content", content)
        images.forEach { form.addFormDataPart("images", it.name, it.asRequestBody("image/jpeg".toMediaType())) }
        execute(Request.Builder().url(ApiConfig.getBaseUrl() + "/feedback")
            .header("Authorization", "Bearer " + SpHelper.get("sp_dm_access_token", "")).post(form.build()).build())
        true
    }

    /** Uploads the profile picture [icon] (with [nickname]); [callback] gets the stored picture's name. */
    fun updateUserInfo(nickname: String, icon: java.io.File, callback: (String) -> Unit) =
        answer<String>(ApiErrorType.ApiUpdateAccount, { it?.let(callback) }) {
            val form = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("nickname", nickname)
                .addFormDataPart("icon", icon.name, icon.asRequestBody("image/jpeg".toMediaType())).build()
            JSONObject(execute(Request.Builder().url(ApiConfig.getAccountHost() + "/user/icon")
                .header("Authorization", "Bearer " + SpHelper.get("sp_am_access_token", "")).post(form).build())).getString("icon")
        }

    // cloud: the cloud-plan service (contracts, orders, coupons); its contracts are kept in p3.PlanRepository.
    /** The account's contracts (cloud plans). */
    fun getContracts(callback: (ContractRecords?) -> Unit) = answer(ApiErrorType.ApiGetContractList, callback) {
        gson.fromJson(execute(get(ApiConfig.getVsaasHost() + "/vsaas/api/v1/contract/list", "sp_dm_access_token")), ContractRecords::class.java)
    }

    /** Reloads the contracts into PlanRepository, then runs [callback] (also after a failure). */
    fun checkSubscription(callback: () -> Unit) = answer(ApiErrorType.ApiGetContractList, { callback() }) {
        val records = gson.fromJson(execute(get(ApiConfig.getVsaasHost() + "/vsaas/api/v1/contract/list", "sp_dm_access_token")),
            ContractRecords::class.java).result
        synchronized(PlanRepository.contracts) {
            PlanRepository.contracts.clear()
            PlanRepository.contracts.addAll(records)
        }
    }

    fun refreshData(callback: () -> Unit) = checkSubscription(callback)

    /** An order of the plan [mealId] for the device [udid], paid with [payType]; [callback] gets the payment order string ("" if none). */
    fun createOrder(payType: String, mealId: String, receipt: String, udid: String, callback: (String) -> Unit) =
        answer(ApiErrorType.ApiPurchasePlan, { callback(it ?: "") }) {
            JSONObject(execute(post(ApiConfig.getVsaasHost() + "/vsaas/api/v1/order/create", "pay_type" to payType, "plan" to mealId,
                "receipt" to receipt, "udid" to udid, tokenKey = "sp_dm_access_token"))).getString("url")
        }

    /** Redeems the coupon [code] (of [productId]) for the device [udid]; [callback] gets "ok" or the service's reason. */
    fun useCoupon(productId: String, code: String, udid: String, callback: (String) -> Unit) =
        answer(ApiErrorType.ApiPurchasePlan, { callback(it ?: "") }) {
            val reply = try {
                execute(post(ApiConfig.getVsaasHost() + "/vsaas/api/v1/coupon/redeem", "product" to productId, "code" to code,
                    "udid" to udid, tokenKey = "sp_dm_access_token"))
            } catch (e: HttpException) {
                if (e.code != 400) throw e
                e.body
            }
            JSONObject(reply).optString("result")
        }

    /** Moves the plan of the device [fromUdid] to [toUdid]; true on success. */
    fun changePlan(fromUdid: String, toUdid: String, callback: (Boolean) -> Unit) =
        answer(ApiErrorType.ApiBindingTransferContract, { callback(it == true) }) {
            execute(post(ApiConfig.getVsaasHost() + "/vsaas/api/v1/contract/bind", "from" to fromUdid, "to" to toUdid,
                tokenKey = "sp_dm_access_token"))
            true
        }

    /** Errors posted here reach the screen as the calls' own failures do. */
    private val apiErrorLiveData = object : MutableLiveData<ApiError>() {
        override fun postValue(value: ApiError) { errors.tryEmit(value) }
    }
    fun getApiErrorLiveData(): MutableLiveData<ApiError> = apiErrorLiveData

    /** A cloud recording as the cloud service lists it: [url] is its playback address. */
    class CloudRecording(val id: String, val udid: String, val start: Long, val seconds: Int, val event: Int, val url: String)

    private class CloudRecordingList(val result: List<CloudRecording>)

    /** The cloud recordings of [udid] in [start, end), oldest first; [callback] gets null on failure. */
    fun getCloudRecordings(udid: String, start: Long, end: Long, callback: (List<CloudRecording>?) -> Unit) =
        answer(ApiErrorType.ApiGetAllEventList, callback) {
            gson.fromJson(execute(get(ApiConfig.getVsaasHost() + "/vsaas/api/v1/event/list?udid=$udid&start=$start&end=$end",
                "sp_dm_access_token")), CloudRecordingList::class.java).result
        }

    /** How many cloud recordings of [udid] each day of [start, end) holds; [callback] gets null on failure. */
    fun getCloudDailyCounts(udid: String, start: Long, end: Long, callback: (List<EventDailyInfo>?) -> Unit) =
        answer(ApiErrorType.ApiGetEventDailyStatistics, callback) {
            gson.fromJson(execute(get(ApiConfig.getVsaasHost() + "/vsaas/api/v1/event/daily?udid=$udid&start=$start&end=$end",
                "sp_dm_access_token")), EventDailyList::class.java).data
        }

    private fun call(type: ApiErrorType, block: () -> Unit) = scope.launch(Dispatchers.IO) {
        try {
            block()
        } catch (e: HttpException) {
            errors.emit(ApiError(type, e.code, e.body))
        } catch (e: Exception) {
            errors.emit(ApiError(type, -1, e.message ?: ""))
        }
    }

    private class HttpException(val code: Int, val body: String) : Exception("HTTP $code")

    companion object {
        private val client = OkHttpClient()
        private val gson = Gson()
        const val PASSWORD_OK = "ok"

        private fun get(url: String, tokenKey: String): Request = Request.Builder().url(url)
            .header("Authorization", "Bearer " + SpHelper.get(tokenKey, "")).build()

        private fun post(url: String, vararg fields: Pair<String, String>, tokenKey: String? = null): Request {
            val form = FormBody.Builder()
            fields.forEach { (name, value) -> form.add(name, value) }
            val request = Request.Builder().url(url).post(form.build())
            tokenKey?.let { request.header("Authorization", "Bearer " + SpHelper.get(it, "")) }
            return request.build()
        }

        /** The reply body of a 2xx answer; anything else throws with the status and body. */
        private fun execute(request: Request): String = client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw HttpException(response.code, body)
            body
        }
    }

    // device: the device settings' calls to the device manager.
    /** The newest firmware the server has for the device model, handed to [callback]. */
    fun requestOtaInfo(vendor: String, name: String, model: String, callback: (OTAInfomationBean?) -> Unit) =
        answer(ApiErrorType.ApiGetOTAInformation, callback) {
            val url = (ApiConfig.getHestiaHost() + "/ota/info").toHttpUrl().newBuilder()
                .addQueryParameter("vendor", vendor).addQueryParameter("name", name).addQueryParameter("model", model).build()
            gson.fromJson(execute(get(url.toString(), "sp_dm_access_token")), OTAInfomationBean::class.java)
        }

    /** Records the device's name, password and firmware version with the device manager. */
    fun updateDevice(uid: String, name: String, account: String, password: String, version: String) = call(ApiErrorType.ApiUpdateDevice) {
        execute(post(ApiConfig.getHestiaHost() + "/device/update", "uid" to uid, "name" to name, "account" to account,
            "password" to password, "version" to version, tokenKey = "sp_dm_access_token"))
    }

    /** The device's new password: kept on this phone and registered with the device manager. */
    fun sendPassword(uid: String, userName: String, token: String, password: String, channel: Int): Job {
        DeviceManager.getDeviceInfoFromUDID(uid)?.setPassword(password)
        return call(ApiErrorType.ApiUpdateDevice) {
            execute(post(ApiConfig.getHestiaHost() + "/device/update", "uid" to uid, "user" to userName, "token" to token,
                "password" to password, "channel" to channel.toString(), tokenKey = "sp_dm_access_token"))
        }
    }
}
