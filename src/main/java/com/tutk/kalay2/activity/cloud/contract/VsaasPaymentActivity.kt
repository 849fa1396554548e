/*
 * Shows the plan chosen by the meal_id extra, with its price, icon and validity dates, and lets
 * the user pick WeChat Pay or Alipay and pay. initData registers observers on the view model's
 * paySuccess, countdownTick_ and countdownFinish, then reads the extras. A successful payment
 * reveals the success layout and starts the countdown, and each tick rewrites the finish-time
 * text. The countdown finish, a tap on that text or an OK result for request 105 closes with
 * RESULT_OK; the back button closes with the default canceled result.
 */
package com.tutk.kalay2.activity.cloud.contract

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton

import androidx.core.content.ContextCompat

import com.tutk.kalay.R
import com.tutk.kalay2.databinding.ActivityVsaasPaymentBinding
import com.tutk.kalay2.widget.ActionbarLayout

import com.tutk.kalay2.base.BaseActivity
import app.shared.core.data.plan.MealRepository
import util.ClickGuard as ClickUtil
import r4.DateFormatter as DateUtil
import r4.Logger as LogUtil
import r4.AppNavigator as Navigator

import java.util.Calendar

class VsaasPaymentActivity :
    BaseActivity<ActivityVsaasPaymentBinding, VsaasPaymentViewModel>() {

    companion object {
        fun onTermsSpanClick(activity: VsaasPaymentActivity) {
            activity.openStorageTerms()
        }

        /**
         * Finishes without setting a result, so the caller sees RESULT_CANCELED and does not
         * reload its plan.
         */
        fun onPaymentBackClick(activity: VsaasPaymentActivity, view: View) {
            activity.finish()
        }

        fun onPayClick(activity: VsaasPaymentActivity, view: View) {
            if (ClickUtil.isFastClick(view)) {
                return
            }

            // WeChat and Alipay are initialized right before paying. For google, initGoogle
            // already ran when its box changed, and any other payType reaches startPay with no
            // init call here.
            val type = activity.viewModel.payType
            if (type == "alipay") {
                activity.viewModel.initAlipay(activity)
            } else if (type == "wechatpay") {
                activity.viewModel.initWechat(activity)
            }
            activity.viewModel.startPay()
        }

        fun onFinishTimeTipsClick(activity: VsaasPaymentActivity, view: View) {
            if (ClickUtil.isFastClick(view)) {
                return
            }
            // Ends the countdown early with the same RESULT_OK the countdown finish gives.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }

        fun onQuestionClick(activity: VsaasPaymentActivity, view: View) {
            if (ClickUtil.isFastClick(view)) {
                return
            }
            Navigator.openWebPage(activity, "cloud_common_problems", false)
        }

        /**
         * Checking one box unchecks the other, which fires that listener with false and briefly
         * disables btnPay. This call then enables btnPay again, so it ends enabled exactly when
         * one box is checked.
         */
        fun onWechatCheckedChanged(activity: VsaasPaymentActivity, buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                activity.binding.cbAlipay.isChecked = false
                activity.viewModel.payType = "wechatpay"
            }
            activity.binding.btnPay.isEnabled = isChecked
        }

        fun onAlipayCheckedChanged(activity: VsaasPaymentActivity, buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                activity.binding.cbWechat.isChecked = false
                activity.viewModel.payType = "alipay"
            }
            activity.binding.btnPay.isEnabled = isChecked
        }

        fun onGooglePayCheckedChanged(activity: VsaasPaymentActivity, buttonView: CompoundButton, isChecked: Boolean) {
            // Unlike the other two handlers, this sets payType to google and calls initGoogle on
            // every change, checked or not. initView hides its layout.
            activity.viewModel.payType = "google"
            activity.binding.btnPay.isEnabled = isChecked

            // 支付
            activity.viewModel.initGoogle(activity)
        }

        fun onPaySuccess(activity: VsaasPaymentActivity, out_trade_no: String) {
            activity.binding.layoutPaySuccess.visibility = View.VISIBLE
            // Disabling btnPay after success keeps a second payment from starting during the
            // countdown.
            activity.binding.btnPay.isEnabled = false

            // 获取支付结果时间
            activity.viewModel.startCountdown()
        }

        fun showFinishTime(activity: VsaasPaymentActivity, time: String) {
            // The tips_finish_time_return_cloud template takes the tick value as its only
            // argument.
            activity.binding.tvSuccessTimeTips.text = String.format(activity.getString(R.string.tips_finish_time_return_cloud), time)
        }

        fun onPaymentDone(activity: VsaasPaymentActivity, out_trade_no: String) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }




    override fun initActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.text_purchase_plan)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { onPaymentBackClick(this, it) }
    }

    override fun initView() {
        binding.tvSuccessTimeTips.setOnClickListener { onFinishTimeTipsClick(this, it) }

        binding.layoutQuestion.setOnClickListener { onQuestionClick(this, it) }

        binding.cbWechat.setOnCheckedChangeListener { buttonView, isChecked ->
            onWechatCheckedChanged(this, buttonView, isChecked)
        }

        binding.cbAlipay.setOnCheckedChangeListener { buttonView, isChecked ->
            onAlipayCheckedChanged(this, buttonView, isChecked)
        }

        binding.cbGooglePay.setOnCheckedChangeListener { buttonView, isChecked ->
            onGooglePayCheckedChanged(this, buttonView, isChecked)
        }
        binding.btnPay.setOnClickListener { onPayClick(this, it) }

        // Colors and links only the service-terms text inside the agree-to-pay sentence; the
        // formatted sentence must contain it, or indexOf gives -1 and setSpan throws.
        val realIdString = getString(R.string.tips_cloud_storage_service_terms)
        val TipsString = getString(R.string.tips_agree_to_pay)
        val trimString = String.format(TipsString, realIdString)
        val termsSpan = SpannableString(trimString)
        val textSpanStart = termsSpan.indexOf(realIdString)
        val color = resources.getColor(R.color.main, null)
        termsSpan.setSpan(ForegroundColorSpan(color), textSpanStart,  textSpanStart + realIdString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        termsSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickUtil.isFastClick(widget)) {
                    return
                }
                onTermsSpanClick(this@VsaasPaymentActivity)
            }

            // Skipping super keeps the default underline and link color off, so the
            // ForegroundColorSpan color shows.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, textSpanStart, textSpanStart + realIdString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.tipsPay.text = termsSpan
        binding.tipsPay.movementMethod = LinkMovementMethod.getInstance()

        // Google支付隐藏
        binding.layoutGooglePay.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The observers are registered with this activity as lifecycle owner, so values are
        // delivered only while it is at least started.
        viewModel.paySuccess.observe(this) { out_trade_no -> onPaySuccess(this, out_trade_no) }
        viewModel.countdownTick_.observe(this) { finishTime -> showFinishTime(this, finishTime) }
        viewModel.countdownFinish.observe(this) { out_trade_no -> onPaymentDone(this, out_trade_no) }

        val bundle = intent.extras
        if (bundle != null) {
            // orderKey defaults to empty. A meal_id that matches no meal leaves plan_ null, which
            // clears the name text, and neither when below matches.
            viewModel.orderKey = bundle.getString("udid", "")
            viewModel.plan_ = MealRepository.meals().firstOrNull { it.id == bundle.getString("meal_id", "") }

            binding.tipsName.text = viewModel.plan_?.name

            // The start date is today. The end date is today plus 180 days for the first id pair
            // or plus 30 for the second, each with its half-year or monthly price label. For any
            // other id the calendar is not advanced, so both dates are equal and tvMoney keeps its
            // layout text.
            val calendar = Calendar.getInstance()
            val startTimeShow = DateUtil.format(calendar.timeInMillis, "yyyy/MM/dd")
            when (viewModel.plan_?.id ) {
                "6009403f6f1d13cec6028e51", "6009457db10e362537102223" -> {
                    calendar.add(Calendar.DAY_OF_MONTH, 180)

                    binding.tvMoney.text = viewModel.formatPrice(
                        viewModel.plan_?.price.toString(),
                        getString(R.string.tips_money_half_a_year)
                    )
                }
                "60093c500585bd3472423eef", "600942852c4a30e854ccecff" -> {
                    calendar.add(Calendar.DAY_OF_MONTH, 30)

                    binding.tvMoney.text = viewModel.formatPrice(
                        viewModel.plan_?.price.toString(),
                        getString(R.string.tips_money_month)
                    )
                }
            }

            // Color and icon are chosen per id apart from the period: the first two ids get green
            // with the 7-day icon, the last two blue with the 30-day icon.
            when (viewModel.plan_?.id ) {
                "6009403f6f1d13cec6028e51" -> {
                    binding.tipsName.setTextColor(ContextCompat.getColor(this, R.color.main_green))
                    binding.imageName.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_cloud_7day_green))
                }
                "60093c500585bd3472423eef" -> {
                    binding.tipsName.setTextColor(ContextCompat.getColor(this, R.color.main_green))
                    binding.imageName.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_cloud_7day_green))
                }
                "6009457db10e362537102223" -> {
                    binding.tipsName.setTextColor(ContextCompat.getColor(this, R.color.blue))
                    binding.imageName.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_cloud_30day_blue))
                }
                "600942852c4a30e854ccecff" -> {
                    binding.tipsName.setTextColor(ContextCompat.getColor(this, R.color.blue))
                    binding.imageName.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_cloud_30day_blue))
                }
            }

            val finishTimeShow = DateUtil.format(calendar.timeInMillis, "yyyy/MM/dd")

            // Shows the period as two dates, for example YYYY/MM/DD  -  YYYY/MM/DD.
            binding.tipsTime.text = "$startTimeShow  -  $finishTimeShow"
        }
    }

    private fun openStorageTerms() {
        Navigator.openWebPage(this, "cloud_storage_service_terms", false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(logTag, "[onActivityResult]  requestCode:$requestCode  ，resultCode:$resultCode ")

        when (requestCode) {
            // An OK result from request 105 is passed straight on to this screen's caller, and
            // this screen closes.
            105 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }
}
