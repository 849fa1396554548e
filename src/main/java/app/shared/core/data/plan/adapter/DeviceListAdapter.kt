/*
 * Shows one row per entry of the given plan-device list, in list order; each row's text comes from
 * a DeviceManager lookup by udid when the row is bound, so a name change shows once the row is
 * bound again.
 */
package app.shared.core.data.plan.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tutk.kalay2.api.bean.VsaasPlanInfo
import com.tutk.kalay2.databinding.HolderBoundDeviceBinding
import l4.DeviceManager

/** The devices a plan is bound to, by name (the udid when the device is not the account's). */
class DeviceListAdapter(private val activity: Activity, private val devices: List<VsaasPlanInfo.Device>) :
    RecyclerView.Adapter<DeviceListAdapter.Holder>() {
    class Holder(val row: HolderBoundDeviceBinding) : RecyclerView.ViewHolder(row.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(HolderBoundDeviceBinding.inflate(LayoutInflater.from(activity), parent, false))

    override fun getItemCount() = devices.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val udid = devices[position].udid
        // Falls back to the raw udid when the lookup finds no device or that device has no name.
        holder.row.tvDeviceName.text = DeviceManager.getDeviceInfoFromUDID(udid)?.name ?: udid
    }
}
