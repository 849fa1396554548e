/*
 * Shows one filtered slice of a day's recordings in a list and lets the user act on one selected
 * item. Every change of data or selection goes through show(): it filters parts() into shown,
 * drops a selection that is no longer listed, sets the empty and no-plan layouts, swaps the host's
 * right button and text, and redraws the list. The SD day is loaded lazily through
 * TimeRuleRepository.refresh, which calls show() again when it finishes. Downloads and deletes go
 * to the view model, whose LiveData moves the progress bar and toasts.
 */
package com.tutk.kalay2.activity.event

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tutk.kalay.R
import com.tutk.kalay2.databinding.FragmentDownloadBinding
import com.tutk.kalay2.databinding.HolderEventDownloadDetailBinding
import com.tutk.kalay2.widget.TimeRuleView.TimePart
import dialog.DialogBuilder
import ioctrl.IOCtrlType
import kotlinx.coroutines.Job
import o4.CertKeyWhitelist
import p3.PlanRepository
import r4.AppNavigator
import r4.DateFormatter
import ui.BaseFragment

/**
 * One tab of the recording browser: the recordings of the chosen day of kind [type] (-1: the kinds
 * no other tab shows) on the storage [storageType] (2 SD card, 3 cloud), from [parts]. A long
 * press selects a recording, which can then be downloaded to a file (and, in the cloud, deleted).
 */
