package com.tutk.kalay2.activity.home.setting.fragment

import androidx.core.view.isVisible
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityRecordingSettingBinding
import com.tutk.kalay2.widget.ActionbarLayout
import util.ClickGuard

/**
 * Recording to the SD card: the switch turns it off (mode 0) or back on in the last mode, the rows
 * pick full-time (1) or alarm (2) recording; OK sends the choice.
 */
class RecordingSettingActivity : BaseActivity<ActivityRecordingSettingBinding, RecordingSettingViewModel>() {

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.title_recording_setting)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { if (!ClickGuard.isFastClick(it)) finish() }
        actionbar.bind.tvRight.setText(R.string.btn_ok)
        actionbar.bind.tvRight.setOnClickListener { if (!ClickGuard.isFastClick(it)) viewModel.sendCmd() }
    }

    override fun initView() {
        binding.btnSwitch.setOnClickListener { viewModel.setRecordingEnabled(binding.btnSwitch.isChecked) }
        binding.layoutAllDay.setOnClickListener { viewModel.applySensitivity(1) }
        binding.layoutAlarm.setOnClickListener { viewModel.applySensitivity(2) }
        viewModel.getModeLiveData().observe(this) { mode ->
            binding.btnSwitch.isChecked = mode != 0
            binding.imageAllDay.isVisible = mode == 1
            binding.imageAlarm.isVisible = mode == 2
        }
    }
}
