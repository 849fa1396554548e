// Stand-in for the AsymmetricGridView library: the app's adapter, which also gives each item's size.
package com.felipecsl.asymmetricgridview

import androidx.recyclerview.widget.RecyclerView

abstract class AGVRecyclerViewAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    abstract fun getItem(position: Int): AsymmetricItem
}
