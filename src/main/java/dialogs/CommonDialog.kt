/*
 * Builds its content on each show call. It inflates the pay layout, looks up the plan's price in
 * MealRepository by the key made from the plan's two durations, and lists the three pay methods.
 * The chosen index starts at the first method and is shared by the rows and the OK button. OK
 * dismisses the dialog and hands the chosen method's key to onSelect.
 */
package dialogs

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shared.core.data.plan.MealRepository
import com.tutk.kalay.R
import com.tutk.kalay2.api.bean.VsaasPlanInfo
import com.tutk.kalay2.databinding.DialogPayBinding
import com.tutk.kalay2.databinding.HolderPayBinding

/** The pay-method picker of a plan purchase: its price, the methods ("alipay", "wechatpay", "google"), pay or cancel. */
class CommonDialog(private val activity: Activity) : Dialog(activity) {
    private val methods = listOf("alipay" to R.string.label_alipay, "wechatpay" to R.string.label_wechat_pay, "google" to R.string.label_google_pay)
    private var chosen = 0

    fun show(plan: VsaasPlanInfo, onSelect: (payType: String) -> Unit) {
        // Android requires window features to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogPayBinding.inflate(LayoutInflater.from(activity))
        setContentView(binding.root)
        // Without a matching meal the price is null and the text stays empty.
        binding.tvPrice.text = MealRepository.meals().firstOrNull { it.id == MealRepository.packageKey(plan.duration, plan.event_duration) }?.price
        binding.recyclerViewPay.layoutManager = LinearLayoutManager(activity)
        binding.recyclerViewPay.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(HolderPayBinding.inflate(LayoutInflater.from(activity), parent, false).root) {}
            override fun getItemCount() = methods.size
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val row = HolderPayBinding.bind(holder.itemView)
                row.tvName.setText(methods[position].second)
                row.imageCheck.isSelected = position == chosen
                // Stores the tapped row's position, then rebinds every row so only that row shows
                // as checked.
                row.root.setOnClickListener { chosen = holder.bindingAdapterPosition; notifyDataSetChanged() }
            }
        }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnOk.setOnClickListener {
            // Dismisses before the callback, so onSelect runs with the dialog already closing.
            dismiss()
            onSelect(methods[chosen].first)
        }
        show()
    }
}
