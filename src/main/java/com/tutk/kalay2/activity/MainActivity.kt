package com.tutk.kalay2.activity

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import com.tutk.kalay.R
import com.tutk.kalay2.activity.home.DeviceListFragment
import com.tutk.kalay2.activity.mine.MineFragment
import com.tutk.kalay2.activity.msg.MsgFragment
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.databinding.ActivityMainBinding
import com.tutk.kalay2.databinding.HolderMainTabBinding

/**
 * The main screen: a bottom bar with the app's four areas (devices, cloud, messages, mine), each
 * shown as a fragment above it. The cloud area brings its content with its own
 * screens. The "click_udid" extra (from the splash or a push tap) names a device to open; "buy_udid"
 * opens the cloud tab to buy a plan for that device.
 */
class MainActivity : BaseActivity<ActivityMainBinding, BaseViewModel>() {
    private class Tab(val title: Int, val icon: Int, val content: () -> Fragment?)

    private val tabs = listOf(
        Tab(R.string.tab_devices, R.drawable.tab_devices) { DeviceListFragment() },
        Tab(R.string.tab_cloud, R.drawable.tab_cloud) { com.tutk.kalay2.activity.cloud.CloudFragment() },
        Tab(R.string.tab_messages, R.drawable.tab_messages) { MsgFragment() },
        Tab(R.string.tab_mine, R.drawable.tab_mine) { MineFragment() },
    )
    private val items = ArrayList<HolderMainTabBinding>()

    override fun initView() {
        val tint = ContextCompat.getColorStateList(this, R.color.tab_tint)
        tabs.forEachIndexed { index, tab ->
            val item = HolderMainTabBinding.inflate(LayoutInflater.from(this), binding.layoutTabs, false)
            item.imageView.setImageResource(tab.icon)
            ImageViewCompat.setImageTintList(item.imageView, tint)
            item.tvTitle.setText(tab.title)
            item.tvTitle.setTextColor(tint)
            item.root.setOnClickListener { select(index) }
            binding.layoutTabs.addView(item.root, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            items.add(item)
        }
        select(if (intent.hasExtra("buy_udid")) 1 else 0)
    }

    /** Shows tab [index]: its fragment is made once and kept, the others are hidden. */
    fun select(index: Int) {
        items.forEachIndexed { i, item -> item.root.isSelected = i == index }
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.hide(it) }
        val tag = "tab$index"
        val shown = supportFragmentManager.findFragmentByTag(tag)
        if (shown != null) {
            transaction.show(shown)
        } else {
            tabs[index].content()?.let { transaction.add(R.id.layout_content, it, tag) }
        }
        transaction.commitNow()
    }
}
