/*
 * Shows one incoming share, picked from DeviceManager's shared list by the "shared_pos" extra, and
 * lets the user act on it. Both permission switches are display-only. A "new" share offers accept
 * and reject, and any other state offers exit. Each action calls the repository with the share's
 * pk and device udid. On success it shows a toast, returns RESULT_OK and closes; reject and exit
 * ask for confirmation first.
 */
package com.tutk.kalay2.activity.mine.shared

import android.app.Activity
import android.view.View
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityOtherSharedSettingsBinding
import com.tutk.kalay2.widget.ActionbarLayout
import c4.SharedInfo
import api.ApiError
import l4.DeviceManager
import m4.DialogListener
import util.ClickGuard

class OtherSharedSettingsActivity : BaseActivity<ActivityOtherSharedSettingsBinding, OtherSharedSettingsViewModel>() {


    override fun initActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.tilte_setting)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { onBackClicked(it) }
    }

    override fun initData() {

        // These switches are read-only here, since the screen offers no way to change the
        // permissions.
        binding.btnSwitchCloud.isEnabled = false
        binding.btnSwitchLiveview.isEnabled = false


        var udid = ""
        var sharedInfo: SharedInfo? = null
        val bundle = intent.extras
        if (bundle != null) {
            val sharedPos = bundle.getInt("shared_pos", -1)
            // The position indexes the list held by DeviceManager, so that list must still hold
            // the entry the caller showed.
            sharedInfo = DeviceManager.getSharedList()[sharedPos]
            binding.tvDeviceName.text     = sharedInfo?.deviceName
            binding.tvDeviceFrom.text     = sharedInfo?.fromName
            binding.btnSwitchCloud.isChecked= sharedInfo?.allowCloud == true
            binding.btnSwitchLiveview.isChecked = sharedInfo?.allowLive == true
            udid = sharedInfo?.udid.toString()

            // Only "new" shows accept and reject; "accept" and every other state show the exit
            // button.
            val sharedState = sharedInfo?.state
            if(sharedState == "new"){
                binding.btnReceived.visibility = View.VISIBLE
                binding.btnReject.visibility = View.VISIBLE
            }else if(sharedState == "accept"){
                binding.btnExitShared.visibility = View.VISIBLE
            }else{
                binding.btnExitShared.visibility = View.VISIBLE
            }


        }

        // Listeners are set even without extras; in that case the handlers get a null sharedInfo
        // and make no repository call.
        binding.btnReceived.setOnClickListener { onReceivedClicked(sharedInfo, udid, it) }
        binding.btnReject.setOnClickListener { onRejectClicked(sharedInfo, udid, it) }
        binding.btnExitShared.setOnClickListener { onExitClicked(sharedInfo, it) }
    }

    override fun initObserver() {

    }


    fun onBackClicked(view:View) {
        finish()
    }

    /**
     * Accepts directly, without a dialog, and acceptSharing runs only when the share has a pk.
     */
    fun onReceivedClicked(sharedInfo: SharedInfo?, viewer_udid:String,view: View) {
        if(ClickGuard.isFastClick(view))return
        viewModel.showLoading(true)
        sharedInfo?.pk?.let {
            viewModel.repository.acceptSharing(it, viewer_udid) {
                viewModel.showToast(R.string.toast_accepted)
                viewModel.showLoading(false)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    fun onRejectClicked(sharedInfo: SharedInfo?, viewer_udid:String,view: View) {
        if(ClickGuard.isFastClick(view))return
        // Asks for confirmation first; the refusal then goes through rejectSharing with the pk and
        // the udid read in initData.
        viewModel.showDialog(
            R.string.text_sure_to_refuse_invitation,
            R.string.btn_refuse_later,
            R.string.btn_refuse,
            object : DialogListener {
            override fun onConfirm() {
                viewModel.showLoading(true)
                sharedInfo?.pk?.let {
                    viewModel.repository.rejectSharing(it, viewer_udid) {
                        viewModel.showToast(R.string.toast_refused)
                        viewModel.showLoading(false)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        })
    }

    /**
     * Only delegates to the base error handling.
     */
    override fun onApiError(apiError: ApiError) {
        super.onApiError(apiError)
    }

    /**
     * Leaving needs both the share and its udid. Note that exitSharing takes the udid first and
     * the pk second, the reverse of acceptSharing and rejectSharing.
     */
    fun onExitClicked(sharedInfo: SharedInfo?, view: View) {
        if(ClickGuard.isFastClick(view))return
        viewModel.showDialog(
            R.string.text_sure_to_exit_sharing,
            R.string.btn_exit_later,
            R.string.btn_yes,
            object : DialogListener {
                override fun onConfirm() {
                    viewModel.showLoading(true)
                    sharedInfo?.let { info ->
                        info.udid?.let {
                            val pk = info.pk
                            viewModel.repository.exitSharing(it, pk) {
                                viewModel.showToast(R.string.toast_exited)
                                viewModel.showLoading(false)
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                    }
                }
            })
    }
}
