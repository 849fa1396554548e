/*
 * Tracks the session's SD card state. onStart registers a listener on the shared camera and sends
 * a state request. The reply is stored on the session, and loadedLiveData signals true. Device
 * status changes either refresh TimeRuleRepository before signalling statusLiveData or signal it
 * at once.
 */
package com.tutk.kalay2.activity.event

import androidx.lifecycle.MutableLiveData
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.base.BaseViewModel
import ioctrl.IOCtrlType
import r4.Logger

class SdListViewModel : BaseViewModel() {

    val statusLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    val loadedLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val sdListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channelID: Int, status: Int) {
            // Statuses 1 and 10 are ignored, 2 refreshes before signalling, and any other value
            // signals without a refresh.
            when (status) {
                1 -> {
                }
                2 -> {
                    notifyStatusChanged()
                }
                10 -> {
                }
                else -> {
                    statusLiveData.postValue(null)
                }
            }
        }

        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String, ioType: Int, data: ByteArray, length: Int
        ) {
            when (ioType) {
                //获取设备sd卡挂载状态
                36917 -> {
                    // Only the first byte of the reply is read, so the payload must hold at least
                    // one byte.
                    PlayerViewModel.session?.updateSdState(data[0])
                    Logger.Log.d(
                        getTag(), "[获取设备sd卡挂载状态]   state:${PlayerViewModel.session?.sdState}   "
                    )
                    loadedLiveData.postValue(true)
                }
            }
        }
    }

    /** 查询设备sd卡状态*/
    fun queryStatus() {
        // A null session fails this check too. A null hasPermission passes the next check, since
        // only an explicit false stops the request.
        if (PlayerViewModel.session?.status != 2) {
            Logger.Log.d(getTag(), "[getSDstate]    未连线 ")
            return
        }
        if (PlayerViewModel.session?.hasPermission == false) {
            Logger.Log.d(getTag(), "[getSDstate]    没有权限 ")
            return
        }
        PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(
            36916, IOCtrlType.SdStateRequest.create()
        )
    }

    /**刷新后通知状态变化*/
    fun notifyStatusChanged() {
        // The signal is posted from the callback handed to refresh, not directly.
        TimeRuleRepository.refresh {
            statusLiveData.postValue(null)
        }
    }

    override fun onStart() {
        super.onStart()
        // The listener is registered before the request is sent, so the reply has a receiver.
        PlayerViewModel.session?.camera?.KY_registerSDKListener(sdListener)
        queryStatus()
        notifyStatusChanged()
    }

    /**
     * The next onStart registers again and repeats the query.
     */
    override fun onStop() {
        PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(sdListener)
        isLoaded = false
    }

    var isLoaded = false
}
