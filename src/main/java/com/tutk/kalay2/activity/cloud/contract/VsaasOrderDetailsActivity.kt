/*
 * Shows the details of one cloud contract, found through the "plan_pk" extra, and lets the user
 * buy that plan again for the contract's device. initView fills the screen from PlanRepository and
 * DeviceManager. It also stores the contract's purpose as deviceId and wires the buy button to a
 * CommonDialog, whose chosen type goes to viewModel.startPay. observeViewModel and onApiError both
 * use deviceId to open the payment screen and skip that step while it is null or empty.
 */
package com.tutk.kalay2.activity.cloud.contract

import android.annotation.SuppressLint
import android.view.View

import com.tutk.kalay.R
import com.tutk.kalay2.activity.cloud.CloudViewModel
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityVsaasOrderDetailsBinding
import com.tutk.kalay2.widget.ActionbarLayout

import api.ApiError
import api.ApiErrorType as ApiErrorCode

import l4.DeviceManager

import dialogs.CommonDialog

import com.tutk.kalay2.api.bean.VsaasPlanInfo as PlanInfo
import p3.PlanRepository

import r4.AppNavigator
import util.ClickGuard
import r4.Logger

class VsaasOrderDetailsActivity : BaseActivity<ActivityVsaasOrderDetailsBinding, CloudViewModel>() {

    /**
     * Set from the contract's purpose in initView and null before that; the buy button, the
     * loading observer and the error handler all skip payment while it is null or empty.
     */
    private var deviceId: String? = null

    override fun initActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.title_order_details)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // A missing extra becomes an empty key, and if no contract matches, initView returns
        // before any text or click listener is set.
        val planPk = intent.extras?.getString("plan_pk") ?: ""
        val contractRecord = PlanRepository.findContract(planPk) ?:return
        binding.textOrderNumber.text = contractRecord.pk
        // Shows only the first ten characters of created, which must hold at least that many.
        binding.textOrderTime.text = contractRecord.created.subSequence(0,10)
        deviceId = contractRecord.purpose
        var deviceName = ""
        // The device section is hidden only when an id is set but no device matches; with a null
        // id its visibility is left as laid out and the name stays empty.
        if (deviceId != null) {
            val device = DeviceManager.findDevice(deviceId!!)
            if (device != null) {
                deviceName = device.name ?: ""
            }
            if (device == null) {
                 binding.layoutDeviceInfo.visibility = View.GONE
            }else{
                binding.layoutDeviceInfo.visibility = View.VISIBLE
            }
        }
        binding.textDeviceId.text = deviceId
        binding.textDeviceName.text = deviceName
        val planCode = PlanRepository.getPlanType(contractRecord.product)
        // Null when no loaded plan has the contract's plan code, and the buy button then does
        // nothing.
        val currentPlanInfo : PlanInfo? = PlanRepository.plans.firstOrNull { it.planCode == planCode }
        Logger.d(tag, "[initView() ]    " +
                "planList.size:${PlanRepository.plans.size}   ,planType:$planCode" +
                "   product:${contractRecord.product}  " )
        if (currentPlanInfo==null) {
            Logger.d(tag, "[initView() ]    没有")
        }else{
            Logger.d(tag, "[initView() ]    " +
                    " ,planType:$planCode")
        }

        // Each of the four listed plan codes picks the name, package type, content and price
        // strings; any other code leaves these text views as laid out.
        when (planCode) {
            "605c4f01e8d7e07d302fe87e" -> {
                binding.textServiceName.text = getString(R.string.text_7days_record)
                binding.textServiceType.text = getString(R.string.text_year_package)
                binding.textServiceContent.text = getString(R.string.text_7days_cloud_service)
                binding.textOrderPrice.text = String.format(getString(R.string.text_price), getString(R.string.vsaas_text_7days_year_price_us))
            }
            "605c4339c9f255e8e1e0e24f" -> {
                binding.textServiceName.text = getString(R.string.text_7days_record)
                binding.textServiceType.text = getString(R.string.text_monthly_package)
                binding.textServiceContent.text = getString(R.string.text_7days_cloud_service)
                binding.textOrderPrice.text = String.format(getString(R.string.text_price), getString(R.string.vsaas_text_7days_month_price_us))
            }
            "605c540371dc039d93e06e15" -> {
                binding.textServiceName.text = getString(R.string.text_30days_record)
                binding.textServiceType.text = getString(R.string.text_year_package)
                binding.textServiceContent.text = getString(R.string.text_30days_cloud_service)
                binding.textOrderPrice.text = String.format(getString(R.string.text_price), getString(R.string.vsaas_text_30days_year_price_us))
            }
            "605c5181399bc7a490e597fa" -> {
                binding.textServiceName.text = getString(R.string.text_30days_record)
                binding.textServiceType.text = getString(R.string.text_monthly_package)
                binding.textServiceContent.text = getString(R.string.text_30days_cloud_service)
                binding.textOrderPrice.text = String.format(getString(R.string.text_price), getString(R.string.vsaas_text_30days_month_price_us))
            }
        }

        // Only a durationType of exactly "regular" shows non-automatic renewal; any other value
        // shows automatic renewal.
        if (contractRecord.durationType == "regular") {
            binding.textOrderPayment.text = getString(R.string.text_non_automatic_renewal)
        } else {
            binding.textOrderPayment.text = getString(R.string.text_automatic_renewal)
        }
        binding.btnBuy.setOnClickListener {
            // Fast repeat taps are ignored, as are taps with no device id or no matching plan.
            if (ClickGuard.isFastClick(it) || deviceId.isNullOrEmpty() || currentPlanInfo == null) return@setOnClickListener
            val dialog = CommonDialog(this)
            // The dialog's callback gets the chosen payment type, which startPay uses with the
            // stored device id and plan.
            dialog.show(currentPlanInfo) { type ->
                viewModel.startPay(this, deviceId!!, type, currentPlanInfo, false)
            }
        }
    }

    override fun observeViewModel() {
        // Each loading value is passed as the third argument of openPayment for the stored device.
        viewModel.getLoading().observe(this) {
             if (deviceId.isNullOrEmpty()) return@observe
             AppNavigator.openPayment(this, deviceId!!,it,false)
        }
    }

    override fun onApiError(apiError: ApiError) {
         // A plan-purchase error clears loading and still opens the payment screen with both flags
         // false; every other error goes to the base handler.
         if (!deviceId.isNullOrEmpty() && apiError.type == ApiErrorCode.ApiPurchasePlan) {
            viewModel.showLoading(false)
             AppNavigator.openPayment(this, deviceId!!,false,false)
            return
        }
        super.onApiError(apiError)
    }
}
