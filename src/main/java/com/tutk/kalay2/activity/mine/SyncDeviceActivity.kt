/*
 * Shows the transfer of devices kept on this phone to the account. The activity wires the back
 * button, the help link and the sync button. It then mirrors the view model's two LiveData flags
 * into layouts and counter text: devicesLoaded decides whether the empty layout shows, and each
 * syncing post redraws the progress text from the view model's counters. Add-device API errors are
 * handed back to the view model so a failed device still counts as processed, while other errors
 * go to the base handler.
 */
package com.tutk.kalay2.activity.mine

import android.annotation.SuppressLint
import android.view.View
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivitySyncDeviceBinding
import com.tutk.kalay2.widget.ActionbarLayout
import api.ApiError
import api.ApiErrorType as ApiErrorCode
import r4.AppNavigator
import util.ClickGuard

class SyncDeviceActivity : BaseActivity<ActivitySyncDeviceBinding, SyncDeviceViewModel>() {
    override fun initActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.text_transfer_local_device)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { finish() }
    }

    override fun initData() = vm.initData()

    override fun initListener() {
        ui.textProblem.setOnClickListener {
            // When ClickGuard reports a fast click on this view, the tap is ignored.
            if (ClickGuard.isFastClick(it)) return@setOnClickListener
            AppNavigator.openWebPage(this, "transfer_devices_common_problems", false)
        }
        ui.btnSync.setOnClickListener {
            // The same guard keeps a double tap from calling startSync twice, which would register
            // every device again.
            if (ClickGuard.isFastClick(it)) return@setOnClickListener
            vm.startSync()
        }
    }

    @SuppressLint("StringFormatMatches")
    override fun initObserver() {
        vm.devicesLoaded.observe(this) {
            if (it) {
                ui.layoutNoSync.visibility = View.GONE
                // Right after loading, processedCount is still 0, so with 3 stored devices this
                // formats 0 and 3.
                ui.textSyncDeviceNumber.text = String.format(getString(R.string.text_device_per_device), vm.processedCount, vm.totalCount)
            }
            else {
                ui.layoutNoSync.visibility = View.VISIBLE
            }
        }
        vm.syncing.observe(this) {
            // The button stays disabled for as long as syncing holds true.
            ui.btnSync.isEnabled = !it
            if (it) {
                ui.layoutSync.visibility = View.VISIBLE
                ui.textSyncDeviceNumber.text = String.format(getString(R.string.text_device_per_device), vm.processedCount, vm.totalCount)
                // Completion is detected only by comparing counters. For example, with total 3, 2
                // successes and 1 failure, processed reaches 3 and the failure text gets 3, 3, 2
                // and 1.
                if (vm.processedCount >= vm.totalCount) {
                    ui.progressSync.visibility = View.GONE
                    if (vm.succeededCount == vm.totalCount) {
                        ui.textSync.text = String.format(getString(R.string.text_transfer_device_finished), vm.succeededCount, vm.totalCount)
                    }
                    else {
                        ui.textSync.text = String.format(getString(R.string.text_transfer_device_failed), vm.processedCount, vm.totalCount, vm.succeededCount, vm.failedCount)
                    }
                }
                else {
                    ui.progressSync.visibility = View.VISIBLE
                    ui.textSync.text = String.format(getString(R.string.text_transfer_device), vm.processedCount, vm.totalCount, vm.succeededCount, vm.failedCount)
                }
            }
            else {
                ui.layoutSync.visibility = View.GONE
            }
        }
    }

    override fun onApiError(apiError: ApiError) {
        val code = apiError.errorCode()
        when (code) {
            // Routing this code to the view model makes the failed device advance processedCount,
            // so the screen can still reach its finished state.
            ApiErrorCode.ApiAddDevice -> vm.onAddDeviceError()
            else -> super.onApiError(apiError)
        }
    }
}
