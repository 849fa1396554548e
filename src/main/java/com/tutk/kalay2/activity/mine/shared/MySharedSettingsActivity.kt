/*
 * Shows and edits one outgoing device share. The launching Intent's extras supply the device udid,
 * the recipient's pk, account and name, the share state and the two permission flags. The state
 * decides three things: whether the permission rows can be used (only for "accept"), which label
 * the bottom button gets, and which confirm dialog appears. Tapping a row sends an update through
 * the view model, and the switches move only when the repository's updateSharingResult fires.
 * Confirming the dialog deletes the share and closes the screen with RESULT_OK.
 */
package com.tutk.kalay2.activity.mine.shared

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityMySharedSettingsBinding
import com.tutk.kalay2.widget.ActionbarLayout
import m4.DialogListener
import util.ClickGuard

class MySharedSettingsActivity : BaseActivity<ActivityMySharedSettingsBinding, MySharedSettingsViewModel>() {

    /**
     * These hold the permissions last sent by a row tap; onSettingsSaved copies them onto the
     * switches once the update result arrives.
     */
    private var allowCloud: Boolean = false
    private var allowLiveview: Boolean = false
    private var udid = ""
    private var receivedPk = ""
    private var receivedAccount = ""
    private var sharedState = ""

    /**
     * Every state's confirm dialog uses this listener, which makes one deleteSharing call. It then
     * picks a toast by state: "accept" and "new" read as cancelled, "reject" and "remove" as
     * deleted. Any other state shows no toast but still finishes.
     */
    private val confirmListener = object : DialogListener {
        override fun onConfirm() {
            viewModel.showLoading(true)
            viewModel.repository.deleteSharing(
                udid,
                receivedPk,
                receivedAccount
            ) {
                when (sharedState) {
                    "accept" -> viewModel.showToast(R.string.toast_cancelled)
                    "reject" -> viewModel.showToast(R.string.toast_deleted)
                    "remove" -> viewModel.showToast(R.string.toast_deleted)
                    "new"   -> viewModel.showToast(R.string.toast_cancelled)
                }
                viewModel.showLoading(false)
                // RESULT_OK tells the launching activity that this share changed.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun initActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.tilte_setting)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { onBackClicked(it) }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Without extras every field stays empty and the state matches no branch, so the rows stay
        // inactive and the button keeps its layout text.
        val bundle = intent.extras
        if (bundle != null) {
            udid            = bundle.getString("shared_device_udid", "")
            sharedState     = bundle.getString("shared_state", "")
            receivedPk      = bundle.getString("shared_received_pk", "")
            receivedAccount = bundle.getString("shared_received_account", "")
            binding.tvUserName.text    = bundle.getString("shared_received_name", "")
            binding.tvUserAccount.text = "($receivedAccount)"
            binding.btnSwitchLiveview.isChecked = bundle.getBoolean("shared_allow_live", false)
            binding.btnSwitchCloud.isChecked    = bundle.getBoolean("shared_allow_cloud", false)

        }

        // This is computed once here and captured by both row listeners, so only an accepted share
        // can have its permissions changed from this screen.
        val isAccept = sharedState == "accept"

        // The switch itself ignores touches and taps go to the whole row, so the switch only moves
        // after the update result comes back.
        binding.btnSwitchLiveview.isEnabled = false
        binding.btnSwitchLiveview.setCheckedColor(
            resources.getColor(if(isAccept)R.color.main_green else R.color.green_dis_enable, null)
        )
        binding.layoutLiveview.setOnClickListener { onLiveviewClicked(isAccept, it) }


        binding.btnSwitchCloud.isEnabled = false
        binding.btnSwitchCloud.setCheckedColor(
            resources.getColor(if(isAccept)R.color.main_green else R.color.green_dis_enable, null)
        )
        binding.layoutCloud.setOnClickListener { onCloudClicked(isAccept, it) }



        // 取消共享
        when(sharedState){
            "accept" -> { binding.btnCancel.setText(R.string.btn_cancel_sharing) }
            "reject" -> {
                binding.btnCancel.setText(R.string.btn_delete)
                binding.tvTips.setText(R.string.text_refused_sharing)
            }
            "remove" -> {
                binding.btnCancel.setText(R.string.btn_delete)
                binding.tvTips.setText(R.string.text_exited_sharing)
            }
            "new" -> {
                binding.btnCancel.setText(R.string.btn_cancel_invitation)
            }
        }

        binding.btnCancel.setOnClickListener { onCancelClicked(it) }
    }

    override fun initObserver() {
        // Every successful update started by updateSharing arrives here.
        viewModel.repository.updateSharingResult.observe(this){ onSettingsSaved(it) }
    }





    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Toggles live view while keeping at least one permission on, because turning live view off
     * forces cloud on. Example: with live on and cloud off, a tap gives allowLiveview false and
     * allowCloud true. With live off and cloud on, a tap gives live true and cloud stays as its
     * switch shows.
     */
    private fun onLiveviewClicked(isAccept: Boolean, view: View) {
        if (ClickGuard.isFastClick(view)) return
        if (!isAccept) return

        allowLiveview = !binding.btnSwitchLiveview.isChecked
        allowCloud = if (allowLiveview) binding.btnSwitchCloud.isChecked else true
        viewModel.updateSharing(receivedPk, udid, allowCloud, allowLiveview)
    }

    /**
     * This mirrors onLiveviewClicked: turning cloud off forces live view on, so the pair sent is
     * never both false.
     */
    private fun onCloudClicked(isAccept: Boolean, view: View) {
        if (ClickGuard.isFastClick(view)) return
        if (!isAccept) return

        allowCloud = !binding.btnSwitchCloud.isChecked
        allowLiveview = if (allowCloud) binding.btnSwitchLiveview.isChecked else true
        viewModel.updateSharing(receivedPk, udid, allowCloud, allowLiveview)
    }

    /**
     * Dialog texts are chosen by state, and every variant confirms through confirmListener. An
     * unknown state shows no dialog.
     */
    private fun onCancelClicked(view: View) {
        if (ClickGuard.isFastClick(view)) return
        when(sharedState){
            "accept" -> viewModel.showDialog(
                R.string.text_sure_to_cancel_sharing,
                R.string.btn_cancel_later,
                R.string.btn_cancel_sharing,
                confirmListener
            )
            "new"    -> viewModel.showDialog(
            R.string.text_sure_to_cancel_invitation,
            R.string.btn_cancel_later,
            R.string.btn_cancel_invitation,
            confirmListener
            )

            "reject",
            "remove" -> viewModel.showDialog(
                R.string.text_sure_to_delete,
                R.string.btn_cancel,
                R.string.btn_ok,
                confirmListener
            )
        }
    }

    /**
     * Hides the loading that updateSharing showed and applies the pending flags to the switches.
     * The screen stays open, but RESULT_OK is already set for when it closes.
     */
    private fun onSettingsSaved(receivedPk: String) {
        viewModel.showLoading(false)
        viewModel.showToast(R.string.toast_setting_successed)
        binding.btnSwitchLiveview.isChecked = allowLiveview
        binding.btnSwitchCloud.isChecked    = allowCloud
        setResult(Activity.RESULT_OK)
    }
}
