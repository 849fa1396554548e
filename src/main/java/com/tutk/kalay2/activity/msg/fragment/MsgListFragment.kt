/*
 * Lists the view model's eventMsgList, which the adapter re-reads on every count and bind.
 * Refresh, load-more, filter and day choices only set view-model fields and call loadInitialData
 * or loadMoreData. The LiveData observers then redraw the rows and end the refresh or load-more
 * animation. The detail screen is started for a result, so a message read there is marked "read"
 * in place. MsgCalendarPopup places a calendar under the title bar, fills in day counts for the
 * given devices and reports a tapped day as start millis. The callers turn that day into a 24-hour
 * range.
 */
package com.tutk.kalay2.activity.msg.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarListener
import com.tutk.kalay.R
import com.tutk.kalay2.activity.msg.MessageInfoActivity
import com.tutk.kalay2.api.bean.EventMsgInfo
import com.tutk.kalay2.databinding.FragmentServiceMsgListBinding
import com.tutk.kalay2.databinding.HolderEventMsgBinding
import l4.DeviceManager
import r4.DateFormatter
import ui.BaseFragment

/**
 * The event messages of the account's cameras, newest first, 20 a page (pull up for more); the
 * type button filters by device or by message type, the time button picks a day. A message opens
 * its detail, which marks it read.
 */
class MsgListFragment : BaseFragment<FragmentServiceMsgListBinding, MsgListViewModel>() {
    private val adapter = EventAdapter()
    /**
     * Lazy, so the popup view is inflated on the first time-button tap, once layoutInflater is
     * usable.
     */
    private val calendar by lazy { MsgCalendarPopup(this, com.tutk.kalay2.databinding.PopMsgCalendarBinding.inflate(layoutInflater).root) }

