package h4

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.tutk.kalay.R
import com.tutk.kalay2.api.bean.RegionalBean
import com.tutk.kalay2.databinding.HolderAddBleBinding

/**
 * The searchable country list: shows the countries of [source] that match the search ([getFilter]),
 * one row each (name and a tick on the selected one); a tap selects the row.
 */
@SuppressLint("NotifyDataSetChanged")
open class BaseRegionalAdapter(private val context: Context, private val source: List<RegionalBean>) :
    RecyclerView.Adapter<BaseRegionalAdapter.Holder>(), Filterable {

    class Holder(val binding: HolderAddBleBinding) : RecyclerView.ViewHolder(binding.root)

    /** The rows shown, in order. */
    var data: List<RegionalBean> = source.toList()
        private set
    var selectedItem: RegionalBean? = null
        private set
    private var query = ""

    private val regionFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
            val rows = matching(constraint?.toString().orEmpty())
            values = rows
            count = rows.size
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            query = constraint?.toString().orEmpty()
            data = results.values as List<RegionalBean>
            notifyDataSetChanged()
        }
    }

    /** The countries whose name contains [text], or whose code is [text] (any case); all for a blank one. */
    private fun matching(text: String): List<RegionalBean> {
        val key = text.trim()
        val all = source.toList()
        if (key.isEmpty()) return all
        return all.filter { it.name.contains(key, ignoreCase = true) || it.country_code.equals(key, ignoreCase = true) }
    }

    /** Shows [source] again (after it changed), still filtered by the last search. */
    fun refresh() {
        data = matching(query)
        notifyDataSetChanged()
    }

    /** Marks the row at [position] as the selected one. */
    open fun onItemSelected(position: Int) {
        selectedItem?.isSelect = false
        selectedItem = data[position].also { it.isSelect = true }
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter = regionFilter

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(HolderAddBleBinding.inflate(LayoutInflater.from(context), parent, false))
        holder.binding.imageSelect.setImageResource(R.drawable.ic_region_selected)
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemSelected(position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        holder.binding.tvName.text = bean.name
        holder.binding.imageSelect.visibility = if (bean.isSelect) View.VISIBLE else View.INVISIBLE
    }
}
