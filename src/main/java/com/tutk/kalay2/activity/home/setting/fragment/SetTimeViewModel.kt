/*
 * Reads a camera's time zone setting over the device's IO-control channel, builds a selectable
 * zone list from a bundled JSON asset and sends the chosen zone back. onActivityCreate registers
 * sdkListener and sends the get request. The get response feeds initData, which rebuilds
 * listDescription, picks selectPosition and posts zoneListState. The UI then sets selectPosition
 * and calls setDeviceTime, and the set response posts sendingState. The shared job holds a pending
 * 10-second timeout, and each response cancels it so the failure toast does not appear.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.api.bean.DaylightTimeObj
import com.tutk.kalay2.api.bean.DaylightTimeObj.Description
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import ioctrl.GetTimeZoneCmd
import ioctrl.SetTimeZoneCmd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import r4.Logger
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class SetTimeViewModel : BaseViewModel() {
    private fun setLoadingState(loading: Boolean) = setLoading(loading)
    /**
     * Index into listDescription. Index 0 is always the follow-system entry, and setDeviceTime
     * treats it differently from a listed zone.
     */
    var selectPosition: Int = 0
    /**
     * The latest timeout coroutine. A new request cancels the previous one, and the response
     * handlers cancel it once the device answers.
     */
    var job: Job? = null
        private set
    /**
     * Rebuilt by initData: first the follow-system entry, then one entry per JSON zone whose
     * utcOffset contains "UTC ".
     */
    val listDescription = ArrayList<Description>()
    val zoneListState by lazy {
        MutableLiveData<Boolean>()
    }
    val sendingState by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Holds the region string from the most recent get response.
     */
    var region = ""

    /**
     * Returns the whole asset as text. On an IOException it returns whatever was read before the
     * failure, which may be an empty string.
     */
    fun readAssetText(file: String): String {
        val sb = StringBuilder()
        var inputStream: InputStream? = null

        try {
            inputStream = KalayApplication.application.assets.open(file)
            val buffer = ByteArray(8192)
            var len: Int
            // read returns -1 at end of stream. Each chunk of up to 8192 bytes is decoded and
            // appended in order.
            while (inputStream.read(buffer).also { len = it } != -1) sb.append(
                String(
                    buffer,
                    0,
                    len,
                    Charsets.UTF_8
                )
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }


        // The close sits after the try, so it also runs when reading stopped on an IOException.
        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }

    fun parseUtcOffset(utcOffset: String): Int {
        // Text without the "UTC " marker yields 0 minutes, the same result as a zone at UTC.
        val index = utcOffset.indexOf("UTC ")
        if (index < 0) {
            return 0
        }
        val numSplit = utcOffset.replace("UTC ", "").split(":")
        var offset = 0
        if (numSplit.size > 1) {
            // e.g. "UTC +05:30" splits to "+05" and "30", giving 5*60 + 30 = 330; the minutes take
            // the hour's sign, so "UTC -03:30" gives -180 - 30 = -210. Text without a colon gives 0.
            // A non-numeric part throws NumberFormatException.
            offset = numSplit[0].toInt() * 60 + (if (numSplit[0].startsWith("-")) -1 else 1) * numSplit[1].toInt()
        }
        return offset
    }

    @SuppressLint("SimpleDateFormat")
    fun initData(isFollowingSystem: Boolean, timeZone: Int, region: String) {
        val calendar = Calendar.getInstance()
        // The raw and DST offsets in milliseconds become minutes. For example, 28800000 ms + 0
        // gives 28800 s, which is 480 min.
        val offset = (calendar[Calendar.ZONE_OFFSET] / 1000 + calendar[Calendar.DST_OFFSET] / 1000
                ) / 60
        listDescription.clear()
        //跟随系统
        listDescription.add(
            Description(
                "", KalayApplication.application.getString(
                    R.string.text_follow_system
                ), "", "", offset
            )
        )
        val locale = Locale.getDefault()
        // Any language code containing "zh" selects the cn list from the JSON. Every other
        // language uses the us list.
        val isCN = locale.language.indexOf("zh") >= 0
        Logger.d(logTag, " initData ---isCN:" + isCN + "        language:" + locale.language)
        val obj = Gson().fromJson(
            readAssetText("time_zone_list.json"),
            DaylightTimeObj::class.java
        )
        for (tz in if (isCN) obj.cn.timeZone else obj.us.timeZone) {
            if (tz.utcOffset.indexOf("UTC ") >= 0) {
                val curOffset = parseUtcOffset(tz.utcOffset)
                listDescription.add(
                    Description(
                        tz.abbr,
                        tz.name,
                        tz.type,
                        tz.utcOffset,
                        curOffset
                    )
                )
                // A zone is selected only if both its abbreviation and its minute offset match the
                // device's values. A later match overwrites an earlier one. With no match,
                // selectPosition keeps its previous value.
                if (region == tz.abbr && timeZone == curOffset) {
                    selectPosition = listDescription.size - 1
                }
            }
        }

        // When the device follows the system, the follow-system entry wins over any zone match
        // above.
        if (isFollowingSystem) {
            selectPosition = 0
        }
        // postValue can be called from a thread other than the main thread, such as an SDK
        // callback thread.
        zoneListState.postValue(true)
    }

    fun setDeviceTime() {
        // Cancelling the previous timeout stops an older request's failure toast from firing
        // during this request.
        job?.cancel()
        // This is the current epoch time. It is sent in seconds, so 1700000000123 ms becomes
        // 1700000000.
        val utcTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        // Position 0 sends the phone's own offset and zone id with the follow flag set to true.
        // Any other position sends the chosen entry's abbreviation and offset with the flag set to
        // false.
        if (selectPosition == 0) {
            val tz = TimeZone.getDefault()
            val sysOffset = tz.rawOffset / 1000
            val dstOffset = if (tz.inDaylightTime(java.util.Date())) tz.dstSavings / 1000 else 0
            // dstSavings is the zone's DST amount, added only while DST is in effect today. e.g.
            // rawOffset 3600 s plus dstSavings 3600 s gives 120 minutes in summer, 60 in winter.
            val sysOffset2 = (sysOffset + dstOffset) / 60
            val tzId = tz.id
            job = viewModelScope.launch(context = Dispatchers.Main) {
                Logger.d(
                    logTag,
                    "[sendCmd]   ----getDeviceTime   selectPosition:" + selectPosition + "   sysOffset:" + sysOffset2 + "   dstOffset:" + dstOffset + " , offset:" + sysOffset + "  ,  sys:" + System.currentTimeMillis()
                )
                setLoadingState(true)
                PlayerViewModel.session?.let {
                    // set time zone request
                    it.camera?.KY_SendIOCtrlToChannel(
                        36940,
                        SetTimeZoneCmd.request(0, utcTime / 1000, true, sysOffset2, tzId, 1)
                    )
                }
                // Reached only if no set response cancels this job within 10 seconds. In that case
                // loading is cleared and the failure toast is shown.
                delay(10 * 1000.toLong())
                setLoadingState(false)
                showToast(R.string.toast_setting_failed)
            }
        } else {
            job = viewModelScope.launch(context = Dispatchers.Main) {

                setLoadingState(true)
                // selectPosition must be a valid index. If initData has not filled the list, this
                // throws inside the coroutine.
                val tz = listDescription[selectPosition]
                val sysOffset2 = parseUtcOffset(tz.utcOffset)
                Logger.d(
                    logTag,
                    "[sendCmd]   ----getDeviceTime2   selectPosition:" + selectPosition + "    sysOffset:" + sysOffset2 + "    utcTime:" + utcTime + "   sys:" + System.currentTimeMillis()
                )

                PlayerViewModel.session?.let {
                    // set time zone request
                    it.camera?.KY_SendIOCtrlToChannel(
                        36940,
                        SetTimeZoneCmd.request(
                            0,
                            utcTime / 1000,
                            false,
                            sysOffset2,
                            tz.abbr,
                            -1
                        )
                    )
                }
                delay(10 * 1000.toLong())
                setLoadingState(false)
                showToast(R.string.toast_setting_failed)
            }
        }
    }

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channels: Int, nStatus: Int) {
            // The listener can see events for other devices, so only the current session's uid is
            // logged.
            if (uid != PlayerViewModel.session?.uid) {
                return
            }
            Logger.d(logTag, "KY_DeviceStatus    KYDeviceState:$nStatus")
        }

        // Responses are told apart only by their type value. Types not handled here are ignored.
        override fun KY_DidReceiveIOCtrlWithUid(uid: String, type: Int, data: ByteArray, len: Int) {
            when (type) {
                // set time zone response
                36941 -> {
                    setLoadingState(false)
                    // Cancelling the timeout here keeps a late failure toast from contradicting
                    // the result shown below.
                    job?.cancel()
                    val model = SetTimeZoneCmd.parse(data)
                    val result = model.result
                    Logger.d(
                        logTag,
                        "[sendCmd] ---IOTYPE_USER_IPCAM_SET_TIME_ZONE_RESP--   result:$result "
                    )
                    sendingState.postValue(false)
                    if (result) {
                        showToast(R.string.toast_setting_successed)
                    } else {
                        showToast(R.string.toast_setting_failed)
                    }
                }
                // get time zone response
                36939 -> {
                    setLoadingState(false)
                    job?.cancel()
                    try {
                        // All three fields come from parsing the same payload.
                        val isFollowingSystem = GetTimeZoneCmd.parse(data).isFollowingSystem
                        val timeZone = GetTimeZoneCmd.parse(data).timeZone
                        val region = ByteArray(128)
                        System.arraycopy(data, 20, region, 0, 128)
                        this@SetTimeViewModel.region = GetTimeZoneCmd.parse(data).region
                        Logger.d(
                            logTag,
                            "[sendCmd] ---IOTYPE_USER_IPCAM_GET_TIME_ZONE_RESP--   isFollowingSystem:" + isFollowingSystem + "  ,timeZone:" + timeZone + "   ,region:" + this@SetTimeViewModel.region
                        )

                        // The list is rebuilt with the device's current setting. A parse or
                        // initData exception is caught and logged, and the list stays as it was.
                        initData(isFollowingSystem, timeZone, this@SetTimeViewModel.region)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * The listener is registered before the get request is sent, so a response cannot arrive
     * before anything is listening for it.
     */
    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.session?.let {
            it.camera?.run {
                KY_registerSDKListener(sdkListener)
            }
        }
        // Only a connected device (status 2) is queried. For others, nothing here fills the list.
        if (PlayerViewModel.session?.status == 2) {
            job = viewModelScope.launch(context = Dispatchers.Main) {
                Logger.d(logTag, "[sendCmd]   ----getDeviceTime ")
                setLoadingState(true)
                PlayerViewModel.session?.let {
                    // get time zone request
                    it.camera?.KY_SendIOCtrlToChannel(36938, GetTimeZoneCmd.request(0))
                }
                // If no get response cancels this job within 10 seconds, the list is still built.
                // It uses follow-system and an empty region, so position 0 ends up selected.
                delay(10 * 1000.toLong())
                setLoadingState(false)
                showToast(R.string.toast_setting_failed)
                initData(true, -1, "")
            }
        }
    }

    /**
     * Unregistering stops callbacks from reaching this ViewModel after the activity is gone.
     */
    override fun onActivityDestroy() {
        super.onActivityDestroy()
        PlayerViewModel.session?.let {
            it.camera?.run {
                KY_unRegisterSDKListener(sdkListener)
            }
        }
    }
}
