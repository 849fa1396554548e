/*
 * Builds the notification and service tabs on a shared NoticeList. NoticeList owns the adapter,
 * the paging hooks, the type menu and the detail launcher. It reads rows through a function the
 * host supplies, so it always sees the view model's current list. Each fragment gives setup its
 * first-page and next-page loaders, calls show or loadedMore from its observers, and sets
 * view-model filter fields before reloading. Both pass no ids to the calendar popup, so day counts
 * are asked for with an empty list.
 */
package com.tutk.kalay2.activity.msg.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tutk.kalay2.activity.msg.MessageNotifyActivity
import com.tutk.kalay2.api.bean.EventMsgInfo
import com.tutk.kalay2.databinding.FragmentServiceMsgListBinding
import com.tutk.kalay2.databinding.HolderNotificationBinding
import com.tutk.kalay2.databinding.PopMsgNotifyCalendarBinding
import com.tutk.kalay2.databinding.PopMsgServiceCalendarBinding
import r4.DateFormatter
import ui.BaseFragment

/** Account notifications (device offline, remote login), newest first; filter by type or day. */
class NotificationListFragment : BaseFragment<FragmentServiceMsgListBinding, NotificationListViewModel>() {
    /**
     * A function is passed, not the list, so a list the view model replaces is still the one read.
     */
    private val notices = NoticeList(this) { viewModel.eventMsgInfos }
    /**
     * Lazy, so the calendar view is inflated only when the time button is first tapped.
     */
    private val calendar by lazy { MsgCalendarPopup(this, PopMsgNotifyCalendarBinding.inflate(layoutInflater).root) }

    override fun observeViewModel() {
        // Each refresh result redraws the rows and ends pull-to-refresh.
        viewModel.refreshDoneLiveData.observe(viewLifecycleOwner) { notices.show(binding); binding.refreshLayout.finishRefresh() }
        viewModel.hasMoreLiveData.observe(viewLifecycleOwner) { binding.refreshLayout.setEnableLoadMore(it) }
        viewModel.loadMoreDoneLiveData.observe(viewLifecycleOwner) { notices.loadedMore(binding, it) }
    }

