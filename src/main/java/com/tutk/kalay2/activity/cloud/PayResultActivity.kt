/*
 * Shows the outcome of a cloud plan purchase or coupon redemption for one device, read from the
 * "udid", "pay_success" and "pay_coupon" intent extras. initView picks the success or the failure
 * layout once. On success it reads the plan's dates from PlanRepository and offers a jump to the
 * device. On failure it builds a tappable retry phrase that closes the page. The coupon flag only
 * changes the wording and icon and which extra views are hidden, and onKeyUp swallows the back
 * key.
 */
package com.tutk.kalay2.activity.cloud

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.tutk.IOTC.KYCamera
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityPayResultBinding
import p3.PlanRepository
import r4.AppNavigator
import util.ClickGuard

class PayResultActivity : BaseActivity<ActivityPayResultBinding, PayResultViewModel>() {

    /**
     * get udid
     */
    private val udid: String by lazy {
        // Missing extras or a missing key give an empty udid, which is still passed to
        // PlanRepository and KYCamera.
        intent.extras?.getString("udid") ?: ""
    }

    private val paySuccess: Boolean by lazy {
        // getBoolean returns false for an absent key, and a null extras bundle also falls back to
        // false, so a bare intent shows the failure layout.
        intent.extras?.getBoolean("pay_success") ?: false
    }

    private val payCoupon: Boolean by lazy {
        intent.extras?.getBoolean("pay_coupon") ?: false
    }

    override fun initObservers() {

    }

    /**
     * 显示支付结果
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        if (paySuccess) {
            // Without plan info for this udid, initView returns before the success layout is made
            // visible or the view button gets a listener.
            val planDetail = PlanRepository.getPlanInfo(udid) ?: return
            getBinding().layoutPaySuccess.visibility = View.VISIBLE
            // created and expires each need at least 10 characters; a value shaped
            // yyyy-MM-ddTHH... keeps yyyy-MM-dd, becomes yyyy/MM/dd, and is joined to the other
            // date by ~.
            val validityPeriod = planDetail.created.substring(0, 10).replace("-", "/") + "~" + planDetail.expires.substring(0, 10).replace("-", "/")
            getBinding().tvValidityPeriod.text = getString(R.string.text_service_period) + validityPeriod
            getBinding().tvView.setOnClickListener {
                if (ClickGuard.isFastClick(it)) return@setOnClickListener

                // The id handed to AppNavigator.openDevice is derived from udid by
                // KYCamera.TK_getUid20, not udid itself.
                val uid20 = KYCamera.TK_getUid20(udid)
                AppNavigator.openDevice(this, uid20)
            }
            if (payCoupon) {
                // Coupon success hides the period set above and swaps in the redemption text, with
                // the icon drawn above it as the top compound drawable.
                getBinding().tvValidityPeriod.visibility = View.GONE
                getBinding().tvTipsSuccess.text = getString(R.string.text_redemption_successed)
                val drawable = ContextCompat.getDrawable(this, R.mipmap.ic_cloud_pay_success)
                getBinding().tvTipsSuccess.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            }
        } else {
            getBinding().layoutPayFailed.visibility = View.VISIBLE

            // 跳转到雲端常見問題網頁
            getBinding().tvCloudFaq.setOnClickListener {
                if (ClickGuard.isFastClick(it)) return@setOnClickListener
                AppNavigator.openWebPage(this, "cloud_common_problems", false)
            }

            val portionText = getString(R.string.text_return_to_retry)
            val spanString = SpannableString(
                if (payCoupon)
                    String.format(getString(R.string.text_redemption_failed), portionText)
                else
                    String.format(getString(R.string.text_payment_failed), portionText)
            )
            // The formatted message must contain portionText; start is where both spans begin,
            // e.g. a 5-character phrase at index 12 covers 12 up to 17.
            val start = spanString.indexOf(portionText)
            spanString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.main, null)),
                start,
                start + portionText.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )

            // updateDrawState is overridden without calling super, so the default link color and
            // underline are not applied and the ForegroundColorSpan color stays; a tap closes this
            // page.
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (ClickGuard.isFastClick(widget)) return
                    finish()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            spanString.setSpan(clickableSpan, start, start + portionText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            getBinding().tvFailedTips.text = spanString
            // A ClickableSpan only receives taps when its TextView uses LinkMovementMethod.
            getBinding().tvFailedTips.movementMethod = LinkMovementMethod.getInstance()
            if (payCoupon) {
                // A failed coupon hides the FAQ link, though its click listener was still set
                // above.
                getBinding().tvCloudFaq.visibility = View.GONE
            }
        }
    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // 禁用返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without reaching super.onKeyUp skips Activity's default back
            // handling there; every other key goes to super.
            return false
        }
        return super.onKeyUp(keyCode, event)
    }
}
