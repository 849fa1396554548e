/*
 * Runs the account deletion screen: the user asks for a verification code for the account stored
 * under "sp_user_account", types it and confirms, after which the success page is started. The
 * view model's timeLiveData drives a countdown shown on the send button and blocks new sends while
 * it is above zero. Confirm stays disabled until the code field has text. A 400 error from the
 * cancellation API is shown as a wrong-code toast instead of getting the base handling.
 */
package com.tutk.kalay2.activity.mine

import android.text.Editable
import android.text.TextWatcher
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityAccountCancellationBinding
import com.tutk.kalay2.widget.ActionbarLayout
import api.ApiError
import api.ApiErrorType as ApiErrorCode
import r4.AppNavigator
import util.ClickGuard
import util.CloudHelper
import r4.Logger
import r4.SpHelper

class AccountCancellationActivity :
    BaseActivity<ActivityAccountCancellationBinding, AccountCancellationViewModel>() {
    private val verifyTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(editable: Editable?) {
            // Empty or null text keeps confirm disabled, so it cannot be tapped with a blank
            // field.
            binding.btnOk.isEnabled = (editable?.length ?: 0) > 0
        }
    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.apply {
            bind.tvTitle.text = getString(R.string.title_account_cancellation)
            bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
            bind.btnLeft.setOnClickListener { onBackClick() }
        }
    }

    override fun initView() = binding.run {
        editVerify.addTextChangedListener(verifyTextWatcher)
        btnSendVerify.setOnClickListener { onSendVerifyClick() }
        btnOk.isEnabled = false
        btnOk.setOnClickListener { onConfirmClick() }
    }

    override fun observeViewModel() {
        viewModel.timeLiveData.observe(this) {
            // Zero means the countdown is over or idle, so the button shows the resend label
            // instead of 0.
            if (it != 0) {
                binding.btnSendVerify.text = it.toString()
            } else {
                binding.btnSendVerify.text = getString(R.string.btn_resend_code)
            }
        }
    }

    private fun onBackClick() {
        finish()
    }

    private fun onSendVerifyClick() {
        //快速点击禁止事件
        if (ClickGuard.isFastClick(binding.btnSendVerify)) {
            return
        }

        // A running countdown blocks another send. Loading turns on here and off in the send
        // call's success callback, which also starts the countdown.
        if ((viewModel.timeLiveData.value ?: 0) > 0) {
            return
        }
        viewModel.setLoading(true)
        val userAccount = SpHelper.get("sp_user_account", "")
        Logger.Log.d(tag, " apiSendVerify---      userAccount= $userAccount")
        viewModel.repository.sendVerifyCode(userAccount, viewModel.getLanguageTag()) {
            viewModel.startTimeThread()
            viewModel.setLoading(false)
        }
    }

    override fun onApiError(apiError: ApiError) {
        if (apiError.type == ApiErrorCode.ApiAccountCancellation && apiError.code == 400) {
            viewModel.setLoading(false)
            viewModel.showToast(R.string.toast_code_error)
        } else {
            super.onApiError(apiError)
        }
    }

    private fun onConfirmClick() {
        if (ClickGuard.isFastClick(binding.btnOk)) {
            return
        }
        CloudHelper.hideKeyboard(this)
        binding.editVerify.clearFocus()
        val verifyNumber = binding.editVerify.text.toString()
        // The code and account are read at click time, using the same stored account key as the
        // send step.
        val userAccount = SpHelper.get("sp_user_account", "")
        viewModel.repository
            .confirmCancellation(verifyNumber, userAccount, viewModel.getLanguageTag()) {
                // The deleted account's page comes next (nothing started it); it ends the session.
                startActivity(android.content.Intent(this, AccountCancellationSuccessActivity::class.java))
            }
    }
}
