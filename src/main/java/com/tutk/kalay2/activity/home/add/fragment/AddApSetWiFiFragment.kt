/*
 * Runs AP pairing's Wi-Fi step. setupViews registers the view model's SDK listener and connects
 * mCamera with the UID and factory password stored in AddDeviceViewModel. The view model's events
 * then move the flow on: disconnectLiveData refills the list from WifiList.items, listLiveData
 * goes on to AddLoadingFragment, and wifiListLiveData goes to AddFailedFragment with its string.
 * Confirm sends the selected network's ssid, the typed password as bytes, and its firstActivate
 * and isSetStatus fields.
 */
package com.tutk.kalay2.activity.home.add.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.databinding.FragmentAddApWifiBinding
import device.WifiList
import ioctrl.IOCtrlType
import ui.BaseFragment

/**
 * AP pairing over the camera's hotspot: connects to the found camera, lists the networks it sees;
 * a tapped network and its password are sent to the camera, which then joins it (adding follows).
 */
class AddApSetWiFiFragment : BaseFragment<FragmentAddApWifiBinding, AddApSetWiFiViewModel>() {
    private val adapter = WifiAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set in onAttach, before setupViews uses mCamera to connect and register the listener.
        viewModel.mCamera = (context as AddDeviceActivity).viewModel.camera
    }

    override fun observeViewModel() {
        val host = activity as AddDeviceActivity
        viewModel.disconnectLiveData.observe(viewLifecycleOwner) { adapter.show() }
        viewModel.listLiveData.observe(viewLifecycleOwner) { host.showStep(AddLoadingFragment()) }
        viewModel.wifiListLiveData.observe(viewLifecycleOwner) {
            // The string becomes "sendMessage", which AddFailedFragment shows in place of its
            // general reason.
            host.showStep(AddFailedFragment().apply { arguments = android.os.Bundle().apply { putString("sendMessage", it) } })
        }
    }

    override fun setupViews() {
        binding.recyclerWifi.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerWifi.adapter = adapter
        binding.btnConfirm.setOnClickListener {
            // With no network tapped, confirm does nothing.
            val wifi = viewModel.selectedWifi ?: return@setOnClickListener
            viewModel.sendSetWifiCmd(wifi.ssid, binding.editPwd.text.toString().toByteArray(), wifi.firstActivate, wifi.isSetStatus)
        }
        // The camera's hotspot: its session answers the Wi-Fi requests that onInit starts once connected.
        viewModel.mCamera.KY_registerSDKListener(viewModel.sdkListener)
        viewModel.mCamera.KY_Connect(AddDeviceViewModel.mDeviceUid, AddDeviceViewModel.mDevicePwd, 0)
    }

    private inner class WifiAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<IOCtrlType.WifiInfo> = emptyList()

        @SuppressLint("NotifyDataSetChanged")
        fun show() {
            // Takes a copy, so later changes to WifiList.items reach the list only on the next
            // show.
            items = WifiList.items.toList()
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            TextView(parent.context).apply { setPadding(32, 32, 32, 32) }) {}

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val wifi = items[position]
            (holder.itemView as TextView).text = IOCtrlType.decodeSsid(wifi.ssid)
            // Compared by reference with the tapped item, not by value.
            holder.itemView.isSelected = wifi === viewModel.selectedWifi
            holder.itemView.setOnClickListener {
                viewModel.selectedWifi = wifi
                // Rebinds every row so the old highlight clears.
                notifyDataSetChanged()
            }
        }
    }
}
