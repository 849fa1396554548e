package com.tutk.kalay2.activity.home.add.fragment

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel

/**
 * Holds one string LiveData, and nothing in this class sets it.
 */
class AddQrCodeViewModel : BaseViewModel() {

    val qrCodeLiveData = MutableLiveData<String>()
}
