// Stand-in for the AsymmetricGridView library: shows the app's adapter in an AsymmetricRecyclerView,
// each item as wide as its column span and inset by half the requested horizontal spacing.
package com.felipecsl.asymmetricgridview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AsymmetricRecyclerViewAdapter<VH : RecyclerView.ViewHolder>(
    context: Context?,
    private val recyclerView: AsymmetricRecyclerView,
    private val wrapped: AGVRecyclerViewAdapter<VH>,
) : RecyclerView.Adapter<VH>() {
    init {
        recyclerView.spanSizes(wrapped)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = wrapped.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val inset = recyclerView.horizontalSpacing / 2
        holder.itemView.setPadding(inset, holder.itemView.paddingTop, inset, holder.itemView.paddingBottom)
        wrapped.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int = wrapped.itemCount

    override fun getItemViewType(position: Int): Int = wrapped.getItemViewType(position)
}
