/*
 * Runs the smart-config Bluetooth step. setupViews starts the scan, getDevicesLiveData pushes each
 * new device list into the adapter, and getTimeoutLiveData marks the end of a scan. The scan is
 * stopped when a device is tapped and again when the view is destroyed. A tap moves on to
 * AddBLESetWifiFragment, with the device's address passed as "ble_address".
 */
package com.tutk.kalay2.activity.home.add.fragment

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.databinding.FragmentAddBleBinding
import com.tutk.kalay2.databinding.HolderAddBleBinding
import ui.BaseFragment

/** Bluetooth pairing: a 30 s scan lists the cameras nearby; a tapped one is given the Wi-Fi next. Nothing found: "try again". */
class AddBLESearchFragment : BaseFragment<FragmentAddBleBinding, AddBLESearchViewModel>() {
    private val adapter = DeviceAdapter()

    override fun observeViewModel() {
        viewModel.getDevicesLiveData().observe(viewLifecycleOwner) { adapter.show(it) }
        viewModel.getTimeoutLiveData().observe(viewLifecycleOwner) {
            // Judged by the rows shown at timeout: if any device is listed, neither the hint nor
            // the retry button appears.
            val none = adapter.itemCount == 0
            binding.textNoData.visibility = if (none) View.VISIBLE else View.GONE
            binding.btnTryAgain.visibility = if (none) View.VISIBLE else View.GONE
        }
    }

    override fun setupViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Hidden at start and again on retry, so they show only after a scan that ended empty.
        binding.textNoData.visibility = View.GONE
        binding.btnTryAgain.visibility = View.GONE
        binding.btnTryAgain.setOnClickListener {
            binding.textNoData.visibility = View.GONE
            binding.btnTryAgain.visibility = View.GONE
            viewModel.startScan()
        }
        viewModel.startScan()
    }

    override fun onDestroyView() {
        // Called here even when a tap already stopped the scan.
        viewModel.stopScan(this)
        super.onDestroyView()
    }

    private inner class DeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var devices: List<BluetoothDevice> = emptyList()

        @SuppressLint("NotifyDataSetChanged")
        fun show(list: List<BluetoothDevice>) {
            // Replaces the whole list with the view model's list as given.
            devices = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = devices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(HolderAddBleBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        @SuppressLint("MissingPermission")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val device = devices[position]
            // Devices without a name show their address.
            HolderAddBleBinding.bind(holder.itemView).tvName.text = device.name ?: device.address
            holder.itemView.setOnClickListener {
                // Stops scanning before moving to the next step.
                viewModel.stopScan(this@AddBLESearchFragment)
                (activity as AddDeviceActivity).showStep(AddBLESetWifiFragment.newInstance(Bundle().apply { putString("ble_address", device.address) }))
            }
        }
    }
}
