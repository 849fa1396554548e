/*
 * Lets the user enter a coupon code for the device in the "udid" extra and redeem it through
 * VsaasCouponViewModel. Tapping pay shows a loading dialog and starts redemption. A posted result
 * means success, while an ApiPurchasePlan error means failure. Both end in goToCloudPage, which
 * clears loading and opens the payment page with that outcome. Other API errors fall through to
 * the base handler, and the pay button's enabled state follows whether the code field is empty.
 */
package com.tutk.kalay2.activity.cloud.contract

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import api.ApiError
import api.ApiErrorType as ApiErrorCode
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityVsaasCouponBinding
import com.tutk.kalay2.widget.ActionbarLayout
import r4.AppNavigator
import util.ClickGuard
import util.CloudHelper

class VsaasCouponActivity : BaseActivity<ActivityVsaasCouponBinding, VsaasCouponViewModel>() {

    /**
     * get udid
     */
    private val udid: String by lazy {
        intent.extras?.getString("udid") ?: ""
    }

    override fun setupActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.title_coupon_redemption)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            finish()
        }
    }

    /**
     * bind click listeners
     */
    override fun initView() {
        /**
         * 到"優惠券常見問題"網頁
         */
        getBinding().textCouponDatails.setOnClickListener {
            if (ClickGuard.isFastClick(it)) return@setOnClickListener
            AppNavigator.openWebPage(this, "coupon_details_common_problems", false)
        }

        /**
         * 兌換優惠卷
         */
        getBinding().btnPay.setOnClickListener {
            // When isFastClick returns true the tap is dropped, so no loading dialog or second
            // redemption starts.
            if (ClickGuard.isFastClick(it)) return@setOnClickListener
            CloudHelper.showLoading(this)
            // The field text is sent as typed, with no trimming.
            getViewModel().redeemCoupon(udid, getBinding().editCoupon.text.toString())
        }
        getBinding().editCoupon.addTextChangedListener(couponTextWatcher)
    }

    /**
     * Observe redeem coupon result
     */
    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        getViewModel().resultLiveData.observe(this) {
            // The posted value is ignored; any emission counts as success.
            goToCloudPage(true)
        }
    }

    override fun onApiError(apiError: ApiError) {
        // VsaasCouponViewModel reports every non-ok redemption as ApiPurchasePlan, so that case
        // becomes the failure page rather than the generic error path.
        if (apiError.type == ApiErrorCode.ApiPurchasePlan) {
            goToCloudPage(false)
        } else {
            super.onApiError(apiError)
        }
    }

    private fun goToCloudPage(paySuccess: Boolean) {
        getViewModel().setLoading(false)
        // The last argument is fixed to true for every call from this page.
        AppNavigator.openPayment(this, udid, paySuccess, true)
    }

    /**
     * Initialized during construction, so it already exists when initView attaches it.
     */
    private val couponTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Enabled exactly when the field holds at least one character.
            getBinding().btnPay.isEnabled = !(getBinding().editCoupon.text?.length == 0)
        }
    }

}
