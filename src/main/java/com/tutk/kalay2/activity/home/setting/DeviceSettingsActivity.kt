/*
 * Lists the setting screens as rows. Each pair in settings is a title and an activity; initView
 * inflates one row per pair into layoutItems in list order, and a tap opens that activity.
 */
package com.tutk.kalay2.activity.home.setting

import android.content.Intent
import android.view.LayoutInflater
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.databinding.ActivityDeviceSettingsBinding
import com.tutk.kalay2.databinding.LayoutProfileItemNormalBinding
import com.tutk.kalay2.widget.ActionbarLayout
import com.tutk.kalay2.activity.home.setting.fragment.*

/** The settings of the device being watched (PlayerViewModel.session): one row a setting screen. */
class DeviceSettingsActivity : BaseActivity<ActivityDeviceSettingsBinding, BaseViewModel>() {
    // The rows appear in this order; adding a pair adds a row with no other change.
    private val settings = listOf(
        R.string.title_cloud_setting to SetCloudActivity::class.java,
        R.string.title_sdcard_setting to SetSdInfoActivity::class.java,
        R.string.title_video_quality to SetStreamCtrlActivity::class.java,
        R.string.title_night_vision to SetNightVisionActivity::class.java,
        R.string.text_screen_setting to SetVideoModeActivity::class.java,
        R.string.title_motion_detection to SetMotionDetectActivity::class.java,
        R.string.title_smart_detection to SetIntelligentDetectActivity::class.java,
        R.string.title_sleep_mode to SetDormancyActivity::class.java,
        R.string.title_firmware to SetOtaInfoActivity::class.java,
        R.string.text_change_pwd to SetPasswordActivity::class.java,
        R.string.title_time_zone to SetTimeActivity::class.java,
        R.string.title_wifi_settings to SetWifiActivity::class.java,
    )

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.title_device_settings)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { finish() }
    }

    override fun initView() {
        // Each pair is destructured: title is a string id, screen the class started on tap.
        settings.forEach { (title, screen) ->
            val row = LayoutProfileItemNormalBinding.inflate(LayoutInflater.from(this), binding.layoutItems, true)
            row.tvName.setText(title)
            row.root.setOnClickListener {
                // The Intent carries no extras.
                startActivity(Intent(this, screen))
            }
        }
    }
}
