/*
 * Collects the old, new and confirmed passwords and hands all three to the view model when OK is
 * tapped. The view model's SDK listener is registered when data is first set up and unregistered
 * when the views are released, so replies only arrive while the screen exists.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.FragmentSettingChangePasswordBinding
import com.tutk.kalay2.widget.ActionbarLayout

/** Changes the password of the device being watched: old, new and confirmed new password; OK sends. */
class SetPasswordActivity : BaseActivity<FragmentSettingChangePasswordBinding, SetPasswordViewModel>() {

    override fun setupActionBar(actionbar: ActionbarLayout) = with(actionbar.bind) {
        tvTitle.setText(R.string.text_change_pwd)
        btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        btnLeft.setOnClickListener { finish() }
        tvRight.setText(R.string.btn_ok)
        tvRight.setOnClickListener {
            // The fields are passed exactly as typed; nothing is checked here before sending.
            viewModel.changeDevicePassword(binding.editOldPassword.text.toString(),
                binding.editNewPassword.text.toString(), binding.editConfirmPassword.text.toString())
        }
    }

    /**
     * Must pair with the unregister below; registering twice or never unregistering would leave
     * the listener attached to the SDK.
     */
    override fun initData() = viewModel.registerSdkListener()

    override fun releaseViews() = viewModel.unregisterSdkListener()
}
