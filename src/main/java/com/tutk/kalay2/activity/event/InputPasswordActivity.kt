/*
 * Lets the user re-enter a device password and returns RESULT_OK once it is accepted. The OK
 * button in the action bar starts disabled and is enabled only while the field holds text. Tapping
 * it stores the password straight on PlayerViewModel.session when that session already has a
 * password. Otherwise it asks the view model to verify the password, and the outcome comes back
 * through the passwordResult observer.
 */
package com.tutk.kalay2.activity.event

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import api.ApiRepository
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityInputPasswordBinding
import com.tutk.kalay2.widget.ActionbarLayout

/**
 * 重新输入密码
 */
class InputPasswordActivity : BaseActivity<ActivityInputPasswordBinding, InputPasswordViewModel>() {
    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.title_enter_pwd)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { onBackClick(it) }

        actionbar.bind.tvRight.text = getString(R.string.btn_ok)
        // Starts disabled because the field starts empty; the text watcher in initViews toggles it
        // from then on.
        actionbar.bind.tvRight.isEnabled = false
        actionbar.bind.tvRight.setTextColor(this@InputPasswordActivity.getColorStateList(R.color.selector_black_main))
        actionbar.bind.tvRight.setOnClickListener { onOkClick(it) }
    }

    override fun initViews() {
        binding.editPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0, so clearing the field disables OK again.
                if (s?.length ?: 0 > 0) {
                    binding.layoutActionbar.bind.tvRight.isEnabled = true
                } else {
                    binding.layoutActionbar.bind.tvRight.isEnabled = false
                }
            }

        })
    }

    override fun observeViewModel() {
        viewModel.apiClient.passwordResult.observe(this) { onPasswordResult(it) }
    }

    /**
     * A right password is stored on the session and closes with RESULT_OK; a wrong one keeps the
     * screen, with its error.
     */
    private fun onPasswordResult(result: String) {
        // Clears the loading flag that submitPassword set, before either outcome is handled.
        viewModel.setLoading(false)
        if (result != ApiRepository.PASSWORD_OK) {
            viewModel.showToast(R.string.toast_device_password_wrong)
            return
        }
        // The field is read when the result arrives, so edits made while verification is pending
        // are what get stored.
        val pwd = binding.editPwd.text.toString()
        PlayerViewModel.session?.setPassword(pwd)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onOkClick(v: View?) {
        val pwd = binding.editPwd.text.toString()
        val session = PlayerViewModel.session
        // A session that already has a password skips verification; a null session falls through
        // to submitPassword.
        if (session?.hasPassword() == true) {
            PlayerViewModel.session?.setPassword(pwd)
            setResult(Activity.RESULT_OK)
            finish()
        } else
            viewModel.submitPassword(pwd)
    }

    private fun onBackClick(v: View?) {
        finish()
    }
}
