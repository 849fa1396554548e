package app.common.core.feature.cloud.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tutk.kalay2.databinding.HolderPlanBindingBinding
import l4.DeviceManager

/** The account's devices to pick one for a plan: a row shows the name, whether it has a plan and whether it is chosen. */
open class ContractBaseAdapter(private val activity: Activity) : RecyclerView.Adapter<ContractBaseAdapter.Holder>() {
    class Holder(val binding: HolderPlanBindingBinding) : RecyclerView.ViewHolder(binding.root)

    private var row: HolderPlanBindingBinding? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(HolderPlanBindingBinding.inflate(LayoutInflater.from(activity), parent, false))

    override fun getItemCount() = DeviceManager.getDeviceList().size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        row = holder.binding
        bindItem(position)
    }

    open fun bindItem(position: Int) {
        val device = DeviceManager.getDeviceList()[position]
        row?.tvDeviceName?.text = device.name
        row?.tvNoPlan?.isVisible = !device.isBound
        row?.cbPlanBinding?.isSelected = device.isChecked
    }

    /** Tapping the row chooses its device; when not [selectable], a device that has a plan of its own can't be chosen. */
    fun updateItemState(position: Int, selectable: Boolean) {
        val device = DeviceManager.getDeviceList()[position]
        row?.root?.setOnClickListener {
            if (!selectable && device.isBound && !device.isChecked) return@setOnClickListener
            DeviceManager.getDeviceList().forEach { it.isChecked = it === device }
            notifyDataSetChanged()
        }
    }

    fun refreshPlan(udid: String) = notifyDataSetChanged()
}
