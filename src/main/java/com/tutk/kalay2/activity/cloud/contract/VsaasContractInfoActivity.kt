/*
 * Shows one cloud recording plan: its bound devices, package name and icon, and validity period,
 * with ways to bind devices or view orders. initView reads the plan_pk extra, loads the plan from
 * PlanRepository into the view model and renders it through refreshPlanView. The bound-setting
 * handler and the inline link open payment with request code 106. When that returns RESULT_OK,
 * onActivityResult reloads and redraws the plan and sets planChanged, which both back paths turn
 * into RESULT_OK for the caller.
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

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.tutk.kalay.R
import com.tutk.kalay2.databinding.ActivityVsaasContractInfoBinding

import com.tutk.kalay2.base.BaseActivity
import app.shared.core.data.plan.MealRepository
import p3.PlanRepository
import app.shared.core.data.plan.adapter.DeviceListAdapter
import util.ClickGuard as ClickUtil
import r4.Logger as LogUtil
import r4.AppNavigator as Navigator
import util.StatusBarConfig as ScreenUtil

class VsaasContractInfoActivity : BaseActivity<ActivityVsaasContractInfoBinding, VsaasContractInfoViewModel>() {

    companion object {
        /**
         * Sets RESULT_OK before finishing only when a payment during this visit changed the plan;
         * otherwise the caller gets the default canceled result.
         */
        fun onBackClick(activity: VsaasContractInfoActivity, view: View) {
            // Skips the tap when ClickUtil.isFastClick returns true.
            if (ClickUtil.isFastClick(view)) {
                return
            }

            if (activity.viewModel.planChanged) {
                activity.setResult(Activity.RESULT_OK)
            }
            activity.finish()
        }

        fun onBoundSettingClick(activity: VsaasContractInfoActivity, view: View) {
            if (ClickUtil.isFastClick(view)) {
                return
            }

            val plan = activity.viewModel.planInfo
            // Does nothing until a plan was found; request code 106 is the one onActivityResult
            // matches to reload the plan.
            if (plan != null) {
                Navigator.openPayment(
                    activity,
                    106,
                    plan.pk,
                    plan.plan
                )
            }
        }

        fun onOrderDetailsClick(activity: VsaasContractInfoActivity, view: View) {
            if (ClickUtil.isFastClick(view)) {
                return
            }

            val plan = activity.viewModel.planInfo
            // Opens order details keyed by the plan's pk; no result is expected back.
            if (plan != null) {
                Navigator.openOrderDetails(
                    activity,
                    plan.pk
                )
            }
        }
    }


    /**
     * Kept so onActivityResult can look the plan up again after payment; stays empty when the
     * activity has no extras.
     */
    private var planPk = ""

    override fun showActionbar() = false

    override fun initView() {
        // showActionbar is false, so this screen draws its own title bar and pushes the title and
        // back button below the status bar.
        binding.tvTitle.setPadding(0, ScreenUtil.statusBarHeight, 0, 0)
        binding.btnLeft.setPadding(0, ScreenUtil.statusBarHeight, 0, 0)

        val layout = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layout

        binding.btnLeft.setOnClickListener { onBackClick(this, it) }
        binding.btnBoundSetting.setOnClickListener { onBoundSettingClick(this, it) }
        binding.layoutOderDetails.setOnClickListener { onOrderDetailsClick(this, it) }

        val bundle = intent.extras
        if (bundle != null) {
            planPk = bundle.getString("plan_pk", "")
            // findPlan may return null, in which case refreshPlanView returns at once and the
            // layouts keep their XML defaults.
            viewModel.planInfo = PlanRepository.findPlan(planPk)

            refreshPlanView()
        }

        // Inserts the tips_no_device_02 text into the tips_no_device_01 template, then colors and
        // links just that part; the formatted text must contain it, since indexOf returning -1
        // would make setSpan throw.
        val tipsAddDevice = this.getString(R.string.tips_no_device_02)
        val tipsAddDeviceOrg = this.getString(R.string.tips_no_device_01)
        val tipsAddDeviceTrim = String.format(tipsAddDeviceOrg, tipsAddDevice)
        val addDeviceOld = SpannableString(tipsAddDeviceTrim)
        val textSpanStart = addDeviceOld.indexOf(tipsAddDevice)
        val color = resources.getColor(R.color.main, null)
        addDeviceOld.setSpan(
            ForegroundColorSpan(color),
            textSpanStart,
            textSpanStart + tipsAddDevice.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // Repeats onBoundSettingClick's navigation with the same request code 106, so a payment
        // started from the link also reloads the plan on return.
        addDeviceOld.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickUtil.isFastClick(widget)) {
                    return
                }
                val plan = viewModel.planInfo
                if (plan != null) {
                    Navigator.openPayment(
                        this@VsaasContractInfoActivity,
                        106,
                        plan.pk,
                        plan.plan
                    )
                }
            }

            // Not calling super keeps the default underline and link color off, so the
            // ForegroundColorSpan color shows.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, textSpanStart, textSpanStart + tipsAddDevice.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        binding.tipsNoBinding.text = addDeviceOld
        // Without LinkMovementMethod the ClickableSpan gets no taps.
        binding.tipsNoBinding.movementMethod = LinkMovementMethod.getInstance()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshPlanView() {
        if (viewModel.planInfo == null) {
            return
        }
        val listDevice = viewModel.planInfo?.devices
        LogUtil.d(logTag, " 11111 asdasd")
        listDevice?.forEach {
            LogUtil.d(logTag, " 11111 ${it.udid}")
        }

        // A null or empty device list shows the no-binding layout; otherwise each refresh sets a
        // new adapter.
        if (listDevice.isNullOrEmpty()) {
            binding.layoutNoBinding.visibility = View.VISIBLE
            binding.layoutBinding.visibility = View.GONE
        } else {
            binding.layoutNoBinding.visibility = View.GONE
            binding.layoutBinding.visibility = View.VISIBLE

            val adapter = DeviceListAdapter(this, listDevice)
            binding.recyclerView.adapter = adapter
        }

        viewModel.planInfo?.let {
            // The first two keys get the 7-day text and icon, the last two the 30-day ones; any
            // other key leaves name and logo unchanged.
            when(MealRepository.packageKey(it.duration, it.event_duration)) {
                "6009403f6f1d13cec6028e51" -> {
                    binding.tipsPackageName.text = getString(R.string.tips_vsaas_7_days_recurring_recording)
                    binding.imagePackageLogo.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_cloud_7day_white))
                }
                "60093c500585bd3472423eef" -> {
                    binding.tipsPackageName.text = getString(R.string.tips_vsaas_7_days_recurring_recording)
                    binding.imagePackageLogo.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_cloud_7day_white))
                }
                "6009457db10e362537102223" -> {
                    binding.tipsPackageName.text = getString(R.string.tips_vsaas_30_days_recurring_recording)
                    binding.imagePackageLogo.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_cloud_30day_white))
                }
                "600942852c4a30e854ccecff" -> {
                    binding.tipsPackageName.text = getString(R.string.tips_vsaas_30_days_recurring_recording)
                    binding.imagePackageLogo.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_cloud_30day_white))
                }
            }
        }

        // Keeps the first ten characters of each timestamp and swaps dashes for slashes, so a
        // value starting YYYY-MM-DD shows as YYYY/MM/DD; a value shorter than ten characters makes
        // substring throw.
        val created = this.viewModel.planInfo!!.created
        val createdsubDate = created.substring(0,10)
        val created_replace =createdsubDate.replace("-", "/")

        val expires = this.viewModel.planInfo!!.expires
        val expiressubDate = expires.substring(0,10)
        val expires_replace =expiressubDate.replace("-", "/")

        binding.tipsPackageTime.text = this.getString(R.string.text_valid_period) + " " + created_replace + " ~ " +expires_replace
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(logTag, "[onActivityResult]  requestCode:$requestCode  ，resultCode:$resultCode ")

        // Only request 106 with RESULT_OK is handled.
        when (requestCode) {
            106 -> {
                if (resultCode == RESULT_OK) {
                    viewModel.planChanged = true
                    viewModel.planInfo = PlanRepository.findPlan(planPk)
                    refreshPlanView()
                }
            }
        }
    }

    /**
     * The system back button reports the same result as onBackClick.
     */
    override fun onBackPressed() {
        if (viewModel.planChanged) {
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }
}
