package com.tutk.kalay2.activity.home.add.fragment

import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.databinding.FragmentAddQrCode2Binding
import r4.DensityUtil
import ui.BaseFragment

/** QR pairing: the code for the camera to scan (the Wi-Fi of the form and a pairing session); "next" once it chimed. */
class AddQrCode2Fragment : BaseFragment<FragmentAddQrCode2Binding, AddQrCode2ViewModel>() {
    override fun observeViewModel() {
        viewModel.apiClient.sessionIdData.observe(viewLifecycleOwner) {
            viewModel.showLoading(false)
            viewModel.createQrCode(it)
        }
        viewModel.qrCodeBitmap.observe(viewLifecycleOwner) { binding.imageQrCode.setImageBitmap(it) }
    }

    override fun setupViews() {
        viewModel.ssid = arguments?.getString("ssid").orEmpty()
        viewModel.password = arguments?.getString("ssid_password").orEmpty()
        viewModel.imageWidth = DensityUtil.dp2px(240f).toInt()
        viewModel.imageHeight = viewModel.imageWidth
        viewModel.observeToken()
        binding.btnNext.setOnClickListener { (activity as AddDeviceActivity).showStep(AddLoadingFragment()) }
    }
}
