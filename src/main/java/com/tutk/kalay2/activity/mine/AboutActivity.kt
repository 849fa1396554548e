package com.tutk.kalay2.activity.mine

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityAboutBinding
import com.tutk.kalay2.widget.ActionbarLayout
import i4.ApiConfig
import r4.AppNavigator
import util.ClickGuard
import r4.DateFormatter
import r4.DensityUtil
import r4.MediaSaver
import r4.PermissionHelper
import dialog.ConfirmDialog
import p2p.P2PClient
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class AboutActivity : BaseActivity<ActivityAboutBinding, AboutViewModel>() {
    /**
     * Holds the last animator started by toggleQrAnimation, so a QR tap can be ignored while that
     * animation is still running.
     */
    private var runningAnimator: ValueAnimator? = null

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.apply {
            bind.tvTitle.setText(R.string.text_about)
            bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
            bind.btnLeft.setOnClickListener { onBackClick() }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() = binding.run {
        // The "stg" region adds a "cn" marker and drops the "prod" suffix, so region "stg" gives
        // "4.2.018 - cn stg " and a region such as "us" gives "4.2.018 - us prod".
        val version = if (ApiConfig.region == "stg") {
            "4.2.018 - cn ${ApiConfig.region} "
        } else {
            "4.2.018 - ${ApiConfig.region} prod"
        }
        val avVersion = P2PClient.getAvVersion()
        val iotcVersion = P2PClient.getIotcVersion()
        tvVersion.text = "${getString(R.string.text_version)}：$version\nAVAPIs：$avVersion\nIOTCAPIs：$iotcVersion"
        imageQrcode.setOnClickListener { onQrCodeClick() }
        imageLogo.setOnClickListener { onLogoClick() }
        tvCompanyInformation.text = String.format(
            getString(R.string.text_copyright),
            DateFormatter.format(System.currentTimeMillis(), "yyyy")
        )
        tvPrivacyPolicy.text = getString(R.string.text_user_note_privacy)
        tvPrivacyPolicy.setOnClickListener { onPrivacyClick(it) }
        tvIcp.setOnClickListener { onRecordNumberClick(it) }
        tvUserAgreement.text = getString(R.string.text_user_agreement)
        tvUserAgreement.setOnClickListener { onAgreementClick(it) }
        tvOpenLicense.setOnClickListener { onOpenLicenseClick(it) }
        tvNormalQuestion.setOnClickListener { onNormalQuestionClick(it) }
        tvFeedback.setOnClickListener { onFeedbackClick(it) }
        layoutBg.setOnClickListener { onLayoutBgClick(it) }
        imageQrcode.setOnLongClickListener { onQrCodeLongClick() }
    }

    override fun observeViewModel() = Unit

    private fun onBackClick() {
        finish()
    }

    private fun onLogoClick() = viewModel.handleDebugTap()

    private fun onQrCodeClick() {
        // Drops taps during an animation, since a second toggle would read a half-changed bias and
        // start a competing animator on the same layout params.
        if (runningAnimator?.isRunning == true) return
        toggleQrAnimation()
    }

    private fun onQrCodeLongClick(): Boolean {
        val params = binding.imageQrcode.layoutParams as ConstraintLayout.LayoutParams
        // Returning false leaves the long press unconsumed while the QR is small.
        if (params.horizontalBias == 1f) {
            // 二维码未放大时不响应长按
            return false
        }

        val dialog = ConfirmDialog(R.string.btn_save_image)
        dialog.setListener(object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                val permissions = PermissionHelper.basePermissions()
                PermissionHelper.request(permissions, this@AboutActivity, onGranted = {
                    val inputStream = ByteArrayOutputStream().run {
                        ResourcesCompat.getDrawable(
                            dialog.resources,
                            R.mipmap.official_accounts,
                            null
                        )?.toBitmap()?.compress(Bitmap.CompressFormat.PNG, 100, this)
                        ByteArrayInputStream(this.toByteArray())
                    }
                    MediaSaver.saveToAlbum("KalayQrCode.png", inputStream)
                    viewModel.showToast(R.string.toast_saved_to_system_album)
                })
            }

            override fun onCancel() {}
        })
        dialog.show(supportFragmentManager, "")
        // Returning true consumes the long press so it does not also fire a click.
        return true
    }

    private fun onLayoutBgClick(view: View) {
        // The backdrop reaches alpha 1 only when the enlarge animation has finished, so taps on it
        // during either animation are ignored.
        if (view.alpha != 1f) {
            return
        }
        toggleQrAnimation()
    }

    private fun onPrivacyClick(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        AppNavigator.openWebPage(this, "kalay_app_privacy_terms", false)
    }

    private fun onRecordNumberClick(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        AppNavigator.openWebPage(this, "kalay_app_record_number", false)
    }

    private fun onAgreementClick(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        AppNavigator.openWebPage(this, "kalay_app_agreement_terms", false)
    }

    private fun onOpenLicenseClick(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        AppNavigator.openWebPage(this, "kalay_app_open_source_license_us", false)
    }

    private fun onNormalQuestionClick(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        AppNavigator.openNormalQuestion(this)
    }

    private fun onFeedbackClick(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        AppNavigator.openWebPage(this, "feedback", false)
    }

    /**
     * Picks the direction from the current bias, then drives it with a 0 to 1 fraction over 500
     * ms. Each frame mutates the same params object and reassigns it so the view lays out again.
     */
    private fun toggleQrAnimation() {
        val params = binding.imageQrcode.layoutParams as ConstraintLayout.LayoutParams

        //设置中心点
        val animationListener = if (params.horizontalBias == 1f) {
            //放大动画
            binding.layoutBg.apply {
                // The backdrop is made visible before the first frame so the fade-in from alpha 0
                // can be seen.
                visibility = View.VISIBLE
            }
            ValueAnimator.AnimatorUpdateListener { animation ->
                params.horizontalBias = 1 - animation.animatedFraction
                //img 放大动画
                params.width = DensityUtil.dp2px(100 + animation.animatedFraction * 100).toInt()
                // Size grows from 100 dp to 200 dp while bias falls from 1 to 0. At fraction 0.5
                // the image is 150 dp square, with bias 0.5 and backdrop alpha 0.5.
                params.height = DensityUtil.dp2px(100 + animation.animatedFraction * 100).toInt()
                binding.imageQrcode.layoutParams = params
                //设置背景透明度
                binding.layoutBg.alpha = animation.animatedFraction
            }
        } else {
            //复原动画
            ValueAnimator.AnimatorUpdateListener { animation ->
                params.horizontalBias = animation.animatedFraction
                //img 缩小动画
                params.width = DensityUtil.dp2px(200 + animation.animatedFraction * -100).toInt()
                // At fraction 0.25 the image is 175 dp square, with bias 0.25 and backdrop alpha
                // 0.75. At fraction 1 the bias is back to 1f, which the next toggle reads as
                // small.
                params.height = DensityUtil.dp2px(200 + animation.animatedFraction * -100).toInt()
                binding.imageQrcode.layoutParams = params
                //设置背景透明度
                binding.layoutBg.alpha = 1 - animation.animatedFraction

                // Hiding the backdrop on the last frame takes it out of layout and click handling
                // once it is fully transparent.
                if (animation.animatedFraction == 1f) {
                    binding.layoutBg.visibility = View.GONE
                }
            }
        }

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(animationListener)
            duration = 500L
        }
        animator.start()
        runningAnimator = animator
    }
}
