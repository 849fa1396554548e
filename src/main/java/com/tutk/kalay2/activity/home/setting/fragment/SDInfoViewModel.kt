/*
 * Talks to the watched camera through PlayerViewModel.session. onActivityCreate registers
 * sdkListener and asks for the SD state; onActivityDestroy unregisters it. A state answer becomes
 * a bundle of the state and both sizes. A format answer sets formatState and asks for the state
 * again, so the sizes follow the format.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import ioctrl.ByteReader
import ioctrl.IOCtrlType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The SD card of the device being watched: its state and sizes (SD_STATE_*), and formatting it
 * (FORMAT_SD_*). formatState: 3 formatting, 0 idle, 1 failed, 2 done.
 */
class SDInfoViewModel : BaseViewModel() {
    private val sdInfoLiveData = MutableLiveData<Bundle>()
    private val formatStateLiveData = MutableLiveData(0)
    private var formatJob: Job? = null

    fun getSdInfoLiveData(): LiveData<Bundle> = sdInfoLiveData

    fun getFormatStateLiveData(): LiveData<Int> = formatStateLiveData

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DidReceiveIOCtrlWithUid(uid: String, protocol: Int, data: ByteArray, size: Int) {
            when (protocol) {
                // state, 3 reserved, total MB, free MB
                IOCtrlType.SD_STATE_RESP -> {
                    PlayerViewModel.session?.updateSdState(data[0])
                    // postValue can be called from any thread. For example, a total of 30720 MB is
                    // shown as "30.0 GB".
                    sdInfoLiveData.postValue(bundleOf("state" to data[0].toInt(),
                        "totalSize" to gigabytes(ByteReader.readInt(data, 4)), "freeSize" to gigabytes(ByteReader.readInt(data, 8))))
                }
                IOCtrlType.FORMAT_SD_RESP -> {
                    formatJob?.cancel()
                    // An int of 0 in the answer means done (2); anything else means failed (1).
                    formatStateLiveData.postValue(if (ByteReader.readInt(data) == 0) 2 else 1)
                    queryState()
                }
            }
        }
    }

    /**
     * Locale.US keeps the decimal point a dot whatever the phone's language.
     */
    private fun gigabytes(mb: Int) = String.format(Locale.US, "%.1f GB", mb / 1024f)

    private fun queryState() {
        PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(IOCtrlType.SD_STATE_REQ, IOCtrlType.SdStateRequest.create())
    }

    fun formatSdCard() {
        formatStateLiveData.value = 3
        PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(IOCtrlType.FORMAT_SD_REQ, IOCtrlType.ChannelCommand.create(0))
        // No answer within 10 s counts as a failed format.
        formatJob?.cancel()
        // The old timer is cancelled just above, so it cannot mark a new attempt failed early. An
        // answer arriving after the timeout still overwrites the 1.
        formatJob = viewModelScope.launch {
            delay(10_000)
            formatStateLiveData.value = 1
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.session?.camera?.KY_registerSDKListener(sdkListener)
        // Asks only when the session's status is 2; otherwise no state arrives until one is asked
        // for.
        if (PlayerViewModel.session?.status == 2) queryState()
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(sdkListener)
    }
}