class RecordListFragment(
    private val type: Int,
    private val storageType: () -> Int,
    private val parts: () -> List<TimePart>?,
    private val onEnableRight: () -> Unit,
    private val setRightBtnVisibility: (Int) -> Unit,
    private val setRightTextVisibility: (Int) -> Unit,
    private val onDeleted: (String) -> Unit
) : BaseFragment<FragmentDownloadBinding, DownloadFragmentViewModel>() {
    /**
     * The filtered list the adapter reads; it is rebuilt only in show().
     */
    private var shown: List<TimePart> = emptyList()
    /**
     * The long-pressed recording. While it is set, the download button shows, and so does the
     * delete button on cloud.
     */
    private var selected: TimePart? = null
    /**
     * The job handed back by a cloud download, kept so onDestroyView can cancel it.
     */
    private var cloudJob: Job? = null
    /**
     * Set by bindSelectTime, possibly before the view exists; until then scroll changes go
     * nowhere.
     */
    private var onScroll: (Boolean) -> Unit = {}
    /** Whether this tab has asked the camera for the SD day since it opened. */
    private var sdAsked = false
    private val adapter = Adapter()

    override fun observeViewModel() {
        // The loading state is forwarded only when the host is DownloadActivity.
        viewModel.getLoadingState().observe(viewLifecycleOwner) { (activity as? DownloadActivity)?.viewModel?.setLoading(it) }
        viewModel.alert.observe(viewLifecycleOwner) { alert ->
            DialogBuilder(requireContext()).apply {
                setListener(alert.listener)
                show(alert.message, alert.confirmText, alert.cancelText)
            }
        }
        viewModel.progressLiveData.observe(viewLifecycleOwner) {
            mViewBinding.progressDownload.isVisible = true
            mViewBinding.progressDownload.progress = it
        }
        // A finished download hides the bar and drops the selection, which hides the action
        // buttons again.
        viewModel.pathLiveData.observe(viewLifecycleOwner) {
            mViewBinding.progressDownload.isVisible = false
            toast(R.string.toast_download_finished)
            clearSelection()
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            mViewBinding.progressDownload.isVisible = false
            toast(R.string.toast_download_failed)
        }
    }

    override fun setupViews() {
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mViewBinding.recyclerView.adapter = adapter
        mViewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                onScroll(newState != RecyclerView.SCROLL_STATE_IDLE)
            }
        })
        mViewBinding.btnDownload.setOnClickListener {
            val part = selected ?: return@setOnClickListener
            // Storage 2 downloads from the camera; any other value downloads the cloud file, using
            // the downloadIjk view and keeping the job that comes back.
            if (storageType() == 2) viewModel.downloadSdEvent(part)
            else viewModel.downloadPlaybackFile(part, mViewBinding.downloadIjk) { cloudJob = it }
        }
        mViewBinding.btnDelete.setOnClickListener {
            val part = selected ?: return@setOnClickListener
            // Selection is cleared and the host told the deleted sourcePath only after the user
            // confirms.
            viewModel.confirmDelete(part) {
                clearSelection()
                onDeleted(part.sourcePath)
            }
        }
        mViewBinding.btnBuy.setOnClickListener {
            PlayerViewModel.session?.uid?.let { AppNavigator.openPlanPurchase(requireActivity(), it) }
        }
        show()
    }

    /** Shows the list again; [ms] (when > 0) scrolls to the recording at that time, then [consumed] runs. */
    fun bindSelectTime(ms: Long, consumed: () -> Unit, onScroll: (Boolean) -> Unit) {
        this.onScroll = onScroll
        // onScroll is kept even with no view, but the list is neither redrawn nor scrolled.
        if (view == null) return
        show()
        // The end is exclusive. With a part starting at 10:00:00 lasting 60 s, 10:00:30 matches it
        // and 10:01:00 does not.
        val at = shown.indexOfFirst { ms >= it.startMillis && ms < it.startMillis + it.seconds * 1000L }
        if (ms > 0 && at >= 0) {
            mViewBinding.recyclerView.scrollToPosition(at)
            // consumed runs only when a match is found, so an unmatched time stays pending for the
            // caller.
            consumed()
        }
    }

    fun hasSelection(): Boolean = selected != null

    fun clearSelection() {
        selected = null
        if (view != null) show()
    }

    override fun onDestroyView() {
        // Pending downloads are stopped before the view goes, because their observers update views
        // of this fragment.
        viewModel.cancelDownload()
        cloudJob?.cancel()
        super.onDestroyView()
    }

    private fun show() {
        val sd = storageType() == 2
        val all = parts()
        // The SD day is asked from the camera once when the tab first shows it.
        if (sd && !sdAsked) {
            sdAsked = true
            // The reload finishes on the worker thread; posting to the view brings show() back to
            // the main thread and skips it once the view is gone.
            TimeRuleRepository.refresh { view?.post { show() } }
        }
        val kinds = listOf(IOCtrlType.motionType(), IOCtrlType.humanoidType(), IOCtrlType.fullTimeType(), IOCtrlType.userCallType())
        // allType keeps everything, a matching event keeps just that kind, and -1 keeps only
        // events outside the four listed kinds.
        shown = all.orEmpty().filter {
            type == IOCtrlType.allType() || it.event == type || (type == -1 && it.event !in kinds)
        }
        // A selection filtered out of the new list is dropped, so the buttons never act on a
        // hidden item.
        if (selected != null && selected !in shown) selected = null
        val hasPlan = PlayerViewModel.session?.uid?.let { PlanRepository.getPlan(it) } != null
        val day = if (sd) TimeRuleRepository.sdDate else TimeRuleRepository.cloudDate
        mViewBinding.run {
            // A day of 0, before TimeRuleRepository.start(), leaves the date blank.
            tvDate.text = if (day > 0) DateFormatter.format(TimeRuleRepository.toMillis(day), "yyyy-MM-dd") else ""
            layoutNoCloud.isVisible = !sd && !hasPlan
            layoutNoSupportSd.isVisible = sd && !CertKeyWhitelist.hasFeature("sd_event")
            // The empty tip only shows where recordings could exist: always on SD, and on cloud
            // only with a plan, since layoutNoCloud covers the no-plan case.
            layoutNoVideo.isVisible = shown.isEmpty() && (sd || hasPlan)
            btnDownload.isVisible = selected != null
            btnDelete.isVisible = selected != null && !sd
        }
        // The host's right button and right text swap places; exactly one shows, depending on the
        // selection.
        setRightBtnVisibility(if (selected == null) View.VISIBLE else View.GONE)
        setRightTextVisibility(if (selected == null) View.GONE else View.VISIBLE)
        onEnableRight()
        adapter.notifyDataSetChanged()
    }

    private fun toast(text: Int) = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()

    private inner class Holder(val binding: HolderEventDownloadDetailBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun getItemCount() = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(HolderEventDownloadDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val part = shown[position]
            holder.binding.tvTime.text = getString(R.string.text_record_item,
                DateFormatter.format(part.startMillis, "HH:mm:ss"), part.seconds)
            holder.binding.layoutCheck.isVisible = part == selected
            // A long press selects this part and redraws the whole list through show().
            holder.binding.root.setOnLongClickListener {
                selected = part
                show()
                true
            }
            holder.binding.root.setOnClickListener {
                // A plain tap only clears the selection, and only on the selected item itself.
                if (part == selected) clearSelection()
            }
        }
    }
}
