/*
 * Screen where the user types the old password and the new one twice, then submits them through
 * the view model. The view model validates the input and calls apiClient.changePassword. The
 * outcome returns either through changePasswordResult, observed here, or through onApiError when
 * the request fails. Each outcome handled here clears the loading state and shows a toast, and a
 * true result also closes the screen.
 */
package com.tutk.kalay2.activity.mine

import api.ApiError
import api.ApiErrorType as ApiErrorCode
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityAccountChangePasswordBinding
import com.tutk.kalay2.widget.ActionbarLayout
import org.json.JSONObject
import util.ClickGuard

/**
 * 修改密码界面
 */
class AccountChangePassWordActivity :
    BaseActivity<ActivityAccountChangePasswordBinding, AccountChangePassWordViewModel>() {
    override fun initActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(getString(R.string.title_change_pwd))
    }

    override fun initData() {
    }

    override fun initListener() {
        // Observed with this activity as the lifecycle owner, so results are delivered only while
        // the screen is active.
        viewModel.apiClient.changePasswordResult.observe(this) {
            if (it) {
                viewModel.setLoading(false)
                viewModel.showToast(R.string.toast_setting_successed)
                finish()
            } else {
                viewModel.setLoading(false)
                viewModel.showToast(R.string.toast_setting_failed)
            }
        }
        binding.btnNext.setOnClickListener {
            // Drops the tap when ClickGuard reports it as a fast click.
            if (ClickGuard.isFastClick(it)) {
                return@setOnClickListener
            }
            // Each field is trimmed, so leading or trailing spaces are never submitted.
            viewModel.changePassword(
                binding.editOldPwd.text.toString().trim(),
                binding.editNewPwd.text.toString().trim(),
                binding.editConfirmPwd.text.toString().trim()
            )
        }

        binding.btnBack.setOnClickListener {
            if (ClickGuard.isFastClick(it)) {
                return@setOnClickListener
            }
            finish()
        }
    }

    override fun onApiError(apiError: ApiError) {
        when (apiError.type) {
            ApiErrorCode.ApiChangeAccountPassWord -> {
                when (apiError.code) {
                    // For a 400 response, the body is parsed as JSON. An error code of -1001 gets
                    // its own toast, and any other code gets the generic failure toast.
                    400 -> {
                        try {
                            val jsonObject = JSONObject(apiError.body)
                            // For example, {"error":{"code":-1001}} selects the specific toast. If
                            // the code is missing, it reads as -1 and takes the generic path.
                            val error = JSONObject(jsonObject.getJSONObject("error").toString())
                            val code = error.optInt("code", -1)
                            if (code == -1001) {
                                viewModel.showToast(R.string.text_chang_pwd_error)

                            } else {
                                viewModel.showToast(R.string.toast_setting_failed)
                            }
                            viewModel.setLoading(false)

                        } catch (e: Exception) {
                            // A malformed body or a missing error object throws; loading is still
                            // cleared and the generic toast is shown.
                            e.printStackTrace()
                            viewModel.setLoading(false)
                            viewModel.showToast(R.string.toast_setting_failed)
                        }
                        // Returning here skips the base handler for 400 responses only. Other
                        // error codes for this call and all other error types still reach
                        // super.onApiError.
                        return
                    }
                    else -> {
                        viewModel.setLoading(false)
                        viewModel.showToast(R.string.toast_setting_failed)
                    }
                }
            }
            else -> {}
        }
        super.onApiError(apiError)
    }
}
