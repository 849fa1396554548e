package com.tutk.kalay2.activity.home.add.fragment

import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.databinding.FragmentAddEthBinding
import ui.BaseFragment

/** Cable pairing: plug the camera into the router, then "next" searches the LAN for it. */
class AddEthFragment : BaseFragment<FragmentAddEthBinding, AddEthViewModel>() {
    override fun setupViews() {
        binding.btnNext.setOnClickListener { (activity as AddDeviceActivity).showStep(AddHintApFragment()) }
    }
}
