/*
 * Searches the local network for a device and, when exactly one answers, hands its UID to the
 * add-device flow. startLanSearch runs on a background dispatcher and hides loading in every
 * branch. It then either posts a string resource on toastLiveData, or stores the UID through
 * AddDeviceViewModel.setUid and posts a null signal on foundUidLiveData.
 */
package com.tutk.kalay2.activity.home.add.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.st_LanSearchInfo
import com.tutk.kalay.R
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import l4.DeviceManager
import r4.Logger

class AddHintApViewModel : BaseViewModel() {


    val toastLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    val foundUidLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    fun startLanSearch(): Unit {
        viewModelScope.launch(Dispatchers.Default) {
            showLoading(true)
            val mLanSearchInfos: Array<st_LanSearchInfo>? =
                IOTCAPIs.IOTC_Lan_Search(IntArray(1), 2000)

            Logger.Log.d(tag, "startLanSearch result = ${mLanSearchInfos?.size}")
            // A null result, zero results or several results all count as not found.
            if (mLanSearchInfos != null && mLanSearchInfos.size == 1) {
                // Trimming characters up to and including space strips NUL and whitespace padding
                // from both ends of the UID bytes.
                val uid = String(mLanSearchInfos[0].UID).trim { it <= ' ' }
                Logger.Log.d(tag, "startLanSearch result uid= $uid   ")
                val isExist = DeviceManager.isDeviceAdded(uid)
                if (isExist) {
                    showLoading(false)
                    // setValue off the main thread throws; postValue.
                    toastLiveData.postValue(R.string.toast_device_already_exist)
                    return@launch
                }
                showLoading(false)
                AddDeviceViewModel.setUid(uid)
                // The null only signals success; the UID itself was stored by setUid.
                foundUidLiveData.postValue(null)
            } else {
                showLoading(false)
                toastLiveData.postValue(R.string.toast_cant_find_device)
            }
        }
    }

}
