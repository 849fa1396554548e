/*
 * Fills two lists. The horizontal list shows PlanRepository.plans, re-read once at start and
 * whenever the view model's loading LiveData changes. The vertical list shows
 * MealRepository.meals, read once on first use. Contracts are reloaded on each resume and each
 * time the tab is shown again, since the main screen hides and shows its tab fragments instead of
 * recreating them. Each tap is first checked with ClickGuard.isFastClick and ignored when that
 * returns true.
 */
package com.tutk.kalay2.activity.cloud

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shared.core.data.plan.MealRepository
import app.common.core.util.ContractDialogHelper
import com.tutk.kalay.R
import com.tutk.kalay2.api.bean.VsaasPlanInfo
import com.tutk.kalay2.databinding.FragmentCloudBinding
import com.tutk.kalay2.databinding.HolderMyPlanBinding
import com.tutk.kalay2.databinding.HolderPurchasePlanBinding
import l4.DeviceManager
import p3.PlanRepository
import r4.AppNavigator
import ui.BaseFragment
import util.ClickGuard

/**
 * The main screen's cloud tab: the plans of the account's devices (a tap opens the plan), the
 * packages on sale (buy picks the device, then pays) and "have a coupon" (pick the device, redeem).
 */
class CloudFragment : BaseFragment<FragmentCloudBinding, CloudSubscribeViewModel>() {
    /**
     * One holder serves both lists and keeps the row's binding so its views can be reached.
     */
    private class Holder<T : androidx.viewbinding.ViewBinding>(val row: T) : RecyclerView.ViewHolder(row.root)

    private var plans = emptyList<VsaasPlanInfo>()

    private val planAdapter = object : RecyclerView.Adapter<Holder<HolderMyPlanBinding>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(HolderMyPlanBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        override fun getItemCount() = plans.size
        override fun onBindViewHolder(holder: Holder<HolderMyPlanBinding>, position: Int) {
            val plan = plans[position]
            // A plan shows only its first device; with no device the name is blank and the unbound
            // mark is shown.
            val udid = plan.devices?.firstOrNull()?.udid
            // Event durations up to 7 get the 7-day text, and anything longer gets the 30-day
            // text.
            holder.row.tvPlan.setText(if (plan.event_duration <= 7) R.string.tips_vsaas_7_days_recurring_recording
                else R.string.tips_vsaas_30_days_recurring_recording)
            // The first ten characters of expires are kept and dashes turned into slashes, so a
            // value starting with a year-month-day date shows it as YYYY/MM/DD.
            holder.row.tvTime.text = getString(R.string.text_valid_period) + " " + plan.expires.take(10).replace("-", "/")
            // Shows the device's name when DeviceManager knows it, otherwise the bare udid.
            holder.row.txtBinding.text = udid?.let { DeviceManager.getDeviceInfoFromUDID(it)?.name ?: it } ?: ""
            holder.row.imageUnbound.isVisible = udid == null
            holder.row.root.setOnClickListener {
                if (!ClickGuard.isFastClick(it)) AppNavigator.openPlan(requireActivity(), plan.pk)
            }
        }
    }

    /**
     * Lazy, so the repository is asked once, on the first count or bind, and not again;
     * purchaseAdapter is never notified of changes.
     */
    private val meals by lazy { MealRepository.meals() }

    private val purchaseAdapter = object : RecyclerView.Adapter<Holder<HolderPurchasePlanBinding>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(HolderPurchasePlanBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        override fun getItemCount() = meals.size
        override fun onBindViewHolder(holder: Holder<HolderPurchasePlanBinding>, position: Int) {
            val meal = meals[position]
            holder.row.tvPlan.text = meal.name
            holder.row.tvMoney.text = meal.price
            holder.row.btnBuy.setOnClickListener {
                if (ClickGuard.isFastClick(it)) return@setOnClickListener
                // Opened to buy for one device (AppNavigator.openPlanPurchase): its payment, with no device to pick.
                val udid = requireActivity().intent.getStringExtra("buy_udid")
                // With a buy_udid extra, the chosen meal goes to the device-change dialog for that
                // device; otherwise the payment screen opens with code 105 and no device.
                if (udid != null) ContractDialogHelper.showDeviceChanged(requireActivity(), meal.id, udid)
                else AppNavigator.openPayment(requireActivity(), 105, "", meal.id)
            }
        }
    }

    override fun initView() {
        binding.recyclerViewPlan.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewPlan.adapter = planAdapter
        binding.recyclerViewPurchase.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewPurchase.adapter = purchaseAdapter
        binding.tvHaveCoupon.setOnClickListener {
            if (!ClickGuard.isFastClick(it)) AppNavigator.openPayment(requireActivity(), 111, "", "")
        }
        binding.tvMyPlan.setOnClickListener {
            if (!ClickGuard.isFastClick(it)) AppNavigator.openMySubscribe(requireActivity())
        }
        // Any change of loading, start or end, redraws the plans from the repository.
        viewModel.getLoading().observe(viewLifecycleOwner) { showPlans() }
        showPlans()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadContracts()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) viewModel.loadContracts()
    }

    private fun showPlans() {
        plans = PlanRepository.plans
        binding.tvNoPlan.isVisible = plans.isEmpty()
        planAdapter.notifyDataSetChanged()
    }
}
