package com.tutk.kalay2.activity.mine

import android.view.KeyEvent
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.databinding.ActivityAccountCancellationSuccessBinding
import com.tutk.kalay2.widget.ActionbarLayout

class AccountCancellationSuccessActivity :
    BaseActivity<ActivityAccountCancellationSuccessBinding, AccountCancellationSuccessViewModel>() {
    override fun setupActionBar(actionbar: ActionbarLayout) {
        // Only the title is set and no back button is bound, which matches the blocked back key.
        actionbar.bind.tvTitle.text = getString(R.string.title_account_cancellation)
    }

    override fun initView() = Unit

    override fun observeViewModel() {
        viewModel.messageLiveData.observe(this) {
            // Any message emitted here marks the app as exiting.
            // exitApp clears the tokens and goes to login (back is blocked here).
            KalayApplication.exitApp(true)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //监听返回键
        return if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            //禁用返回键
            return true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
