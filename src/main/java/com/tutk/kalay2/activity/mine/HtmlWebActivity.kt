/*
 * Shows one web page in a WebView and picks its address and action bar look from the extras it was
 * started with. initActionbar stores the action bar, and initView configures the WebView, reads
 * the extras, calls setupTitle and then loads the address from HtmlWebViewModel.urlFor. The view
 * model supplies both the address and the WebViewClient, so the loading state lives there. Only
 * the account-cancellation page adds a Next button below the web content.
 */
package com.tutk.kalay2.activity.mine

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebSettings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityHtmlWebBinding
import com.tutk.kalay2.widget.ActionbarLayout
import r4.AppNavigator
import r4.DensityUtil

class HtmlWebActivity : BaseActivity<ActivityHtmlWebBinding, HtmlWebViewModel>() {

    /**
     * Kept from initActionbar so setupTitle can change it later. While it is null, setupTitle does
     * nothing at all, which includes the account-cancellation button and the layout change.
     */
    var actionbarLayout: ActionbarLayout? = null

    override fun initActionbar(actionbar: ActionbarLayout) {
        actionbarLayout = actionbar
        // Turns the left button into a back arrow that closes the page. setupTitle may hide this
        // button again in login mode.
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { onBtnLeftClick() }
    }

    private fun onBtnLeftClick(){
        finish()
    }

    /**
     * Runs only from the Next button on the account-cancellation page. It passes that same page
     * key to AppNavigator and does not finish this activity.
     */
    private fun onBtnOkClick(){
        AppNavigator.navigateTo(this, "account_cancellation")
    }

        override fun initData() {

        }

        override fun initView() {
            // These settings come before loadUrl below, so the first page already runs scripts,
            // keeps DOM storage and is zoomed out to fit its content width.
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.settings.domStorageEnabled = true
            binding.webView.settings.loadWithOverviewMode = true
            binding.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
            binding.webView.settings.layoutAlgorithm =
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            binding.webView.webViewClient = viewModel.webViewClient
            // With no extras, nothing is titled or loaded. Missing keys fall back to false, an
            // empty type and 0. An empty type makes urlFor return an empty address, and 0 matches
            // none of the ids that commonProblemsUrl checks.
            intent.extras?.let { extras ->
                val isCheckTabRegion = extras.getBoolean("web_type_isLogin")
                val urlType = extras.getString("web_url_type", "")
                val nameIds = extras.getInt("web_type_name_ids")

                // The title is set before the load, and this step can also resize the WebView for
                // the account-cancellation page.
                setupTitle(urlType, isCheckTabRegion)
                binding.webView.loadUrl(viewModel.urlFor(urlType, nameIds))
            }
        }



    /**
     * Types without a branch below, such as the record-number page, keep whatever title the action
     * bar already had.
     */
    @SuppressLint("SetTextI18n")
    fun setupTitle(type: String, isLogin: Boolean) {
        actionbarLayout?.let { actionbar ->
            when (type) {
                "kalay_app_privacy_terms" -> {
                    // When the page is opened from login, the icon button is hidden. The text view
                    // tvLeft becomes the back control, with the arrow drawn at its left and a
                    // "back to login" label. The title is blanked.
                    if(isLogin){
                        actionbarLayout?.bind?.btnLeft?.visibility = View.GONE
                        actionbarLayout?.bind?.tvLeft?.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,R.drawable.btn_navigation_back),null,null,null)
                        actionbarLayout?.bind?.tvLeft?.setText(getString(R.string.text_back_to_login))
                        actionbarLayout?.bind?.tvLeft?.setOnClickListener {
                            onPrivacyBackClick()
                        }
                        actionbar.bind.tvTitle.text = ""
                    }else{
                        actionbar.bind.tvTitle.text = getString(R.string.title_privacy_policy)
                    }

                }
                "kalay_app_agreement_terms" -> {
                    if (isLogin) {
                        actionbarLayout?.bind?.btnLeft?.visibility = View.GONE
                        actionbarLayout?.bind?.tvLeft?.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,R.drawable.btn_navigation_back),null,null,null)
                        actionbarLayout?.bind?.tvLeft?.setText(getString(R.string.text_back_to_login))
                        actionbarLayout?.bind?.tvLeft?.setOnClickListener {
                            onAgreementBackClick()
                        }
                        actionbar.bind.tvTitle.text = ""
                    } else {
                        actionbar.bind.tvTitle.text = getString(R.string.title_terms_of_use)
                    }
                }

                "kalay_app_open_source_license_us" -> {
                    actionbar.bind.tvTitle.text = getString(R.string.text_open_source_license)
                }
                "automatic_renewa_service_agreement" -> {}
                "account_cancellation" -> {
                    // Only this branch shows the gray backdrop and the Next button.
                    binding.viewGrayBg.visibility = View.VISIBLE
                    binding.btnOk.visibility = View.VISIBLE
                    binding.btnOk.text = getString(R.string.btn_next)
                    binding.btnOk.setOnClickListener {
                        onBtnOkClick()
                    }
                    // Shrink the web view so it ends above the "next" button
                    val layoutParams = binding.webView.layoutParams as ConstraintLayout.LayoutParams
                    // Clears the anchor to the parent's bottom so the bottom edge is tied only to
                    // the button's top. Assigning layoutParams back afterwards makes the view lay
                    // out again.
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.bottomToTop = binding.btnOk.id
                    // The 10 dp gap is converted to pixels, and toInt drops the fraction, so 27.5
                    // px becomes 27.
                    layoutParams.bottomMargin = DensityUtil.dp2px(10f).toInt()
                    binding.webView.layoutParams = layoutParams
                    actionbar.bind.tvTitle.text = getString(R.string.title_account_cancellation)
                }

                "feedback" -> {
                    actionbar.bind.tvTitle.text = getString(R.string.text_feekback)
                }
                "qr_code_problems" -> {
                    actionbar.bind.tvTitle.text = getString(R.string.text_recognize_qrcode_faq)
                }
                "common_problems" -> {
                    actionbar.bind.tvTitle.text = getString(R.string.text_common_problems)
                }
                "transfer_devices_common_problems" -> {
                    actionbar.bind.tvTitle.text = getString(R.string.text_transfer_devices_faq)
                }
                "cloud_common_problems" -> {
                    actionbar.bind.tvTitle.text = getString(R.string.text_common_problems)
                }
                "cloud_storage_service_terms" -> {
                    actionbar.bind.tvTitle.text = getString(R.string.text_cloud_service_terms)
                }
                "coupon_details_common_problems" -> {
                    actionbar.bind.tvTitle.text = getString(R.string.title_coupon_details)
                }
            }
        }
    }

    /**
     * Both login-mode back handlers only finish the activity, the same as the left button does.
     */
    private fun onAgreementBackClick(){
        finish()
    }

    private fun onPrivacyBackClick(){
        finish()
    }
}
