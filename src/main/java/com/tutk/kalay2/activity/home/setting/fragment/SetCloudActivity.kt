/*
 * Screen for switching one on/off device setting through SetCloudViewModel, which holds both the
 * confirmed value and the pending one. Toggling the switch only changes the pending value in the
 * view model. The action bar's OK button is what sends that value to the device. The switch itself
 * is driven by stateLiveData, so a reply, a failure or a timeout can move it back to the value the
 * device last confirmed.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.FragmentSettingCloudBinding
import com.tutk.kalay2.widget.ActionbarLayout
import com.tutk.kalay2.widget.SwitchButton
import util.ClickGuard
import r4.Logger

class SetCloudActivity : com.tutk.kalay2.base.BaseActivity<FragmentSettingCloudBinding, SetCloudViewModel>() {

    override fun setupActionBar(actionbar: com.tutk.kalay2.widget.ActionbarLayout) = with(actionbar) {
        bind.tvTitle.setText(getString(R.string.title_cloud_setting))
        bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        // A click for which ClickGuard.check returns true is dropped, on both buttons.
        bind.btnLeft.setOnClickListener { v -> if (ClickGuard.check(v)) return@setOnClickListener; finish() }
        bind.tvRight.setText(getString(R.string.btn_ok))
        // Nothing reaches the device until OK is pressed; sendCmd sends whatever updateSensitivity
        // last stored.
        bind.tvRight.setOnClickListener { v -> if (ClickGuard.check(v)) return@setOnClickListener; viewModel.sendCmd() }
    }

    override fun setupSwitchListener() {
        binding.btnSwitch.setOnCheckedChangeListener(
                object : com.tutk.kalay2.widget.SwitchButton.OnCheckedChangeListener {

                    override fun onCheckedChanged(buttonView: com.tutk.kalay2.widget.SwitchButton?, isChecked: Boolean) {
                        if (buttonView != null) {
                            Logger.d(
                                tag,
                                "onCheckedChanged    isChecked:" + isChecked + "      " + buttonView.isPressed()
                            )
                            // Only react to changes made by the user, not programmatic ones
                            if (buttonView.isPressed()) {
                                viewModel.updateSensitivity(isChecked)
                            }
                        }
                    }
                }
        )
    }

    override fun observeSwitchState() {
        // setChecked here is programmatic, so isPressed is false and the listener above does not
        // call updateSensitivity again, which keeps the view model's rollbacks from looping back
        // as new user choices.
        viewModel.stateLiveData.observe(this) { binding.btnSwitch.setChecked(it) }
    }
}
