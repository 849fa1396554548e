/*
 * Shows the adding step. The activity's camera is handed to the view model on attach, and either
 * of the view model's two events ends the step: booleanLiveData leads to AddSuccessFragment,
 * bundleLiveData to AddFailedFragment.
 */
package com.tutk.kalay2.activity.home.add.fragment

import android.content.Context
import com.tutk.kalay.R
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.databinding.FragmentAddLoadingBinding
import ui.BaseFragment

/** Adding: connects to the new camera and registers it (AddLoadingViewModel), then success or failure. */
class AddLoadingFragment : BaseFragment<FragmentAddLoadingBinding, AddLoadingViewModel>() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.mCamera = (context as AddDeviceActivity).viewModel.camera
    }

    override fun setupViews() {
        (activity as AddDeviceActivity).setToolbarTitle(getString(R.string.title_add_device))
    }

    override fun observeViewModel() {
        val host = activity as AddDeviceActivity
        viewModel.booleanLiveData.observe(viewLifecycleOwner) { host.showStep(AddSuccessFragment()) }
        viewModel.bundleLiveData.observe(viewLifecycleOwner) {
            // The bundle becomes the failure screen's arguments, so its "sendMessage" is the
            // reason shown.
            host.showStep(AddFailedFragment().apply { arguments = it })
        }
    }
}
