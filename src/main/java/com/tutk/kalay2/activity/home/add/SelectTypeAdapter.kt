/*
 * Builds one selectable row per entry of titles. A tap stores that row in index and rebinds every
 * row, so only its name shows as selected. Device-type rows take their icon, and pairing-method
 * rows their note, from SelectDeviceViewModel lists read at the same position.
 */
package com.tutk.kalay2.activity.home.add

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tutk.kalay2.databinding.HolderDeviceSelectBinding

/**
 * A row list of [SelectDeviceActivity]: device types (icon and name) when [isDeviceType], else
 * pairing methods (title and note). [titles] are string ids; [index] is the row last tapped.
 */
open class SelectTypeAdapter(private val activity: SelectDeviceActivity, private val isDeviceType: Boolean, val titles: ArrayList<Int>) :
    RecyclerView.Adapter<SelectTypeAdapter.Holder>() {
    /**
     * -1 until the first tap, so no row starts selected.
     */
    var index = -1

    class Holder(val binding: HolderDeviceSelectBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Open so a subclass can act on the choice; notifyDataSetChanged also clears the old row's
     * highlight.
     */
    @SuppressLint("NotifyDataSetChanged")
    open fun onItemClick(position: Int) {
        index = position
        notifyDataSetChanged()
    }

    override fun getItemCount() = titles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(HolderDeviceSelectBinding.inflate(LayoutInflater.from(activity), parent, false))
        holder.itemView.setOnClickListener {
            // The holder has no adapter position while its row is being removed or laid out; taps
            // in that state are dropped.
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(::onItemClick)
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val title = activity.getString(titles[position])
        if (isDeviceType) {
            // getDeviceTypeIcons, and getAddTypeNotes below, need an entry for every index of
            // titles, or this throws.
            holder.binding.imageType.setImageResource(SelectDeviceViewModel.getDeviceTypeIcons()[position])
            holder.binding.tvDisplayName.text = title
        } else {
            holder.binding.tvDisplayName.text = title + "\n" + activity.getString(SelectDeviceViewModel.getAddTypeNotes()[position])
        }
        holder.binding.tvDisplayName.isSelected = position == index
        // The divider is hidden under the last row only.
        holder.binding.viewLine.visibility = if (position == titles.lastIndex) android.view.View.GONE else android.view.View.VISIBLE
    }
}
