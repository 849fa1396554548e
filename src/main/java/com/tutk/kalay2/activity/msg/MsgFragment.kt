/*
 * Switches one child container between three message lists, driven by three tab labels in a fixed
 * order. select colours the chosen tab and hides every child fragment. It then shows the chosen
 * list, adding it under the tag "kind<index>" the first time, so each list is built once and keeps
 * its state while hidden.
 */
package com.tutk.kalay2.activity.msg

import androidx.fragment.app.Fragment
import com.tutk.kalay.R
import com.tutk.kalay2.activity.msg.fragment.MsgListFragment
import com.tutk.kalay2.activity.msg.fragment.NotificationListFragment
import com.tutk.kalay2.activity.msg.fragment.ServiceListFragment
import com.tutk.kalay2.databinding.FragmentMsgBinding
import ui.BaseFragment

/** The messages tab: event messages, notifications and service messages, one list at a time. */
class MsgFragment : BaseFragment<FragmentMsgBinding, MsgViewModel>() {
    /**
     * Constructors in tab order; index i here must match the i-th label in initView and select.
     */
    private val kinds = listOf<() -> Fragment>(::MsgListFragment, ::NotificationListFragment, ::ServiceListFragment)

    override fun initView() {
        val tabs = listOf(binding.tvEvent, binding.tvNotification, binding.tvService)
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { select(index) } }
        // The first tab is selected only when no child exists yet, so restored fragments are
        // reused and no second copy is added.
        if (childFragmentManager.fragments.isEmpty()) select(0)
    }

    /** Shows the list [index] (made once and kept). */
    fun select(index: Int) {
        listOf(binding.tvEvent, binding.tvNotification, binding.tvService).forEachIndexed { i, tab ->
            tab.setTextColor(resources.getColor(if (i == index) R.color.main else R.color.layout_text_dark, null))
        }
        val transaction = childFragmentManager.beginTransaction()
        // The target is hidden too, and the show later in the same transaction makes it visible
        // again.
        childFragmentManager.fragments.forEach { transaction.hide(it) }
        val shown = childFragmentManager.findFragmentByTag("kind$index")
        if (shown != null) transaction.show(shown) else transaction.add(R.id.layout_msg_content, kinds[index](), "kind$index")
        // commitNow runs at once, so the next select finds the tag and does not add a duplicate on
        // a quick second tap.
        transaction.commitNow()
    }
}
