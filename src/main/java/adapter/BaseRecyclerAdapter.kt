/*
 * Shows a list in a RecyclerView with every row inflated from one layout; subclasses fill rows in
 * onBindData and answer taps in onItemClick, which do nothing by default.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list of [dates] shown with the row layout [layoutRes]; a tap on a row calls [onItemClick]. */
open class BaseRecyclerAdapter<T>(context: Context, val dates: ArrayList<T>, private val layoutRes: Int) :
    RecyclerView.Adapter<BaseViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount() = dates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(inflater.inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Reads the position at tap time rather than the bound one, and skips -1 (NO_POSITION),
        // which a row being removed reports.
        holder.itemView.setOnClickListener { holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { onItemClick(it) } }
        onBindData(holder, position)
    }

    open fun onBindData(holder: BaseViewHolder, position: Int) {}

    open fun onItemClick(position: Int) {}
}
