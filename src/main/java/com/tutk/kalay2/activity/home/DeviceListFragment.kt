package com.tutk.kalay2.activity.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tutk.kalay.R
import com.tutk.kalay2.databinding.FragmentDeviceListBinding
import com.tutk.kalay2.databinding.HolderMyDeviceBinding
import l4.DeviceInfo
import r4.AppNavigator
import ui.BaseFragment

/**
 * The devices tab: the account's cameras as tiles, own and shared with it (a shared one says so);
 * pull down to load them again. The loading flower runs during the first load, a tip shows when
 * there is no device, the add button starts the add-device flow, and a tile opens that device's live view (so does the main screen's
 * "click_udid" once the list holds it).
 */
class DeviceListFragment : BaseFragment<FragmentDeviceListBinding, DeviceListViewModel>() {
    private val adapter = DeviceAdapter()

    override fun observeViewModel() {
        viewModel.devices.observe(viewLifecycleOwner) {
            adapter.show(it)
            mViewBinding.tvNoDevice.isVisible = it.isEmpty()
            openClickedDevice(it)
        }
        viewModel.getLoadingState().observe(viewLifecycleOwner) { loading ->
            if (loading) return@observe
            mViewBinding.loadingLayout.hide()
            mViewBinding.tvLoadingTips.isVisible = false
            mViewBinding.refreshLayout.finishRefresh()
        }
    }

    /** The main screen was opened for a device (its "click_udid"): its live view opens once the list has it. */
    private fun openClickedDevice(devices: List<DeviceInfo>) {
        val intent = requireActivity().intent
        val udid = intent.getStringExtra("click_udid")?.takeIf { udid -> devices.any { it.uid == udid } } ?: return
        intent.removeExtra("click_udid")
        AppNavigator.openDevice(requireActivity(), udid)
    }

    override fun initView() {
        mViewBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        mViewBinding.recyclerView.adapter = adapter
        mViewBinding.refreshLayout.setEnableLoadMore(false)
        mViewBinding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        mViewBinding.btnAdd.setOnClickListener { AppNavigator.openAddDevice(requireActivity()) }
        mViewBinding.loadingLayout.show()
        mViewBinding.tvLoadingTips.isVisible = true
    }

    private inner class DeviceAdapter : RecyclerView.Adapter<DeviceAdapter.Holder>() {
        private var devices: List<DeviceInfo> = emptyList()

        inner class Holder(val binding: HolderMyDeviceBinding) : RecyclerView.ViewHolder(binding.root)

        @SuppressLint("NotifyDataSetChanged")
        fun show(list: List<DeviceInfo>) {
            devices = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = devices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val holder = Holder(HolderMyDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            holder.itemView.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) AppNavigator.openDevice(requireActivity(), devices[position].uid)
            }
            return holder
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val device = devices[position]
            holder.binding.tvDeviceName.text =
                if (device.isShared) getString(R.string.label_device_name_shared, device.name) else device.name
        }
    }
}
