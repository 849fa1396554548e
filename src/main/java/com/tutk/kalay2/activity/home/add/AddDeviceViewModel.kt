package com.tutk.kalay2.activity.home.add

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.tutk.IOTC.KYCamera
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import l4.DeviceManager

class AddDeviceViewModel : BaseViewModel() {


    companion object {

        /**
         * Add-flow state is kept in the companion, so it outlives any one view model instance.
         */
        var uid40 = ""

        var deviceType = ""

        var certKey = ""

        var profileVer = ""

        var typeIndex = -1

        var subTypeIndex = -1

        var subType = ""

        // First numbered default name that no existing device uses
        fun defaultName(): String {
            val format = KalayApplication.application.getString(R.string.text_defualt_camera_name)
            // Tries names 1 through 100 in order.
            for (i in 1..100) {
                val save = String.format(format, i)
                if (DeviceManager.findDevice { it.name == save } == null) {
                    return save
                }
            }
            // Returned only when all 100 numbered names are already taken.
            return ""
        }

        fun generateUid(uid20: String) {
            // Reads the current profileVer, so profileVer must be set before this is called.
            uid40 = KYCamera.TK_creatUid40(uid20, profileVer)
        }

        // add device: the add flow's state as its steps read it. mAddType: 0 smart config, 1 connected
        // network, 2 QR code (the camera's UID comes from the server), 3 AP.
        var mAddType = 0
        var mCertKey = ""
        var mDeviceName = ""
        var mDevicePwd = ""
        var mDeviceType = -1
        var mDeviceUid = ""
        var secretCertKey = ""
        var mIconUrl = ""
        fun setIconUrl(url: String) { mIconUrl = url }
        fun setUid(uid: String) { mDeviceUid = uid }
        fun deviceCertKey(): String = mCertKey


    }


    val uidLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    val nameLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    val secondLiveData: MutableLiveData<Bundle> by lazy { MutableLiveData() }

    val extraLiveData: MutableLiveData<Bundle> by lazy { MutableLiveData() }

    val statusLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    val resultLiveData: MutableLiveData<Bundle> by lazy { MutableLiveData() }

    val countLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    val textLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    val camera = KYCamera()

    // add device: the Wi-Fi form's "create QR code" (Bundle ssid, ssid_password), the Bluetooth form's Wi-Fi
    // (also ble_address) and their FAQ link.
    val createQrCodeEvent = MutableLiveData<Bundle>()
    val openFaqEvent = MutableLiveData<String>()
    private val wifiConfigEvent = MutableLiveData<Bundle>()
    fun getWifiConfigLiveData() = wifiConfigEvent
    fun getFaqLiveData() = openFaqEvent

    override fun onCleared() {
        super.onCleared()
        // Only certKey is reset here; the other companion fields keep their values.
        certKey=""
    }
}
