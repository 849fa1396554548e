package com.tutk.kalay2.activity.home.add.fragment

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel

/**
 * Holds one string LiveData, and nothing in this class sets it.
 */
class AddQrCodeViewModel : BaseViewModel() {

    val qrCodeLiveData = MutableLiveData<String>()

    /** add device: the name of the phone's Wi-Fi, as the form shows it. */
    val wifiSsid = MutableLiveData<String>()
}
