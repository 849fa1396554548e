package com.tutk.kalay2.activity.home.add

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import api.ApiError
import api.ApiErrorType
import com.tutk.IOTC.KYCamera
import com.tutk.kalay.R
import com.tutk.kalay2.activity.home.add.fragment.AddApSetWiFiFragment
import com.tutk.kalay2.activity.home.add.fragment.AddBLESearchFragment
import com.tutk.kalay2.activity.home.add.fragment.AddBLESearchViewModel
import com.tutk.kalay2.activity.home.add.fragment.AddEthFragment
import com.tutk.kalay2.activity.home.add.fragment.AddFailedFragment
import com.tutk.kalay2.activity.home.add.fragment.AddHintApFragment
import com.tutk.kalay2.activity.home.add.fragment.AddLoadingFragment
import com.tutk.kalay2.activity.home.add.fragment.AddQrCode2Fragment
import com.tutk.kalay2.activity.home.add.fragment.AddQrCodeFragment
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityAddDeviceBinding
import com.tutk.kalay2.widget.ActionbarLayout
import r4.AppNavigator

/**
 * The add-device wizard: the steps of the chosen pairing method one after another in one screen
 * (QR code: the Wi-Fi form, the pairing QR code; smart config: a Bluetooth scan for the camera, then the
 * Wi-Fi form (AddBLESetWifiFragment, whose Wi-Fi goes to that camera over Bluetooth); AP: LAN search on the camera's hotspot, its Wi-Fi;
 * cable: LAN search; then adding, and success or failure). Extras:
 * "add_type" (AddDeviceViewModel.mAddType), "device_type", "cert_key"; answers RESULT_OK once a
 * device was added.
 */
class AddDeviceActivity : BaseActivity<ActivityAddDeviceBinding, AddDeviceViewModel>() {
    override fun initActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { finish() }
        actionbar.bind.tvTitle.setText(R.string.title_add_device)
    }

    fun setToolbarTitle(title: String) {
        binding.layoutActionbar.bind.tvTitle.text = title
    }

    override fun initData() {
        AddDeviceViewModel.mAddType = intent.getIntExtra("add_type", 2)
        AddDeviceViewModel.mDeviceType = intent.getIntExtra("device_type", -1)
        AddDeviceViewModel.mCertKey = intent.getStringExtra("cert_key") ?: KYCamera.DEFAULT_CERT_KEY
        AddDeviceViewModel.certKey = AddDeviceViewModel.mCertKey
        AddDeviceViewModel.secretCertKey = AddDeviceViewModel.mCertKey
        AddDeviceViewModel.mDeviceName = AddDeviceViewModel.defaultName()
        // A new camera's factory password (AddLoadingViewModel stores the same); QR pairing gets the real one from the service.
        AddDeviceViewModel.mDevicePwd = "00000000"
        showStep(when (AddDeviceViewModel.mAddType) {
            0 -> AddBLESearchFragment()
            1 -> AddEthFragment()
            3 -> AddHintApFragment()
            else -> AddQrCodeFragment()
        })
    }

    override fun observeViewModel() {
        viewModel.createQrCodeEvent.observe(this) { showStep(AddQrCode2Fragment().apply { arguments = it }) }
        viewModel.openFaqEvent.observe(this) { AppNavigator.openAddDeviceQuestion(this) }
        val ble = ViewModelProvider(this)[AddBLESearchViewModel::class.java]
        viewModel.getWifiConfigLiveData().observe(this) { ble.sendWifi(it) }
        ble.getConnectedLiveData().observe(this) { showStep(AddLoadingFragment()) }
    }

    /** The LAN search found the new camera: AP pairing sends it the Wi-Fi first, a cabled camera is added at once. */
    fun onDeviceFound() = showStep(if (AddDeviceViewModel.mAddType == 3) AddApSetWiFiFragment() else AddLoadingFragment())

    fun showStep(step: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.layout_content, step).commit()
    }

    override fun handleApiError(apiError: ApiError) {
        val loading = supportFragmentManager.findFragmentById(R.id.layout_content) as? AddLoadingFragment
        // QR code: the camera has not reported itself yet; ask again in 3 s until the step's 3 min are spent.
        if (apiError.type == ApiErrorType.ApiGetSecretData && loading != null) {
            if (!loading.viewModel.requestDeviceUid(3000)) showStep(AddFailedFragment())
            return
        }
        super.handleApiError(apiError)
    }
}
