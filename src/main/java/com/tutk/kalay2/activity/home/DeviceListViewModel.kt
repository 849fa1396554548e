package com.tutk.kalay2.activity.home

import androidx.lifecycle.LiveData
import com.tutk.kalay2.base.BaseViewModel
import l4.DeviceInfo

/** The devices tab: loads the account's devices whenever the tab starts, and on [refresh]. */
class DeviceListViewModel : BaseViewModel() {
    /** The devices of the last load, own and shared with the account. */
    val devices: LiveData<List<DeviceInfo>> get() = apiState.deviceListLiveData

    override fun onStart() = refresh()

    /** Loads the account's plans, then the list again; [loading] is true until the answer (or the failure) came. */
    fun refresh() {
        setLoading(true)
        apiState.checkSubscription { apiState.getDeviceList().invokeOnCompletion { setLoading(false) } }
    }
}
