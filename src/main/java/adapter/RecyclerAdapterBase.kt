package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list adapter over [dates] whose rows are inflated from [layout]; a tap on a row calls [onItemClick]. */
abstract class RecyclerAdapterBase<T>(private val activity: Activity, val dates: List<T>, @LayoutRes private val layout: Int) :
    RecyclerView.Adapter<ViewHolderWrapper>() {
    private var itemHeight = 0

    fun setItemHeight(height: Int) {
        itemHeight = height
    }

    open fun onItemClick(index: Int) {}

    abstract fun onBind(itemViewHolder: ViewHolderWrapper, index: Int)

    override fun getItemCount() = dates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderWrapper {
        val view = LayoutInflater.from(activity).inflate(layout, parent, false)
        if (itemHeight > 0) view.layoutParams.height = itemHeight
        return ViewHolderWrapper(view).also { holder ->
            view.setOnClickListener { holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(::onItemClick) }
        }
    }

    override fun onBindViewHolder(holder: ViewHolderWrapper, position: Int) = onBind(holder, position)
}

/** A row's holder; [getBinding] binds the row's view with a generated binding class. */
class ViewHolderWrapper(view: View) : RecyclerView.ViewHolder(view) {
    @Suppress("UNCHECKED_CAST")
    fun <B : ViewBinding> getBinding(type: Class<B>): B = type.getMethod("bind", View::class.java).invoke(null, itemView) as B
}
