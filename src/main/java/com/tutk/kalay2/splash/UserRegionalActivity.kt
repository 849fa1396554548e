/*
 * Lets the user settle on a server region, either from the device location or from a region picked
 * on another screen, then moves on to the login screen. initView wires both buttons, turns loading
 * on and asks for location permission: a grant resolves a country code in the background, and a
 * denial falls back to "us". When the region list returns RESULT_OK, onActivityResult reloads the
 * code from RegionStore and flips regionChanged, whose observer ends loading and shows the region
 * name. The login button saves the region, resets ApiConfig and closes this screen, with an extra
 * dialog first for "eu".
 */
package com.tutk.kalay2.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityUserRegionalBinding
import i4.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m4.CommonDialog
import m4.DialogListener
import r4.AppNavigator
import util.ClickGuard
import r4.LocationHelper
import r4.Logger
import r4.PermissionHelper
import r4.SpHelper as PreferenceStore
import util.RegionStore

class UserRegionalActivity : BaseActivity<ActivityUserRegionalBinding, UserRegionalViewModel>() {

    override fun initView() {
        binding.btnSelectType.setOnClickListener { onSelectTypeClicked(it) }
        binding.btnLogin.setOnClickListener { onLoginClicked(it) }
        // Loading is turned off by the denied branch below or by the regionChanged observer in
        // onRegionStateChanged.
        viewModel.setLoading(true)
        // On denial the region preference defaults to "us", sp_user_first becomes false and an
        // empty country code goes to the view model, so the screen stays usable without location.
        PermissionHelper.request(
            PermissionHelper.locationPermissions(),
            this,
            onGranted = { requestLocation() },
            onDenied = {
                Logger.debug(tag, "LocationHelper  获取定位权限失败")
                PreferenceStore.put("sp_user_select_region", "us")
                PreferenceStore.put("sp_user_first", false)
                viewModel.setCountryCode("")
                viewModel.setLoading(false)
            }
        )
    }

    private fun onSelectTypeClicked(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        AppNavigator.openRegionList(this)
    }

    private fun onLoginClicked(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }
        confirmRegion()
    }

    override fun initData() {
        viewModel.regionChanged.observe(this) { onRegionStateChanged(it) }
    }

    /**
     * The changed flag is not read. The current selectedRegion decides the label, and a null
     * selection leaves the button text as it was.
     */
    private fun onRegionStateChanged(changed: Boolean?) {
        viewModel.setLoading(false)
        val bean = viewModel.selectedRegion
        if (bean != null) {
            binding.btnSelectType.text = bean.name
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK answer for request code 114 is handled. Any other result leaves the
        // selection unchanged.
        if (requestCode == 114) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.setSavedCountryCode(RegionStore.load())
                Logger.debug(tag, "onActivityResult  countryCode:${viewModel.selectedRegion?.country_code}")
                // Setting the LiveData directly runs onRegionStateChanged, which refreshes the
                // button text.
                viewModel.regionChanged.value = true
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocation() {
        // Runs in the view model's scope on Dispatchers.Default, so the location and country
        // lookups stay off the main thread and are cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            val location = LocationHelper.getLocation(this@UserRegionalActivity)
            Logger.debug(tag, "LocationHelper  latitude:${location.latitude},   longitude:${location.longitude}")
            val countryCode = LocationHelper.getCountryCode(this@UserRegionalActivity, location.latitude, location.longitude, 3000L)
            Logger.debug(tag, "LocationHelper  countryCode:${countryCode}")
            // Fall back to "us" when no country code could be resolved
            if (countryCode.isNotEmpty()) {
                PreferenceStore.put("sp_user_select_region", countryCode)
            } else {
                PreferenceStore.put("sp_user_select_region", "us")
            }
            // The raw code goes to the view model even when empty. For an empty result the
            // preference holds "us", but setCountryCode still receives "".
            viewModel.setCountryCode(countryCode)
            PreferenceStore.put("sp_user_first", false)
        }
    }

    private fun confirmRegion() {
        val bean = viewModel.selectedRegion
        // For an "eu" region, the save-and-navigate steps move into the dialog's onConfirm, and
        // return keeps them from running at once. Any other region saves right away, and a null
        // selection skips only the preference write.
        if (bean != null && bean.region == "eu") {
            val dialog = CommonDialog(this)
            dialog.listener = object : DialogListener {
                override fun onConfirm() {
                    val selected = viewModel.selectedRegion
                    if (selected != null) {
                        Logger.debug(tag, "setRegion  countryCode:${selected.country_code}   region:${selected.region}")
                        PreferenceStore.put("sp_user_select_region", selected.region)
                    }
                    ApiConfig.reset()
                    AppNavigator.navigateTo(this@UserRegionalActivity, "login")
                    finish()
                }
            }
            dialog.setContent(R.string.text_reminder, R.string.text_switch_eu_server_note, R.string.text_i_see)
            return
        }
        val selected = viewModel.selectedRegion
        if (selected != null) {
            Logger.debug(tag, "setRegion  countryCode:${selected.country_code}   region:${selected.region}")
            PreferenceStore.put("sp_user_select_region", selected.region)
        }
        ApiConfig.reset()
        AppNavigator.navigateTo(this@UserRegionalActivity, "login")
        finish()
    }
}
