/*
 * Lists the cloud plans, reading PlanRepository.plans afresh on every count and bind, and leaves
 * taps to subclasses through onItemClick.
 */
package plan

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tutk.kalay.R
import com.tutk.kalay2.databinding.HolderMySubscribeBinding
import p3.PlanRepository

/** The user's cloud plans (PlanRepository.plans): package, bound device count and valid-until date. */
open class PlanAdapter(private val activity: Activity) : RecyclerView.Adapter<PlanAdapter.Holder>() {
    class Holder(val row: HolderMySubscribeBinding) : RecyclerView.ViewHolder(row.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(HolderMySubscribeBinding.inflate(LayoutInflater.from(activity), parent, false))

    override fun getItemCount() = PlanRepository.plans.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val plan = PlanRepository.plans[position]
        // An event_duration of 7 or less picks the 7-day text, otherwise the 30-day text; a
        // duration over 31 days, such as 365, is a year package, and 30 is a monthly one.
        holder.row.tvType01.setText(if (plan.event_duration <= 7) R.string.tips_vsaas_7_days_recurring_recording
            else R.string.tips_vsaas_30_days_recurring_recording)
        holder.row.tvType02.setText(if (plan.duration > 31) R.string.text_year_package else R.string.text_monthly_package)
        // Keeps the first ten characters with dashes turned to slashes, so a value of the form
        // YYYY-MM-DDThh:mm becomes YYYY/MM/DD.
        holder.row.tvDate.text = plan.expires.take(10).replace("-", "/")
        holder.row.root.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
    }

    open fun onItemClick(position: Int) {}
}
