/*
 * Routes from the SD card settings screen: the two rows open the SD card and recording screens
 * through AppNavigator, and the back button finishes the activity. Every handler first drops taps
 * that ClickGuard reports as fast clicks.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.view.View
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.FragmentSettingSdBinding
import com.tutk.kalay2.widget.ActionbarLayout
import r4.AppNavigator
import util.ClickGuard

class SetSdInfoActivity : BaseActivity<FragmentSettingSdBinding, SetSdInfoViewModel>() {

    override fun setupActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.title_sdcard_setting)
        actionbar.bind.btnLeft.apply {
            setBackgroundResource(R.drawable.btn_navigation_back)
            setOnClickListener { onBackClick(it) }
        }
    }
    override fun bindClickListeners() {
        binding.layoutRecording.setOnClickListener { onRecordingClick(it) }
        binding.layoutSd.setOnClickListener { onSdCardClick(it) }
    }


    /**
     * The screen loads nothing, since it only navigates.
     */
    override fun initData() {
    }

    fun onBackClick(view: View) {
        if (ClickGuard.isFastClick(view)) return
        finish()
    }

    fun onSdCardClick(view: View) {
        if (ClickGuard.isFastClick(view)) return
        AppNavigator.navigateToSdCard(this)
    }

    fun onRecordingClick(view: View) {
        if (ClickGuard.isFastClick(view)) return
        AppNavigator.navigateToRecording(this)
    }
}
