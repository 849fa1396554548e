package com.tutk.kalay2.activity.home.add.fragment

import com.tutk.kalay.R
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.databinding.FragmentAddFailedBinding
import r4.AppNavigator
import ui.BaseFragment

/** Adding failed: why ("sendMessage", a general reason when empty), the forgot-password help, and "retry" from the flow's first step. */
class AddFailedFragment : BaseFragment<FragmentAddFailedBinding, AddFailedViewModel>() {
    override fun setupViews() {
        binding.tvMessage.text = arguments?.getString("sendMessage").orEmpty().ifEmpty { getString(R.string.text_add_device_failed) }
        binding.tvForgetPwd.setOnClickListener { AppNavigator.openForgetDevicePassword(requireActivity()) }
        binding.btnRetry.setOnClickListener { (activity as AddDeviceActivity).initData() }
    }
}
