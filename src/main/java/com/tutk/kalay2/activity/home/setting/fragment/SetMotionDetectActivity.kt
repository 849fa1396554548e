/*
 * Shows the camera's motion-detection sensitivity and lets the user change it. Taps on the switch
 * and the four level rows only change a pending level in the view model. The OK button sends that
 * level to the camera. The view model's levelLiveData then drives the screen: it sets the switch
 * state and shows the check mark of the chosen row, and the switch in turn shows or hides the
 * panel of rows.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.FragmentSettingMoveBinding
import com.tutk.kalay2.widget.ActionbarLayout
import com.tutk.kalay2.widget.SwitchButton
import util.ClickGuard
import r4.Logger

class SetMotionDetectActivity : BaseActivity<FragmentSettingMoveBinding, SetMotionDetectViewModel>() {

    /**
     * The right-hand OK button is the only place that sends the pending level to the camera; the
     * back button leaves without sending.
     */
    override fun initActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = this.getString(R.string.title_motion_detection)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            this.onBackClick(it)
        }

        actionbar.bind.tvRight.text = this.getString(R.string.btn_ok)
        actionbar.bind.tvRight.setOnClickListener {
            this.onConfirmClick(it)
        }
    }

    override fun initListeners() {
        binding.layoutMax.setOnClickListener {
            this.onMaxLevelClick(it)
        }
        binding.layoutHight.setOnClickListener {
            this.onHighLevelClick(it)
        }
        binding.layoutMiddle.setOnClickListener {
            this.onMiddleLevelClick(it)
        }
        binding.layoutLow.setOnClickListener {
            this.onLowLevelClick(it)
        }
        // The view model is told only when the switch reports isPressed, which marks a change made
        // by the user. When the observer sets isChecked in code, only the panel is updated, so the
        // change does not loop back into the view model.
        binding.btnSwitch.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: SwitchButton?, isChecked: Boolean) {
                if (buttonView != null) {
                    Logger.d(tag, "onCheckedChanged    isChecked:" + isChecked + "      " + buttonView.isPressed)
                    if(buttonView.isPressed) {
                        viewModel.onSwitchChanged(isChecked)
                    }
                }
                // This runs for every change, whoever made it, so the panel always follows the
                // switch.
                isShowSensitivity(isChecked)
            }
        })
    }

    override fun observeViewModel() {
        // Each of 100, 75, 50 and 25 turns the switch on and shows only that row's mark. Any other
        // value, such as the 0 stored when the switch is turned off, turns the switch off.
        viewModel.levelLiveData.observe(this) {
            Logger.d("MoveSettingViewModel", "[toUISetLevel]   ----it:" + it)
            when(it) {
                100 -> {
                    binding.btnSwitch.isChecked = true
                    binding.imageMax.visibility = View.VISIBLE
                    binding.imageHight.visibility = View.GONE
                    binding.imageMiddle.visibility = View.GONE
                    binding.imageLow.visibility = View.GONE
                }

                75 -> {
                    binding.btnSwitch.isChecked = true
                    binding.imageMax.visibility = View.GONE
                    binding.imageHight.visibility = View.VISIBLE
                    binding.imageMiddle.visibility = View.GONE
                    binding.imageLow.visibility = View.GONE
                }

                50 -> {
                    binding.btnSwitch.isChecked = true
                    binding.imageMax.visibility = View.GONE
                    binding.imageHight.visibility = View.GONE
                    binding.imageMiddle.visibility = View.VISIBLE
                    binding.imageLow.visibility = View.GONE
                }

                25 -> {
                    binding.btnSwitch.isChecked = true
                    binding.imageMax.visibility = View.GONE
                    binding.imageHight.visibility = View.GONE
                    binding.imageMiddle.visibility = View.GONE
                    binding.imageLow.visibility = View.VISIBLE
                }

                else -> {
                    // The marks are left as they were; they sit inside the panel, which hides
                    // along with the switch.
                    binding.btnSwitch.isChecked = false
                }
            }
        }
    }

    /**
     * ClickGuard.isFastClick filters out repeated taps; each handler acts only when it returns
     * false.
     */
    private fun onBackClick(v: View) {
        if (!ClickGuard.isFastClick(v)) {
            this@SetMotionDetectActivity.finish()
        }
    }

    /**
     * Nothing here marks the level as set; the camera's reply, or the view model's timeout,
     * decides what the screen shows next.
     */
    private fun onConfirmClick(v: View) {
        if (!ClickGuard.isFastClick(v)) {
            viewModel.sendCmd()
        }
    }

    /**
     * Each row stores its level only as the pending one. For example, tapping the High row sets
     * 75, and the observer then shows imageHight.
     */
    private fun onMaxLevelClick(v: View) {
        if (!ClickGuard.isFastClick(v)) {
            viewModel.setTempLevel(100)
        }
    }

    private fun onHighLevelClick(v: View) {
        if (!ClickGuard.isFastClick(v)) {
            viewModel.setTempLevel(75)
        }
    }

    private fun onMiddleLevelClick(v: View) {
        if (!ClickGuard.isFastClick(v)) {
            viewModel.setTempLevel(50)
        }
    }

    private fun onLowLevelClick(v: View) {
        if (!ClickGuard.isFastClick(v)) {
            viewModel.setTempLevel(25)
        }
    }

    /**
     * The early return stops the slide-in from replaying when the switch reports the state it
     * already has, for example when the observer sets it to true while the panel is already
     * showing.
     */
    private fun isShowSensitivity(boolean: Boolean) {
        Logger.d(tag, "isShowSensitivity    boolean:" + boolean + "   ")
        // The panel shows or hides at once, so its rows can be tapped as soon as the switch is on;
        // showing slides it in.
        if (boolean == binding.layoutSensitivity.isVisible) return
        binding.layoutSensitivity.isVisible = boolean
        if (boolean) {
            binding.layoutSensitivity.startAnimation(AnimationUtils.loadAnimation(this, R.anim.top_in))
        }
    }
}
