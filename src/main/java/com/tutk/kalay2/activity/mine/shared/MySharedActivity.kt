/*
 * Shows each of the user's own devices followed by the accounts it is shared with, in one list of
 * mixed rows. The device list load starts in initView; each arrival of devices or shares rebuilds
 * the rows from both sources. A device row starts sharing that device; a share row opens its
 * settings with all the share's fields as extras, and the shares are reloaded on return.
 */
package com.tutk.kalay2.activity.mine.shared

import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import c4.SharedInfo
import com.tutk.kalay.R
import com.tutk.kalay2.activity.share.SharedActivity
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityMySharedBinding
import com.tutk.kalay2.databinding.HolderMySharedHeadBinding
import com.tutk.kalay2.databinding.HolderMySharedItemBinding
import com.tutk.kalay2.widget.ActionbarLayout
import l4.DeviceInfo
import l4.DeviceManager

/**
 * "My shares": each own device (a tap starts sharing it) followed by the accounts it is shared with
 * (a tap opens that share's settings).
 */
class MySharedActivity : BaseActivity<ActivityMySharedBinding, MySharedViewModel>() {
    /**
     * Holds DeviceInfo and SharedInfo items in display order; the adapter tells them apart by
     * type.
     */
    private var rows: List<Any> = emptyList()

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        // 0 marks a device header; every other item uses the share row layout.
        override fun getItemViewType(position: Int) = if (rows[position] is DeviceInfo) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row: ViewBinding = if (viewType == 0) HolderMySharedHeadBinding.inflate(layoutInflater, parent, false)
            else HolderMySharedItemBinding.inflate(layoutInflater, parent, false)
            // The plain holder keeps its binding in the view's tag, and onBindViewHolder casts it
            // back to the layout chosen by the view type.
            return object : RecyclerView.ViewHolder(row.root) {}.also { it.itemView.tag = row }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = rows[position]) {
                is DeviceInfo -> (holder.itemView.tag as HolderMySharedHeadBinding).run {
                    tvDeviceName.text = item.name
                    tvDeviceUdid.text = item.uid
                    root.setOnClickListener {
                        startActivity(Intent(this@MySharedActivity, SharedActivity::class.java).putExtra("udid", item.uid))
                    }
                }
                is SharedInfo -> (holder.itemView.tag as HolderMySharedItemBinding).run {
                    // The shown name is the receiver text up to its first '@', or all of it when
                    // there is none.
                    tvUserName.text = item.receiver.substringBefore('@')
                    tvUserAccount.text = item.receiver
                    // Lists the allowed permissions joined by ", "; with neither allowed, the text
                    // is empty.
                    tvPermissionDetail.text = listOfNotNull(
                        getString(R.string.label_live_view).takeIf { item.allowLive },
                        getString(R.string.label_cloud_playback).takeIf { item.allowCloud },
                    ).joinToString(", ")
                    root.setOnClickListener { openSettings(item) }
                }
            }
        }
    }

    private fun openSettings(item: SharedInfo) {
        // The same name rule as the list row is applied, so the settings page shows the same name.
        startActivity(Intent(this, MySharedSettingsActivity::class.java)
            .putExtra("shared_device_udid", item.udid).putExtra("shared_state", item.state)
            .putExtra("shared_received_pk", item.pk).putExtra("shared_received_account", item.receiver)
            .putExtra("shared_received_name", item.receiver.substringBefore('@'))
            .putExtra("shared_allow_live", item.allowLive).putExtra("shared_allow_cloud", item.allowCloud))
    }

    override fun initActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.text_my_shared)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { finish() }
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Only starts the load; the rows appear when the device list live data emits.
        viewModel.repository.getDeviceList()
    }

    override fun observeViewModel() {
        // Shares may not have arrived yet; show() treats them as empty until they do.
        viewModel.repository.deviceListLiveData.observe(this) { show() }
        viewModel.repository.mySharedLiveData.observe(this) {
            // Loading is hidden only when the shares arrive, not when the devices do.
            viewModel.showLoading(false)
            show()
        }
    }

    private fun show() {
        val shares = viewModel.repository.mySharedLiveData.value.orEmpty()
        // Shared-in devices are left out, and shares whose UDID matches no own device are dropped.
        // For example, devices A and B with two shares of A give A, share, share, B.
        rows = DeviceManager.getDeviceList().filter { !it.isShared }.flatMap { device ->
            listOf<Any>(device) + shares.filter { it.udid == device.uid }
        }
        // The whole list is rebound, because rows is replaced as a whole on every call.
        adapter.notifyDataSetChanged()
    }

    /** Back from sharing or a share's settings: the list is loaded again. */
    override fun onRestart() {
        super.onRestart()
        viewModel.loadSharedDevices()
    }
}
