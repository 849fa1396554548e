/*
 * Exposes progress, complete and state as string LiveData and clears each to null: complete via
 * DownloadHelper.runWithScope with apiClient, progress via runWithoutScope, and state on a
 * registry reset.
 */
package com.tutk.kalay2.activity.event

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel
import j4.DeviceEventRegistry

class DownloadViewModel : BaseViewModel() {
    val progress by lazy { MutableLiveData<String>() }
    val complete by lazy { MutableLiveData<String>() }
    val state by lazy { MutableLiveData<String>() }

    fun resetComplete(){
        DownloadHelper.runWithScope(apiClient) {
            complete.value = null
        }
    }

    fun resetProgress(){
        DownloadHelper.runWithoutScope {
            progress.value = null
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so a reset only clears state while this view model is
        // started.
        DeviceEventRegistry.addListener(eventListener)
    }

    override fun onStop() {
        super.onStop()
        DeviceEventRegistry.removeListener(eventListener)
    }

    private val eventListener = object : DeviceEventRegistry.DeviceEventListener {
        override fun onReset() {
            state.value = null
        }
    }
}
