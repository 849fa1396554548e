/*
 * Lets the user pick one of four picture orientations and send it to the camera. Each row tap
 * passes a mode number to the view model, and the observer turns modeLiveData back into exactly
 * one visible check icon, so the icons follow both local taps and device replies. The right
 * actionbar button sends the chosen mode, while back closes the screen without sending anything.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.FragmentSettingScreenBinding
import com.tutk.kalay2.widget.ActionbarLayout
import util.ClickGuard

/**
 * SetVideoModeActivity - 画面模式设置
 */
class SetVideoModeActivity : BaseActivity<FragmentSettingScreenBinding, SetVideoModeViewModel>() {

    /**
     * The right text button is the confirm action, and nothing reaches the device until it is
     * pressed.
     */
    override fun setupActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.text_screen_setting)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { onBackClick(it) }
        actionbar.bind.tvRight.text = getString(R.string.btn_ok)
        actionbar.bind.tvRight.setOnClickListener { onConfirmClick(it) }
    }

    private fun onBackClick(view: View) {
        // Every handler first asks ClickGuard whether this is a rapid repeat tap on the same view,
        // and drops it if so.
        if(ClickGuard.isFastClick(view))
            return
        finish()
    }

    private fun onConfirmClick(view: View) {
        if(ClickGuard.isFastClick(view))
            return
        viewModel.sendModeCmd()
    }

    private fun onNormalClick(view: View) {
        if(ClickGuard.isFastClick(view))
            return
        // Row taps only change the pending choice and the icons; the device is untouched until
        // confirm.
        viewModel.selectMode(0)
    }

    private fun onFlipClick(view: View) {
        if(ClickGuard.isFastClick(view))
            return
        viewModel.selectMode(1)
    }

    private fun onMirrorClick(view: View) {
        if(ClickGuard.isFastClick(view))
            return
        viewModel.selectMode(2)
    }

    private fun onFlipMirrorClick(view: View) {
        if(ClickGuard.isFastClick(view))
            return
        viewModel.selectMode(3)
    }

    override fun initListeners() {
        binding.layoutNormal.setOnClickListener { onNormalClick(it) }
        binding.layoutFlip.setOnClickListener { onFlipClick(it) }
        binding.layoutMirror.setOnClickListener { onMirrorClick(it) }
        binding.layoutFlipMirror.setOnClickListener { onFlipMirrorClick(it) }
    }

    override fun observeData() {
        // The observer is tied to this activity's lifecycle, so icon updates posted from the SDK
        // listener are applied only while the screen is active.
        viewModel.modeLiveData.observe(this, Observer { showModeIcon(it)
        })
    }

    private fun showModeIcon(integer: Int?) {
        // Values 0 to 3 map to normal, flip, mirror and flip plus mirror; null or any other value
        // leaves the icons as they were.
        when (integer) {
            0 -> {
                binding.imageNormal.visibility = View.VISIBLE
                binding.imageFlip.visibility = View.GONE
                binding.imageMirror.visibility = View.GONE
                binding.imageFlipMirror.visibility = View.GONE
            }
            1 -> {
                binding.imageNormal.visibility = View.GONE
                binding.imageFlip.visibility = View.VISIBLE
                binding.imageMirror.visibility = View.GONE
                binding.imageFlipMirror.visibility = View.GONE
            }
            2 -> {
                binding.imageNormal.visibility = View.GONE
                binding.imageFlip.visibility = View.GONE
                binding.imageMirror.visibility = View.VISIBLE
                binding.imageFlipMirror.visibility = View.GONE
            }
            3 -> {
                binding.imageNormal.visibility = View.GONE
                binding.imageFlip.visibility = View.GONE
                binding.imageMirror.visibility = View.GONE
                binding.imageFlipMirror.visibility = View.VISIBLE
            }

        }
    }

}
