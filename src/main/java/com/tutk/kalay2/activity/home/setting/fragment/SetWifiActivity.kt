/*
 * Lists the networks the camera reports, checking the one marked selected. Join takes the checked
 * network, stores it in the view model as the current one, and sends its SSID, the typed password
 * and the network's two flags.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.widget.ArrayAdapter
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivitySetWifiBinding
import com.tutk.kalay2.widget.ActionbarLayout
import device.WifiList

/** The networks the camera sees, the one in use checked; "Join" sends the checked one with the password. */
class SetWifiActivity : BaseActivity<ActivitySetWifiBinding, SetWifiViewModel>() {

    override fun setupActionBar(actionbar: ActionbarLayout) = with(actionbar.bind) {
        tvTitle.setText(R.string.title_wifi_settings)
        btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        btnLeft.setOnClickListener { finish() }
    }

    override fun observeViewModel() {
        viewModel.loadingState.observe(this) {
            // A snapshot of the list, so the shown names and the checked index refer to the same
            // entries.
            val networks = WifiList.items.toList()
            binding.listWifi.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice,
                networks.map { viewModel.decodeSsid(it.ssid) })
            // When no network is marked selected, the index is -1 and nothing is checked.
            networks.indexOfFirst { it.isSelected }.takeIf { it >= 0 }?.let { binding.listWifi.setItemChecked(it, true) }
        }
    }

    override fun initListener() {
        binding.btnJoin.setOnClickListener {
            // With no row checked the position is -1, getOrNull gives null, and the tap does
            // nothing.
            val wifi = WifiList.items.getOrNull(binding.listWifi.checkedItemPosition) ?: return@setOnClickListener
            viewModel.currentWifi = wifi
            // The password is sent as UTF-8 bytes, the default charset of Kotlin's toByteArray.
            viewModel.sendCmdSetWIFiList(wifi.ssid, binding.editPassword.text.toString().toByteArray(),
                wifi.firstActivate, wifi.isSetStatus)
        }
    }
}
