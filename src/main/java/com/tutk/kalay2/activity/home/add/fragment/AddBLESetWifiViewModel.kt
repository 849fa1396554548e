/*
 * Owns the single SSID holder that the Wi-Fi setup fragment fills from network events and
 * observes.
 */
package com.tutk.kalay2.activity.home.add.fragment

import androidx.lifecycle.MutableLiveData as x_2
import com.tutk.kalay2.base.BaseViewModel

class AddBLESetWifiViewModel : BaseViewModel() {

    private val ssidLiveData = x_2<String>()

    fun getSsidLiveData(): x_2<String> = ssidLiveData
}
