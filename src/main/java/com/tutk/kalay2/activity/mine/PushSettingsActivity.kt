/*
 * Turns push notifications on or off from a switch. A user press shows loading and calls openPush
 * or closePush. In the result callback, success saves the new state under "sp_open_push" and
 * failure flips the switch back. At startup the switch is set from the saved value, which defaults
 * to on.
 */
package com.tutk.kalay2.activity.mine

import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityPushSettingsBinding
import com.tutk.kalay2.widget.ActionbarLayout
import com.tutk.kalay2.widget.SwitchButton
import p4.PushManager
import r4.Logger
import r4.SpHelper

class PushSettingsActivity : BaseActivity<ActivityPushSettingsBinding, PushSettingsViewModel>()  {

    override fun setupActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.title_news_setting)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            finish()
        }
    }

    override fun initViews() {


        // The listener is attached before the initial setChecked below, and the isPressed check
        // keeps changes made in code, such as that initial state and the revert after failure,
        // from starting another request.
        getBinding().btnSwitch.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {

            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {


                view?.let {
                    Logger.Log.d(getLogTag(), "onCheckedChanged    isChecked:$isChecked      ${it.isPressed}")

                    if (it.isPressed) {
                        // Loading is shown before the request and hidden first thing in either
                        // callback, whatever the outcome.
                        getViewModel().showLoading(true)
                        if (isChecked) {
                            PushManager.Service.openPush() { errorCode ->
                                getViewModel().showLoading(false)
                                // A true result takes the success path here.
                                if (errorCode) {
                                    // The preference is written only on success, so the stored
                                    // value follows the last confirmed state.
                                    SpHelper.put("sp_open_push", isChecked)
                                    getViewModel().showToast(R.string.toast_setting_successed)
                                } else {
                                    getViewModel().showToast(R.string.toast_setting_failed)
                                    // Shadows isChecked with its inverse to undo the user's
                                    // change, e.g. turning push on and failing sets the switch
                                    // back to off.
                                    var isChecked = !isChecked
                                    getBinding().btnSwitch.setChecked(isChecked)
                                }
                            }

                        } else {
                            PushManager.Service.closePush() { errorCode ->
                                getViewModel().showLoading(false)
                                if (errorCode) {
                                    SpHelper.put("sp_open_push", isChecked)
                                    getViewModel().showToast(R.string.toast_setting_successed)
                                } else {
                                    getViewModel().showToast(R.string.toast_setting_failed)
                                    var isChecked = !isChecked
                                    getBinding().btnSwitch.setChecked(isChecked)
                                }
                            }
                        }
                    }
                }
            }
        })
        // With no saved value the switch starts checked, matching the default of true.
        getBinding().btnSwitch.setChecked(SpHelper.get("sp_open_push", true))

    }

    override fun releaseViews() {
    }
}
