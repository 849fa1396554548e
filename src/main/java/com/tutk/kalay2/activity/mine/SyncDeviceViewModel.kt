package com.tutk.kalay2.activity.mine

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel

class SyncDeviceViewModel : BaseViewModel() {
    companion object

    /**
     * Volatile so readers always see the latest count from any thread.
     */
    @Volatile
    var succeededCount = 0
        private set
    @Volatile
    var failedCount = 0
        private set
    @Volatile
    var processedCount = 0
        private set
    var totalCount = 0
        private set

    /**
     * Created on first access.
     */
    val devicesLoaded by lazy { MutableLiveData<Boolean>() }

    val syncing by lazy { MutableLiveData<Boolean>() }

    fun startSync() {
        syncing.postValue(true)
    }

    fun onAddDeviceError() {

    }

    override fun initData() {
    }
}