    override fun initView() {
        notices.setup(binding, { viewModel.loadFirstPage() }, { viewModel.loadMore() })
        binding.btnSelectType.setOnClickListener { anchor ->
            notices.choose(anchor, viewModel.messageTypes.map { MessageTextFormatter.formatTitle(it.name) }) { index ->
                viewModel.selectedType = if (index == 0) "" else viewModel.messageTypes[index].name
                viewModel.loadFirstPage()
            }
        }
        binding.btnSelectTime.setOnClickListener {
            calendar.toggle(binding.root, emptyList()) { day ->
                viewModel.startTime = day
                // The same 24-hour range as the event list: D to D + 86,400,000.
                viewModel.endTime = day + 86400000L
                binding.btnSelectTime.text = DateFormatter.format(day, "yyyy-MM-dd")
                viewModel.loadFirstPage()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads the first page, including after returning from the detail screen.
        viewModel.loadFirstPage()
    }
}

/** Service messages (cloud plans), newest first; filter by type or day. */
class ServiceListFragment : BaseFragment<FragmentServiceMsgListBinding, ServiceListViewModel>() {
    /**
     * Reads eventMsgList through a function, so a replaced list is still the one shown.
     */
    private val notices = NoticeList(this) { viewModel.eventMsgList }
    private val calendar by lazy { MsgCalendarPopup(this, PopMsgServiceCalendarBinding.inflate(layoutInflater).root) }

    override fun observeViewModel() {
        viewModel.refreshState.observe(viewLifecycleOwner) { notices.show(binding); binding.refreshLayout.finishRefresh() }
        viewModel.hasMoreState.observe(viewLifecycleOwner) { binding.refreshLayout.setEnableLoadMore(it) }
        viewModel.loadMoreState.observe(viewLifecycleOwner) { notices.loadedMore(binding, it) }
    }

    override fun initView() {
        notices.setup(binding, { viewModel.loadData() }, { viewModel.loadMoreData() })
        binding.btnSelectType.setOnClickListener { anchor ->
            notices.choose(anchor, viewModel.filterItems.map { it.name }) { index ->
                viewModel.udid = viewModel.filterItems[index].udid
                viewModel.loadData()
            }
        }
        binding.btnSelectTime.setOnClickListener {
            calendar.toggle(binding.root, emptyList()) { day ->
                viewModel.startTime = day
                viewModel.endTime = day + 86400000L
                binding.btnSelectTime.text = DateFormatter.format(day, "yyyy-MM-dd")
                viewModel.loadData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads, as in the notification tab.
        viewModel.loadData()
    }
}

/** The list part the notification and service tabs share: rows, paging, the type menu and the detail. */
class NoticeList(private val host: Fragment, private val items: () -> MutableList<EventMsgInfo>) {
    private val adapter = Adapter()
    /**
     * NoticeList is built in the host's property initializer, so this registration runs before the
     * host is created, as the Activity Result API requires.
     */
    private val detail: ActivityResultLauncher<Intent> =
        host.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val position = result.data?.getIntExtra("position", -1) ?: -1
            // Marks a row only if the detail reports isRead and the position still indexes the
            // current list.
            if (result.data?.getBooleanExtra("isRead", false) == true && position in items().indices) {
                items()[position].readStatus = "read"
                adapter.notifyItemChanged(position)
            }
        }

    /**
     * Wires the list and both paging gestures; the loading view stays until the first show.
     */
    fun setup(binding: FragmentServiceMsgListBinding, refresh: () -> Unit, loadMore: () -> Unit) {
        binding.recyclerView.layoutManager = LinearLayoutManager(host.requireContext())
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { refresh() }
        binding.refreshLayout.setOnLoadMoreListener { loadMore() }
        binding.loadingLayout.show()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun show(binding: FragmentServiceMsgListBinding) {
        binding.loadingLayout.hide()
        adapter.notifyDataSetChanged()
        // The empty text follows the list after each redraw.
        binding.tvNoNews.isVisible = items().isEmpty()
    }

    fun loadedMore(binding: FragmentServiceMsgListBinding, more: Boolean) {
        show(binding)
        // false puts the layout in its no-more-data state instead of a normal finish.
        if (more) binding.refreshLayout.finishLoadMore() else binding.refreshLayout.finishLoadMoreWithNoMoreData()
    }

    fun choose(anchor: View, names: List<CharSequence>, chosen: (Int) -> Unit) {
        val menu = PopupMenu(host.requireContext(), anchor)
        // Item ids are indexes into names, so chosen receives an index into the list the names
        // were built from.
        names.forEachIndexed { i, name -> menu.menu.add(0, i, i, name) }
        menu.setOnMenuItemClickListener { item ->
            (anchor as? android.widget.TextView)?.text = item.title
            chosen(item.itemId)
            true
        }
        menu.show()
    }

    private inner class Adapter : RecyclerView.Adapter<Adapter.Holder>() {
        inner class Holder(val binding: HolderNotificationBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = items().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val holder = Holder(HolderNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            holder.itemView.setOnClickListener {
                val position = holder.bindingAdapterPosition
                // A holder being removed has no position, so the tap is dropped.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                detail.launch(Intent(host.requireContext(), MessageNotifyActivity::class.java)
                    .putExtra("eventMessageInfo", items()[position]).putExtra("position", position))
            }
            return holder
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val info = items()[position]
            // Unread rows get a "• " prefix; the time is always 24-hour, whatever the system
            // setting.
            holder.binding.tvNotificationDetail.text = (if (info.readStatus == "new") "• " else "") +
                MessageTextFormatter.formatTitle(info.type) + "\n" + DateFormatter.format(info.starttimems, "yyyy-MM-dd HH:mm")
        }
    }
}
