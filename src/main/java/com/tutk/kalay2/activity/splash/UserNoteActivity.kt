package com.tutk.kalay2.activity.splash

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.tutk.kalay.R
import com.tutk.kalay2.activity.mine.HtmlWebViewModel
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.databinding.ActivityUserNoteBinding
import com.tutk.kalay2.widget.ActionbarLayout
import r4.AppNavigator
import r4.SpHelper

/**
 * Shows the user note in a web view above a tip line with two clickable links, privacy and terms.
 * Agreeing records consent and moves to the guide page; disagreeing just closes the screen.
 */
class UserNoteActivity : BaseActivity<ActivityUserNoteBinding, UserNoteViewModel>() {
    private val privacySpanProvider: PrivacyLinkSpan by lazy { PrivacyLinkSpan() }
    private val termsSpanProvider: TermsLinkSpan by lazy { TermsLinkSpan() }

    override fun setupActionBar(actionbar: ActionbarLayout): Unit = actionbar.bind.run {
        tvTitle.text = getString(R.string.title_user_note)
    }

    override fun initView() {
        val privacyText = getString(R.string.text_user_note_privacy)
        val termsText = getString(R.string.text_user_note_terms)
        // The text is note1 followed by the privacy text and then the terms text, so both indexOf
        // lookups find a match.
        val fullText = getString(R.string.text_user_note1) + privacyText + termsText

        val spannable = SpannableString(fullText)

        // indexOf returns the first match. With note1 "Read " (5 chars) and privacy "Privacy" (7),
        // the span covers 5 to 12; if note1 itself contained the privacy text, the span would land
        // there.
        val privacyStart = fullText.indexOf(privacyText)
        spannable.setSpan(privacySpanProvider, privacyStart, privacyStart + privacyText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Each link range gets both a clickable span and a colour span in the main colour.
        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.main)), privacyStart, privacyStart + privacyText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        val termsStart = fullText.indexOf(termsText)
        spannable.setSpan(termsSpanProvider, termsStart, termsStart + termsText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.main)), termsStart, termsStart + termsText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        binding.tvTips.text = spannable
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans.
        binding.tvTips.movementMethod = LinkMovementMethod.getInstance()

        binding.webView.loadUrl(HtmlWebViewModel.userNoteUrl())

        binding.tvDisagree.setOnClickListener { onDisagreeClicked(it) }
        binding.tvAgree.setOnClickListener { onAgreeClicked(it) }
    }

    private fun onDisagreeClicked(it: View) {
        finish()
    }

    override fun observeViewModel() {

    }

    /**
     * The consent flag is stored before navigating, and this screen finishes so it does not stay
     * behind the guide page.
     */
    private fun onAgreeClicked(it: View) {
        KalayApplication.onUserAgreed()
        SpHelper.put("sp_agree_user_note", true)
        AppNavigator.startGuidePage(this)
        finish()
    }

    /**
     * Opens the privacy web page by key; after super sets the link styling, updateDrawState turns
     * the underline off.
     */
    class PrivacyLinkSpan : ClickableSpan(){
        override fun onClick(textView: View) {
            AppNavigator.openWebPage(textView.context, "kalay_app_privacy_terms", true)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Same as PrivacyLinkSpan, but opens the agreement-terms page.
     */
    class TermsLinkSpan : ClickableSpan() {
        override fun onClick(textView: View) {
            AppNavigator.openWebPage(textView.context, "kalay_app_agreement_terms", true)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
