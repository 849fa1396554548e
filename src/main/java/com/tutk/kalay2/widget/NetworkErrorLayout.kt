/*
 * Shows a network-error message in which the refresh phrase is a clickable link that calls a retry
 * listener. The view starts hidden, and show and hide toggle it with fade animations. The
 * message's vertical position comes from a styleable attribute or from setVerticalBias.
 */
package com.tutk.kalay2.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.tutk.kalay.R
import com.tutk.kalay2.databinding.LayoutNetworkErrorBinding
import listener.OnNetworkErrorRetryListener

class NetworkErrorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding: LayoutNetworkErrorBinding = LayoutNetworkErrorBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Loaded on the first show or hide call.
     */
    private val intAnim: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.alpha_in) }
    private val outAnim: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.alpha_out) }

    /**
     * Null until set, so taps on the refresh text do nothing; a new listener replaces the old one.
     */
    private var retryListener: OnNetworkErrorRetryListener? = null

    init {
        visibility = View.GONE

        var biasVertical = 0.4f
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.NetworkErrorLayout).apply {
                biasVertical = getFloat(R.styleable.NetworkErrorLayout_verticalBias, 0.4f)
                recycle()
            }
        }
        setVerticalBias(biasVertical)

        val text = context.getString(R.string.text_refresh)
        val originString = context.getString(R.string.text_network_error)
        // The error string must contain the refresh text through its format placeholder, so that
        // indexOf finds where to attach the span.
        val string = String.format(originString, text)
        val ss = SpannableString(string)
        val index = ss.indexOf(text)
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                retryListener?.onRetry()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                // Drawn in the main colour without an underline instead of the default link style.
                ds.color = resources.getColor(R.color.main)
            }
        }

        ss.setSpan(span, index, index + text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.tvTips.text = ss
        // Hides the press highlight; LinkMovementMethod is what lets the ClickableSpan receive
        // taps.
        binding.tvTips.highlightColor = Color.TRANSPARENT
        binding.tvTips.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setOnNetworkErrorRetryListener(listener: OnNetworkErrorRetryListener) {
        this.retryListener = listener
    }

    fun setVerticalBias(biasVertical: Float) {
        // tvTips must be a direct child of this ConstraintLayout for its params to have this type.
        val params = binding.tvTips.layoutParams as LayoutParams
        params.verticalBias = biasVertical
        binding.tvTips.layoutParams = params
    }

    fun show() {
        startAnimation(intAnim)
        visibility = View.VISIBLE
    }

    fun hide() {
        startAnimation(outAnim)
        visibility = View.GONE
    }

    companion object
}
