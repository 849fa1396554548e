/*
 * Shows a pager of month calendar pages, with page 500 as the starting page and each page told its
 * offset from it. The adapter keeps a map from position to the live page fragment, and other
 * methods look pages up there, so it must track creation and destruction exactly. When the view
 * model's refreshTrigger fires, the current page's days are re-marked with events on a background
 * coroutine, then the page is redrawn on the main thread. Selecting a page rewrites the header and
 * passes the month bounds to prepare; the arrow buttons move one page at a time.
 */
package com.tutk.kalay2.activity.msg.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tutk.kalay2.databinding.FragmentEventCalendarBinding
import calendar.CalendarListener
import calendar.CalendarPageFragment
import r4.DateFormatter as TimeUtils
import ui.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.ClickGuard
import java.util.Locale

class MsgCalendarFragment : BaseFragment<FragmentEventCalendarBinding, MsgCalendarViewModel>() {

    /**
     * Filled by getItem and instantiateItem and emptied by destroyItem, so a lookup gives null for
     * any page not created at that moment.
     */
    private val fragmentsByPosition = ArrayMap<Int, CalendarPageFragment>()
    lateinit var mFragmentPagerAdapter: FragmentAdapter
    /**
     * The last position given to notifyRecordChanged, replayed whenever refreshTrigger fires; -1
     * until the first call.
     */
    private var recordPosition = -1

    /**
     * Read only when getItem builds a page, so pages made earlier keep whatever listener they got
     * then.
     */
    var calendarListener: CalendarListener? = null


    override fun initView() {
        mFragmentPagerAdapter = FragmentAdapter(childFragmentManager)
        binding.viewPager.adapter = mFragmentPagerAdapter
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.canScroll = true
        binding.viewPager.showChangeAnim = false
        // Start in the middle page (current month) so both directions can be scrolled
        binding.viewPager.setCurrentItem(500, false)
        val month = TimeUtils.currentMonth()
        // The month is padded to two digits, so month 3 shows as 03 after the year and a dash.
        binding.tvDate.text = "${month.year}-${String.format(Locale.getDefault(), "%02d", month.month)}"
        binding.imageLeft.setOnClickListener(::onPreviousClick)
        binding.imageRight.setOnClickListener(::onNextClick)
    }

    override fun observeViewModel() {
        viewModel.refreshTrigger.observe(viewLifecycleOwner, ::onRecordChanged)
    }


    private fun onRecordChanged(data: String?) {
        notifyRecordChanged(recordPosition)
    }

    /**
     * The position is stored before the isAdded check, so a call made while detached is still
     * replayed by the next refreshTrigger.
     */
    fun notifyRecordChanged(position: Int) {
        recordPosition = position
        if (!isAdded) {
            return
        }
        GlobalScope.launch(Dispatchers.Default) {
            // Only the page currently shown is updated; if its fragment is not in the map, nothing
            // is marked or redrawn.
            val view = fragmentsByPosition[binding.viewPager.currentItem]
            if (view != null) {
                // Every day is reassigned, so a day with no matching entry gets hasEvent false and
                // loses any earlier mark; each day scans the whole list.
                view.monthData.days.forEach { day ->
                    day.hasEvent =
                        viewModel.eventDailyList.find {
                            // A day matches when its dayOfMonth text (yyyyMMdd) equals the
                            // entry's date.
                            day.dayOfMonth.toString() == it.date.toString()
                        } != null
                }
                withContext(Dispatchers.Main) {
                    view.updateRecord(position)
                }
            }

        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) = Unit

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

        @SuppressLint("SetTextI18n")
        override fun onPageSelected(position: Int) {
            // A page not yet in the map leaves the header and prepare calls skipped for that
            // selection.
            val pagerFragment = fragmentsByPosition[position]
            if (pagerFragment != null) {
                val month = pagerFragment.monthData
                binding.tvDate.text = "${month.year}-${String.format(Locale.getDefault(), "%02d", month.month)}"
                TimeUtils.prepare(month.startMs)
                TimeUtils.prepare(month.endMs)
            }
        }
    }

    /**
     * With this behavior only the current page is resumed; neighbours kept by offscreenPageLimit
     * stay started.
     */
    inner class FragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            val args = Bundle()
            // Offset from the starting page: position 503 gives 3, position 497 gives -3.
            args.putInt("distancePager", position - 500)
            val fragment = CalendarPageFragment()
            fragment.arguments = args
            fragment.setListener(calendarListener)
            fragmentsByPosition[position] = fragment
            return fragment
        }

        /**
         * FragmentPagerAdapter can reuse a fragment already held by the FragmentManager without
         * calling getItem, so the map is refilled here as well.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (item is CalendarPageFragment) {
                fragmentsByPosition[position] = item
            }
            return item
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
            fragmentsByPosition.remove(position)
        }

        /**
         * With positions 0 to 999 and the start at 500, the user can step 500 pages back and 499
         * forward.
         */
        override fun getCount(): Int {
            return 1000
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return ""
        }

        /**
         * Returning null keeps no adapter state with the pager.
         */
        override fun saveState(): Parcelable? {
            return null
        }

    }

    private fun onNextClick(view: View) {
        // Taps that ClickGuard reports as too fast are dropped before the page moves by one.
        if (ClickGuard.isFastClick(view)) return
        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
    }

    private fun onPreviousClick(view: View) {
        if (ClickGuard.isFastClick(view)) return
        binding.viewPager.currentItem = binding.viewPager.currentItem - 1
    }

    companion object
}
