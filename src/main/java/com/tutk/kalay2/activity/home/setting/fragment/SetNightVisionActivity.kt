/*
 * Lets the user pick one of three night vision modes and confirm it. Tapping a row records the
 * choice through selectMode and moves the check icon at once. liveState delivers the confirmed
 * mode after a device reply or a send timeout, and the same icon refresh then runs. After every
 * icon change, the confirm button is enabled only while the picked mode differs from the confirmed
 * one. Pressing it hands the send to changeState.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.view.View
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.FragmentSettingNightVisionBinding
import com.tutk.kalay2.widget.ActionbarLayout
import util.ClickGuard

class SetNightVisionActivity : BaseActivity<FragmentSettingNightVisionBinding, SetNightVisionViewModel>() {

    /**
     * Kept from setupActionbar so updateConfirmButton can reach the confirm button later; while
     * this is null, that refresh does nothing.
     */
    private var actionBarLayout: ActionbarLayout? = null

    override fun setupActionbar(actionbar: ActionbarLayout) {
        actionBarLayout = actionbar
        actionbar.bind.tvTitle.text = getString(R.string.title_night_vision)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            if (!ClickGuard.isRapidClick(it)) finish()
        }
        actionbar.bind.tvRight.text = getString(R.string.btn_ok)
        actionbar.bind.tvRight.setTextColor(getColorStateList(R.color.selector_black_main))
        actionbar.bind.tvRight.setOnClickListener {
            if (!ClickGuard.isRapidClick(it)) {
                // changeState sends pendingState, which the row taps below set through selectMode.
                viewModel.changeState()
            }
        }
    }

    override fun bindListeners() {
        PlayerViewModel.session
        binding.layoutOn.setOnClickListener {
            if (!ClickGuard.isRapidClick(it)) {
                // selectMode must run before updateModeIcons, because the icon refresh ends in
                // updateConfirmButton, which compares pendingState with confirmedState.
                viewModel.selectMode(1)
                updateModeIcons(1)
            }
        }
        binding.layoutOff.setOnClickListener {
            if (!ClickGuard.isRapidClick(it)) {
                viewModel.selectMode(0)
                updateModeIcons(0)
            }
        }
        binding.layoutAuto.setOnClickListener {
            if (!ClickGuard.isRapidClick(it)) {
                viewModel.selectMode(2)
                updateModeIcons(2)
            }
        }
    }

    override fun observeViewModel() {
        viewModel.liveState.observe(this) {
            updateModeIcons(it)
        }
    }

    /**
     * Shows the check icon only on the row for mode 0 (off), 1 (on) or 2 (auto); any other value
     * leaves the icons unchanged but still refreshes the button.
     */
    private fun updateModeIcons(mode: Int) {
        when (mode) {
            0 -> {
                binding.imageOff.visibility = View.VISIBLE
                binding.imageOn.visibility = View.INVISIBLE
                binding.imageAuto.visibility = View.INVISIBLE
            }
            1 -> {
                binding.imageOff.visibility = View.INVISIBLE
                binding.imageOn.visibility = View.VISIBLE
                binding.imageAuto.visibility = View.INVISIBLE
            }
            2 -> {
                binding.imageOff.visibility = View.INVISIBLE
                binding.imageOn.visibility = View.INVISIBLE
                binding.imageAuto.visibility = View.VISIBLE
            }
        }
        updateConfirmButton()
    }

    private fun updateConfirmButton() {
        // Example: confirmed 0 and picked 2 gives a pending change, so the button is enabled in
        // main black; picking 0 again disables it in gray.
        actionBarLayout?.let { ab ->
            if (viewModel.hasPendingChange()) {
                ab.bind.tvRight.isEnabled = true
                ab.bind.tvRight.setTextColor(getColor(R.color.main_black))
            } else {
                ab.bind.tvRight.isEnabled = false
                ab.bind.tvRight.setTextColor(getColor(R.color.gray_135))
            }
        }
    }
}
