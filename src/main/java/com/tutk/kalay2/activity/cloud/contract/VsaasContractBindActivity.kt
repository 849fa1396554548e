/*
 * Lets the user pick a device for a cloud plan, then reports the outcome to the calling screen.
 * initView reads the meal id, plan pk and add type from the intent into the view model, then asks
 * it to refresh the devices. The refresh posts the selected udid, which reaches the adapter
 * through onPlanRefreshed. Save calls submitBinding, and the view model replies on one of its
 * LiveData streams. Each reply either opens a dialog or sets RESULT_OK and finishes.
 */
package com.tutk.kalay2.activity.cloud.contract

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tutk.kalay2.base.BaseActivity
import app.common.core.feature.cloud.adapter.ContractBaseAdapter
import util.ClickGuard
import app.common.core.util.ContractDialogHelper
import r4.Logger as LogUtils
import com.tutk.kalay.R
import com.tutk.kalay2.databinding.ActivityVsaasContractBindBinding
import com.tutk.kalay2.widget.ActionbarLayout

class VsaasContractBindActivity :
    BaseActivity<ActivityVsaasContractBindBinding, VsaasContractBindViewModel>() {

    /**
     * Built lazily on first use in initView; getAdapter hands out this same instance.
     */
    private val bindAdapter by lazy { ContractBindAdapter(this) }

    override fun setupActionbar(actionbar: ActionbarLayout) = with(actionbar) {
        bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        bind.btnLeft.setOnClickListener { v -> onBackClicked(v) }
        bind.btnRight.isVisible = false
        bind.tvRight.isVisible = true
        bind.tvRight.setText(R.string.text_save)
        bind.tvRight.setOnClickListener { v -> onSaveClicked(v) }
    }

    override fun initView(){
        with(binding.recyclerView) {
            // A span count of 1 makes the staggered grid a single vertical column.
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            adapter = bindAdapter
        }

        // With no extras, nothing is set or refreshed, so the view model keeps its defaults: empty
        // ids and add type 105.
        intent.extras?.apply {
            val mealId = getString("meal_id", "")
            viewModel.setMealId(mealId)
            val planPk = getString("plan_pk", "")
            viewModel.setPlanPk(planPk)
            val addType = getInt("add_type")
            viewModel.setAddType(addType)
            viewModel.refreshDevices()
        }

        // An empty plan pk means no plan is being edited, so the title asks the user to select a
        // device.
        if (viewModel.getPlanPk().isEmpty()) {
            binding.layoutActionbar.bind.tvTitle.setText(R.string.text_select_device)
        } else {
            binding.layoutActionbar.bind.tvTitle.setText(R.string.text_bind_device)
        }
    }

    override fun initObserver(){
        viewModel.getHelper().getUpdateLiveData().observe(this) {
            onBindSuccess(it)
        }

        viewModel.getTipsLiveData().observe(this) {
            onDeviceChanged(it)
        }

        viewModel.getResultLiveData().observe(this) {
            onContractError(it)
        }

        viewModel.getRefreshLiveData().observe(this) {
            onPlanRefreshed(it)
        }

        // resetContract posts true when type 106 is saved with no checked device, and that counts
        // as success here.
        viewModel.getLoadingLiveData().observe(this) {
            onSaveResult(it)
        }
    }

    private fun onBackClicked(v: View) {
        // Repeated taps within the guard window are ignored, so the screen is not finished twice.
        if (ClickGuard.isFastClick(v)) {
            return
        }
        finish()
    }

    private fun onSaveClicked(v: View) {
        if (ClickGuard.isFastClick(v)) {
            return
        }
        viewModel.submitBinding()
    }

    private fun onBindSuccess(it: String) {
        viewModel.setLoading(false)
        viewModel.showMessage(getString(R.string.tips_update_successful))
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onDeviceChanged(it: String) {
        ContractDialogHelper.showDeviceChanged(this, viewModel.getMealId(), it)
    }

    private fun onContractError(it: String) {
        ContractDialogHelper.showError(this, it)
    }

    /**
     * The string is the udid picked in refreshDevices, or empty when no device belongs to the
     * current plan.
     */
    private fun onPlanRefreshed(it: String) {
        getAdapter().refreshPlan(it)
    }

    private fun onSaveResult(it: Boolean) {
        // A false value is ignored, so the screen stays open.
        if (it) {
            viewModel.showMessage(getString(R.string.tips_update_successful))
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d(tag, "[onActivityResult]  requestCode:$requestCode  ，resultCode:$resultCode ")
        // Either child request that returns RESULT_OK is passed back to the caller in the same
        // way.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun getAdapter(): ContractBaseAdapter {
        return bindAdapter
    }
}
