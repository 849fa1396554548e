/*
 * Lists the subscribed plans held in PlanRepository.plans and opens a plan's page when a row is
 * tapped. initView attaches PlanListAdapter, which reads the repository, and updateEmptyState
 * switches between the list and the no-subscription layout.
 */
package com.tutk.kalay2.activity.cloud

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tutk.kalay.R
import com.tutk.kalay2.api.bean.VsaasPlanInfo
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityMySubscribeBinding
import com.tutk.kalay2.widget.ActionbarLayout
import plan.PlanAdapter
import p3.PlanRepository
import r4.AppNavigator

class MySubscribeActivity : BaseActivity<ActivityMySubscribeBinding, MySubscribeViewModel>() {

    private fun onBackClicked(v: View) {
        finish()
    }

    override fun setupActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.text_my_cloud_service)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener(this::onBackClicked)
    }

    override fun initView() {
        // A span count of 1 with orientation 1 (vertical) gives a single-column list.
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, 1)
        binding.recyclerView.adapter = adapter
        updateEmptyState()
    }


    /**
     * Lazy, so the adapter is built on first use in initView.
     */
    private val adapter by lazy { PlanListAdapter(this) }

    class PlanListAdapter(private val activity: MySubscribeActivity) : PlanAdapter(activity) {

        override fun onItemClick(position: Int) {
            // Casts the repository entry at the tapped position and navigates with its pk.
            val plan = PlanRepository.plans[position] as VsaasPlanInfo
            AppNavigator.openPlan(activity, plan.pk)
        }
    }

    /**
     * Reads the repository directly, so the result reflects the list at call time.
     */
    fun updateEmptyState() {
        val empty = PlanRepository.plans.isEmpty()
        binding.layoutList.isVisible = !empty
        binding.layoutNoSubscribe.isVisible = empty
    }

    override fun initData() {
    }
}
