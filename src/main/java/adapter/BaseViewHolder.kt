package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A row of BaseRecyclerAdapter; its view binding is made once, by the binding class's bind(View). */
class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var binding: ViewBinding? = null

    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> getBinding(type: Class<VB>): VB =
        (binding ?: (type.getMethod("bind", View::class.java).invoke(null, itemView) as VB).also { binding = it }) as VB
}
