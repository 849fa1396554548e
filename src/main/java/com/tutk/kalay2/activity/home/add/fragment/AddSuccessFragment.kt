package com.tutk.kalay2.activity.home.add.fragment

import android.app.Activity
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.databinding.FragmentAddSuccessBinding
import ui.BaseFragment

/** The device was added: its name, and "done" back to the device list. */
class AddSuccessFragment : BaseFragment<FragmentAddSuccessBinding, AddSuccessViewModel>() {
    override fun setupViews() {
        binding.tvName.text = AddDeviceViewModel.mDeviceName
        binding.btnDone.setOnClickListener {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }
}
