/*
 * Shows the forgotten device password screen, where only the action bar is set up, with its title
 * and a back button that finishes the activity; view and data setup do nothing.
 */
package com.tutk.kalay2.activity.home.add

import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityForgetPasswordBinding
import com.tutk.kalay2.widget.ActionbarLayout

class ForgetPasswordActivity : BaseActivity<ActivityForgetPasswordBinding, ForgetPasswordViewModel>() {
    override fun initActionbar(actionbar: ActionbarLayout) {
        super.initActionbar(actionbar)
        actionbar.bind.tvTitle.setText(R.string.text_forget_device_pwd)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { finish() }
    }

    override fun initView() {

    }

    override fun initData() {
    }
}
