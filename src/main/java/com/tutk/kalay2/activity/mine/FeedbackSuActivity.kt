/*
 * Confirmation screen shown after feedback is submitted: it shows a success message and a
 * countdown line fed by the view model's tickText. The screen closes with RESULT_OK either when
 * the user taps the countdown line or when finishText emits. The actionbar back button is hidden,
 * so those two routes are how it closes.
 */
package com.tutk.kalay2.activity.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityFeedbackSuccessBinding
import com.tutk.kalay2.widget.ActionbarLayout
import r4.Logger as AppLogger
import util.ClickGuard
import com.tutk.kalay2.activity.share.SharedResultViewModel as FeedbackSuViewModel

class FeedbackSuActivity : BaseActivity<ActivityFeedbackSuccessBinding, FeedbackSuViewModel>() {
    override fun setupActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.title_faq)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        // Closes without setting a result, but initView hides this button.
        actionbar.bind.btnLeft.setOnClickListener {
            finish()
        }

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setBackButtonVisible(false)
        // The two messages are joined into one text block on separate lines.
        binding.tvSuccessTips.text = getString(R.string.text_submit_success) + "\n" + getString(R.string.text_will_contact_u)
        binding.tvSuccessTimeTips.setOnClickListener {
            // Guards against double taps calling finishWithResult twice.
            if (ClickGuard.isFastClick(it)) return@setOnClickListener
            finishWithResult()
        }
    }

    override fun initData() {
        viewModel.tickLiveData.observe(this) {
            // The two joined strings act as a single format pattern, so the tick value only
            // appears if they contain a placeholder.
            binding.tvSuccessTimeTips.text = java.lang.String.format((getString(R.string.text_after_5s) + getString(R.string.text_back_to_home)), it)
        }
        viewModel.doneLiveData.observe(this) {
            finishWithResult()
        }
    }

    fun setBackButtonVisible(visible: Boolean) {
        binding.layoutActionbar.bind.btnLeft.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun finishWithResult() {
        // Lets the caller see that the user went through the success screen rather than backing
        // out.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.d(tag, " onActivityResult requestCode:$requestCode resultCode:$resultCode")
    }
}
