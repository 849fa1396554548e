package com.tutk.kalay2.activity.home.add.fragment

import android.widget.Toast
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.databinding.FragmentAddHintApBinding
import ui.BaseFragment

/** AP and cable pairing: with the phone on the camera's hotspot (or LAN), "search" finds the one new camera there. */
class AddHintApFragment : BaseFragment<FragmentAddHintApBinding, AddHintApViewModel>() {
    override fun observeViewModel() {
        viewModel.foundUidLiveData.observe(viewLifecycleOwner) { (activity as AddDeviceActivity).onDeviceFound() }
        viewModel.toastLiveData.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
    }

    override fun setupViews() {
        binding.btnSearch.setOnClickListener { viewModel.startLanSearch() }
    }
}
