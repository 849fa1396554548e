package com.tutk.kalay2.activity.event

import androidx.core.view.isVisible
import com.tutk.kalay2.databinding.FragmentCloudListBinding
import com.tutk.kalay2.widget.TimeRuleView.TimePart
import p3.PlanRepository
import ui.BaseFragment

/**
 * The cloud tab of the player: the day's cloud recordings (TimeRuleRepository.cloudDate) on a
 * timeline, or the "no cloud plan" note. [onState] hears whether the device has a plan and the day
 * has recordings.
 */
class CloudFragment(private val onTime: (TimePart) -> Unit, private val onState: (Boolean, Boolean) -> Unit) :
    BaseFragment<FragmentCloudListBinding, CloudListViewModel>() {
    private var active = false
    private var pk: String? = null

    override fun observeViewModel() {
        viewModel.refreshLiveData.observe(viewLifecycleOwner) { show() }
    }

    override fun setupViews() {
        mViewBinding.timeRule.setOnPartClickListener(onTime)
    }

    private fun show() {
        val hasPlan = PlayerViewModel.session?.uid?.let { PlanRepository.getPlan(it) } != null
        val parts = EventRecords.cloudParts()
        mViewBinding.timeRule.parts = parts.toList()
        mViewBinding.layoutNoCloud.isVisible = !hasPlan
        mViewBinding.layoutList.isVisible = hasPlan
        mViewBinding.layoutNoVideo.isVisible = hasPlan && parts.isEmpty()
        onState(hasPlan, parts.isNotEmpty())
    }

    /** The recording with this id is the one playing. */
    fun updatePk(pk: String) {
        this.pk = pk
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun updatePlayTime(second: Float) {
        if (active) mViewBinding.timeRule.cursorSecond = second
    }

    /** Plays the recording after the one playing; false when it was the last. */
    fun playNext(quiet: Boolean): Boolean {
        val parts = EventRecords.cloudParts()
        val next = parts.getOrNull(parts.indexOfFirst { it.label == pk } + 1) ?: return false
        onTime(next)
        return true
    }

    fun loadData() {
        if (view != null) viewModel.loadCloudList()
    }
}