    /**
     * Registered in a property initializer, so it happens at construction, before the fragment
     * starts, as the Activity Result API requires.
     */
    private val detail = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val position = result.data?.getIntExtra("position", -1) ?: -1
        // Both checks are needed: the result must say isRead, and the position must still index
        // the list; for example, position 5 against a 3-item list is ignored.
        if (result.data?.getBooleanExtra("isRead", false) == true && position in viewModel.eventMsgList.indices) {
            viewModel.eventMsgList[position].readStatus = "read"
            adapter.notifyItemChanged(position)
        }
    }

    override fun observeViewModel() {
        // Any loading state ends the spinner and pull-to-refresh; the rows are redrawn either way.
        viewModel.loadingState.observe(viewLifecycleOwner) { showList(); binding.refreshLayout.finishRefresh() }
        viewModel.canLoadMore.observe(viewLifecycleOwner) { binding.refreshLayout.setEnableLoadMore(it) }
        viewModel.loadMoreEnd.observe(viewLifecycleOwner) { more ->
            showList()
            // false tells the layout no pages remain, instead of a normal load-more finish.
            if (more) binding.refreshLayout.finishLoadMore() else binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        viewModel.emptyState.observe(viewLifecycleOwner) { showList() }
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { viewModel.loadInitialData() }
        binding.refreshLayout.setOnLoadMoreListener { viewModel.loadMoreData() }
        // The loading view stays up until the first observer reaches showList.
        binding.loadingLayout.show()
        binding.btnSelectType.setOnClickListener { chooseFilter(it) }
        binding.btnSelectTime.setOnClickListener {
            // An empty udid means no device filter, so the calendar asks for counts with no ids;
            // otherwise it asks for that one device.
            calendar.toggle(binding.root, viewModel.udid.let { if (it.isEmpty()) emptyList() else listOf(it) }) { day ->
                viewModel.startTime = day
                // 86,400,000 ms is 24 hours, so a day starting at D is filtered from D to D +
                // 86,400,000.
                viewModel.endTime = day + 86400000L
                binding.btnSelectTime.text = DateFormatter.format(day, "yyyy-MM-dd")
                viewModel.loadInitialData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads, including the return from the detail screen after the result
        // callback has run.
        viewModel.loadInitialData()
    }

    /** The devices, then the message types; the chosen one narrows the list. */
    private fun chooseFilter(anchor: View) {
        val menu = PopupMenu(requireContext(), anchor)
        // Devices use group 0 and types group 1, each with item ids equal to their index in their
        // own list; the group tells which list to index.
        viewModel.deviceList.forEachIndexed { i, device -> menu.menu.add(0, i, i, device.name) }
        viewModel.messageTypeList.forEachIndexed { i, type -> menu.menu.add(1, i, 100 + i, type.name) }
        menu.setOnMenuItemClickListener { item ->
            if (item.groupId == 0) viewModel.udid = viewModel.deviceList[item.itemId].uid
            else viewModel.pushUdid = viewModel.messageTypeList[item.itemId].key
            // The button shows the last choice, whichever group it came from.
            binding.btnSelectType.text = item.title
            viewModel.loadInitialData()
            true
        }
        menu.show()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showList() {
        binding.loadingLayout.hide()
        adapter.notifyDataSetChanged()
        // The "no news" text shows only when the list is empty after the update.
        binding.tvNoNews.isVisible = viewModel.eventMsgList.isEmpty()
    }

    private inner class EventAdapter : RecyclerView.Adapter<EventAdapter.Holder>() {
        inner class Holder(val binding: HolderEventMsgBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = viewModel.eventMsgList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val holder = Holder(HolderEventMsgBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            // The red colour is set once per holder; each bind only toggles the dot's visibility.
            holder.binding.imageRead.setBackgroundColor(Color.RED)
            holder.itemView.setOnClickListener {
                val position = holder.bindingAdapterPosition
                // A holder being removed has no position, so the tap is dropped.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // The position goes out with the message and comes back in the result, where it
                // picks the row to mark read.
                detail.launch(Intent(requireContext(), MessageInfoActivity::class.java)
                    .putExtra("eventMessageInfo", viewModel.eventMsgList[position]).putExtra("position", position))
            }
            return holder
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val info: EventMsgInfo = viewModel.eventMsgList[position]
            // An unknown device shows its udid, and the same text is used in the content line.
            val name = DeviceManager.findDevice(info.udid)?.name ?: info.udid
            holder.binding.textName.text = name
            holder.binding.textHint.text = MessageTextFormatter.formatContent(info.type, name)
            holder.binding.textDate.text = DateFormatter.format(info.starttimems, "yyyy-MM-dd")
            holder.binding.textTime.text = DateFormatter.format(info.starttimems,
                if (DateFormat.is24HourFormat(requireContext())) "HH:mm" else "hh:mm a")
            // INVISIBLE keeps the dot's space, so text does not shift between read and unread
            // rows.
            holder.binding.imageRead.visibility = if (info.readStatus == "new") View.VISIBLE else View.INVISIBLE
        }
    }
}

/**
 * A day calendar (MsgCalendarFragment) shown under a list's filter bar in [pop] (the root of a
 * PopMsg*CalendarBinding), its event days marked from the server's day counts of [udids].
 */
class MsgCalendarPopup(private val host: androidx.fragment.app.Fragment, private val pop: View) {
    init {
        // A fresh id lets the fragment transaction use this view as its container.
        pop.id = View.generateViewId()
    }

    /** Opens the calendar, or closes it when open; a tapped day closes it and goes to [onDay] as its start millis. */
    fun toggle(root: ConstraintLayout, udids: List<String>, onDay: (Long) -> Unit) {
        val manager = host.childFragmentManager
        // Having a parent means the popup is open; the fragment is removed before its container
        // view is.
        if (pop.parent != null) {
            manager.findFragmentByTag("calendar")?.let { manager.beginTransaction().remove(it).commitNow() }
            root.removeView(pop)
            return
        }
        // Width 0 with start and end constraints spans the root; root must contain a view with id
        // layout_title.
        root.addView(pop, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.layout_title
        })
        val calendar = MsgCalendarFragment()
        calendar.calendarListener = object : CalendarListener {
            override fun onDaySelected(date: Int) {
                // The popup closes first, then the chosen day is handed on.
                toggle(root, udids, onDay)
                onDay(DateFormatter.dateToMillis(date))
            }
        }
        manager.beginTransaction().add(pop.id, calendar, "calendar").commitNow()
        // Counts cover all time, from 0 to Long.MAX_VALUE, for the given ids.
        calendar.viewModel.apiClient.getEventDailyStatistics(udids, 0L, Long.MAX_VALUE) { days ->
            if (days == null || !calendar.isAdded) return@getEventDailyStatistics
            calendar.viewModel.eventDailyList.clear()
            // The old counts are replaced wholesale, not merged.
            calendar.viewModel.eventDailyList.addAll(days)
            calendar.notifyRecordChanged(-1)
        }
    }
}
