/*
 * Lets the user pick a video quality code: 1, 3 or 5. Each row passes its code to
 * viewModel.selectQuality. The check icons are redrawn only from qualityLiveData, so they show
 * what the view model publishes, not the tap itself. The action bar's OK button calls
 * viewModel.confirm, and back finishes without calling it. ClickGuard filters fast repeated taps
 * on every handler.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.view.View
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.FragmentSettingQualityBinding
import com.tutk.kalay2.widget.ActionbarLayout
import util.ClickGuard

class SetStreamCtrlActivity : BaseActivity<FragmentSettingQualityBinding, SetStreamCtrlViewModel>() {

    override fun setupActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.title_video_quality)
        actionbar.bind.btnLeft.apply {
            setOnClickListener { onBackClick(it) }
            setBackgroundResource(R.drawable.btn_navigation_back)
        }
        actionbar.bind.tvRight.apply {
            text = getString(R.string.btn_ok)
            setOnClickListener { onConfirmClick(it) }
        }
    }

    override fun bindClickListeners() {
        binding.layoutShd.setOnClickListener { onShdClick(it) }
        binding.layoutHd.setOnClickListener { onHdClick(it) }
        binding.layoutFluency.setOnClickListener { onFluencyClick(it) }
    }

    override fun initData() {
        // The activity is the lifecycle owner, so icon updates arrive only while it is active.
        viewModel.qualityLiveData.observe(this) { updateQualityIcons(it) }
    }

    fun onBackClick(view: View) {
        if (ClickGuard.isFastClick(view)) return
        finish()
    }

    fun onConfirmClick(view: View) {
        if (ClickGuard.isFastClick(view)) return
        viewModel.confirm()
    }

    // Quality levels: 1 = super HD, 3 = HD, 5 = fluency
    private fun updateQualityIcons(quality: Int?) {
        // A known code shows exactly one icon; for example, 3 shows imageHd and hides the other
        // two. Any other value, including null, matches no branch and leaves the icons as they
        // were.
        when (quality) {
            5 -> {
                binding.imageFluency.visibility = View.VISIBLE
                binding.imageHd.visibility = View.GONE
                binding.imageShd.visibility = View.GONE
            }
            3 -> {
                binding.imageFluency.visibility = View.GONE
                binding.imageHd.visibility = View.VISIBLE
                binding.imageShd.visibility = View.GONE
            }
            1 -> {
                binding.imageFluency.visibility = View.GONE
                binding.imageHd.visibility = View.GONE
                binding.imageShd.visibility = View.VISIBLE
            }
        }
    }

    fun onShdClick(view: View) {
        if (ClickGuard.isFastClick(view)) return
        // Each row sends the code that updateQualityIcons maps back to that row's icon.
        viewModel.selectQuality(1)
    }

    fun onHdClick(view: View) {
        if (ClickGuard.isFastClick(view)) return
        viewModel.selectQuality(3)
    }

    fun onFluencyClick(view: View) {
        if (ClickGuard.isFastClick(view)) return
        viewModel.selectQuality(5)
    }
}
