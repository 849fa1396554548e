/*
 * Lists the time zones from the view model with the saved one checked. OK copies the checked row
 * into the view model's selectPosition before asking it to set the device time, so the view model
 * always sends what the list shows.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.widget.ArrayAdapter
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivitySetTimeBinding
import com.tutk.kalay2.widget.ActionbarLayout

/** The camera's time zone: "follow the phone" or one zone of the list; OK sends the checked one. */
class SetTimeActivity : BaseActivity<ActivitySetTimeBinding, SetTimeViewModel>() {

    override fun setupActionBar(actionbar: ActionbarLayout) = with(actionbar.bind) {
        tvTitle.setText(R.string.title_time_zone)
        btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        btnLeft.setOnClickListener { finish() }
        tvRight.setText(R.string.btn_ok)
        tvRight.setOnClickListener {
            // The checked row is read at tap time; with nothing checked a single-choice list
            // reports -1.
            viewModel.selectPosition = binding.listZone.checkedItemPosition
            viewModel.setDeviceTime()
        }
    }

    override fun observeViewModel() {
        viewModel.zoneListState.observe(this) {
            // An entry with an empty offset shows only its name; offset "+08:00" and name "Zone"
            // show as "+08:00 Zone".
            val names = viewModel.listDescription.map { if (it.utcOffset.isEmpty()) it.name else "${it.utcOffset} ${it.name}" }
            binding.listZone.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, names)
            // A new adapter clears any check, so the saved position is checked again each time.
            binding.listZone.setItemChecked(viewModel.selectPosition, true)
        }
    }
}
