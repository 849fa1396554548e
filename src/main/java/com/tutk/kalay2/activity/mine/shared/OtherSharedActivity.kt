/*
 * Shows the devices in DeviceManager.getSharedList() as rows and opens OtherSharedSettingsActivity
 * for a tapped row, passing its index as "shared_pos". The adapter keeps no copy of that list, so
 * rows change only when otherSharedLiveData fires and the observer calls notifyDataSetChanged. The
 * same observer also turns the view model's loading state off. Coming back from another screen
 * runs onRestart, which asks the view model to load again, and the result arrives through that
 * same observer.
 */
package com.tutk.kalay2.activity.mine.shared

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityOtherSharedBinding
import com.tutk.kalay2.databinding.HolderOtherSharedBinding
import com.tutk.kalay2.widget.ActionbarLayout
import l4.DeviceManager

/** "Shared with me": the devices other accounts share with this one; a row opens its settings. */
class OtherSharedActivity : BaseActivity<ActivityOtherSharedBinding, OtherSharedViewModel>() {
    /**
     * Count and rows are read from getSharedList() on each call, so the adapter follows whatever
     * that list holds at bind time.
     */
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = DeviceManager.getSharedList().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = HolderOtherSharedBinding.inflate(layoutInflater, parent, false)
            // The holder is anonymous, so the row binding rides in itemView.tag and
            // onBindViewHolder casts it back.
            return object : RecyclerView.ViewHolder(row.root) {}.also { it.itemView.tag = row }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val info = DeviceManager.getSharedList()[position]
            val row = holder.itemView.tag as HolderOtherSharedBinding
            row.tvDeviceName.text = info.deviceName
            row.tvDeviceFrom.text = info.fromName
            // The red dot shows only when state equals "new" exactly; every other value hides it.
            row.imageRed.visibility = if (info.state == "new") View.VISIBLE else View.GONE
            row.root.setOnClickListener {
                // The index is taken at click time from bindingAdapterPosition, not captured at
                // bind time, so it is the row's place when tapped.
                startActivity(Intent(this@OtherSharedActivity, OtherSharedSettingsActivity::class.java)
                    .putExtra("shared_pos", holder.bindingAdapterPosition))
            }
        }
    }

    override fun initActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.text_other_shared)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { finish() }
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun observeViewModel() {
        // Each emission ends the loading state and redraws every row from the shared list.
        viewModel.repository.otherSharedLiveData.observe(this) {
            viewModel.showLoading(false)
            adapter.notifyDataSetChanged()
        }
    }

    /** Back from a share's settings (accepted, rejected or left): the list is loaded again. */
    override fun onRestart() {
        super.onRestart()
        viewModel.loadOtherShared()
    }
}
