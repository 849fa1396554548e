/*
 * Holds the player's shared state in a companion, so every view model in this package reads one
 * device session, profile and play mode from it. initFromUdid must run first: it looks up the
 * session, loads the profile and starts the connection, and until then session is null and the
 * other view models send nothing. Instances relay device-status and playback-state callbacks to
 * LiveData as empty signals, and run a cancellable 5 s timer that signals when controls should
 * hide. onStart registers the listeners, onStop removes only the playback one, and release removes
 * the SDK listener and stops TimeRuleRepository.
 */
package com.tutk.kalay2.activity.event

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.api.bean.ProfileObj
import com.tutk.kalay2.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import j4.DeviceEventRegistry
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import l4.DeviceInfo
import l4.DeviceManager
import o4.CertKeyWhitelist
import r4.Logger

class PlayerViewModel : BaseViewModel() {

    companion object PlayerCompanion {
        /**参数定义*/
        var session: DeviceInfo? = null
        var profile: ProfileObj? = null
        var viewMode: Int = 1
        var prevViewMode = 2
        /** What the player plays: 1 live, 2 an SD recording, 3 a cloud recording. */
        var playMode = 1

        fun currentDevice() = session

        /** The storage the recording browser opens on: 3 the cloud when the device has a plan, else 2 the SD card. */
        fun defaultStorageType() = if (session?.uid?.let { p3.PlanRepository.getPlan(it) } != null) 3 else 2

        /**
         * 通过设备udid，初始化参数
         */
        fun initFromUdid(udid: String) {
            //获取设备信息
            session = DeviceManager.getDeviceInfoFromUDID(udid)
            //获取设备的权限信息
            val certKey = KYCamera.TK_getCertKey(udid)
            profile = CertKeyWhitelist.getProfileFromCertKey(certKey)
            // profile is replaced even when the udid matches no device, but connect is only
            // reached when session is non-null.
            session?.connect()
        }
    }

    /**延时隐藏UI的任务*/
    private var hideJob: Job? = null

    /**隐藏视图的监听响应*/
    val hideLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    /**视图刷新通知*/
    val deviceStatusLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    /**监听回放状态的回调*/
    val playbackLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    /**
     * Posts null whatever the uid, channel or status, so observers must read the new state from
     * the session themselves; postValue lets SDK threads call it.
     */
    val deviceListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channelID: Int, status: Int) {
            deviceStatusLiveData.postValue(null)
        }
    }

    val playbackListener = object : DeviceEventRegistry.DeviceEventListener {

        override fun onPlaybackStateChanged() {
            playbackLiveData.postValue(null)
        }
    }

    /**
     * Pairs with onStart for the SDK listener and the repository, which onStop does not undo, so a
     * screen must call this to drop them.
     */
    fun release() {
        Logger.Log.e(getTag(), "release   ----")
        session?.camera?.KY_unRegisterSDKListener(deviceListener)
        TimeRuleRepository.stop()
    }

    /** 延时关闭*/
    fun scheduleHide(flag: Boolean) {
        // Each true call replaces the pending timer: calls at 0 s and 3 s give one hide signal at
        // 8 s.
        if (flag) {
            hideJob?.cancel()
            hideJob = viewModelScope.launch(Dispatchers.Main) {
                delay(5000L)
                hideLiveData.postValue(null)
            }
        } else {
            // Cancelling without posting keeps the controls shown until the next true call.
            hideJob?.cancel()
        }
    }

    fun setControlsVisible(flag: Boolean) = scheduleHide(flag)

    override fun onStart() {
        super.onStart()
        // Registration only happens if the session already has a camera when the screen starts.
        session?.camera?.KY_registerSDKListener(deviceListener)
        TimeRuleRepository.start()
        DeviceEventRegistry.addListener(playbackListener)
    }

    override fun onStop() {
        super.onStop()
        DeviceEventRegistry.removeListener(playbackListener)
    }
}
