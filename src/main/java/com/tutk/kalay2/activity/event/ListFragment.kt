package com.tutk.kalay2.activity.event

import androidx.core.view.isVisible
import com.tutk.kalay2.databinding.FragmentSdListBinding
import com.tutk.kalay2.widget.TimeRuleView.TimePart
import o4.CertKeyWhitelist
import ui.BaseFragment

/**
 * The SD tab of the player: the day's recordings on the card (TimeRuleRepository.sdDate) on a
 * timeline; a tapped one is handed to [onTime]. [onState] hears whether the day has any.
 */
class ListFragment(private val onTime: (TimePart) -> Unit, private val onState: (Boolean) -> Unit) :
    BaseFragment<FragmentSdListBinding, SdListViewModel>() {
    private var active = false
    private var playing: TimePart? = null
    private val play: (TimePart) -> Unit = {
        playing = it
        onTime(it)
    }

    override fun observeViewModel() {
        viewModel.statusLiveData.observe(viewLifecycleOwner) { show() }
    }

    override fun setupViews() {
        mViewBinding.timeRule.setOnPartClickListener(play)
    }

    private fun show() {
        val parts = EventRecords.sdParts().orEmpty()
        mViewBinding.timeRule.parts = parts
        mViewBinding.layoutNoSupport.isVisible = !CertKeyWhitelist.hasFeature("sd_event")
        mViewBinding.layoutNoVideo.isVisible = parts.isEmpty()
        onState(parts.isNotEmpty())
    }

    /** Whether the player plays from this list (its cursor follows the play time). */
    fun setActive(active: Boolean) {
        this.active = active
    }

    fun updatePlayTime(second: Float) {
        if (active) mViewBinding.timeRule.cursorSecond = second
    }

    /** Plays the recording after the one playing; false when it was the last. */
    fun playNext(quiet: Boolean): Boolean {
        val current = playing?.startSecond ?: return false
        play(EventRecords.sdParts().orEmpty().firstOrNull { it.startSecond > current } ?: return false)
        return true
    }

    fun loadData() {
        if (view != null) viewModel.notifyStatusChanged()
    }
}
