/*
 * Shows the device's firmware version and the upgrade progress, both fed by the view model's live
 * data. Setting up the action bar and the observers only wires the screen; the upgrade starts from
 * the button, which asks the view model to show its confirmation first.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivitySetOtaInfoBinding
import com.tutk.kalay2.widget.ActionbarLayout

/** The device's firmware version; "Upgrade" (after a confirmation) installs the server's newest firmware. */
class SetOtaInfoActivity : BaseActivity<ActivitySetOtaInfoBinding, SetOtaInfoViewModel>() {

    override fun setupActionBar(actionbar: ActionbarLayout) = with(actionbar.bind) {
        tvTitle.setText(R.string.title_firmware)
        btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        btnLeft.setOnClickListener { finish() }
    }

    override fun observeViewModel() {
        // The version text is read from the device info under the key "version" each time new info
        // arrives.
        viewModel.deviceInfo.observe(this) { binding.tvVersion.text = getString(R.string.text_current_version, it.getString("version")) }
        // Progress and countdown both write the same text view, so whichever was posted last is
        // the one shown.
        viewModel.progress.observe(this) { binding.tvProgress.text = getString(R.string.text_ota_progress, it) }
        viewModel.countdown.observe(this) { binding.tvProgress.text = getString(R.string.text_ota_reconnect, it) }
        viewModel.loading.observe(this) { viewModel.setLoading(it) }
    }

    override fun initListener() {
        binding.btnUpgrade.setOnClickListener { viewModel.showUpgradeConfirm() }
    }
}
