/*
 * Owns the single SSID holder that the Wi-Fi setup fragment fills from network events and
 * observes.
 */
package com.tutk.kalay2.activity.home.add.fragment

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel

class AddBLESetWifiViewModel : BaseViewModel() {

    private val ssidLiveData = MutableLiveData<String>()

    fun getSsidLiveData(): MutableLiveData<String> = ssidLiveData
}
