/*
 * Builds one TextView per day into a vertical layout inside a ScrollView each time show runs. show
 * runs on view creation, whenever the view model's refreshLiveData fires, and on setMode once a
 * view exists. Counts come from the view model's SD or cloud event list by mode, and
 * onHiddenChanged asks it to reload both. A tap writes the day into TimeRuleRepository before
 * calling the listener, so the shared date is already set when the listener reads it.
 */
package com.tutk.kalay2.activity.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.tutk.kalay.R
import s3.DateInfo
import s3.DateSelectListener

/**
 * The player's calendar: the days of TimeRuleRepository.currentRange(), newest first, each with
 * how many recordings it holds on the tab's storage (SD or cloud). A tapped day becomes that tab's
 * day and is handed to the listener.
 */
class CalendarFragment : Fragment() {
    private var listener: DateSelectListener? = null
    /** The tab the calendar serves: 2 the SD card, 3 the cloud. */
    private var mode = 2
    private lateinit var viewModel: CalendarViewModel
    private lateinit var days: LinearLayout

    fun setListener(listener: DateSelectListener) {
        this.listener = listener
    }

    fun setMode(mode: Int) {
        this.mode = mode
        // Before onCreateView there is no layout to fill, and onViewCreated then draws with the
        // mode set here.
        if (view != null) show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CalendarViewModel::class.java]
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        days = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply {
            setBackgroundResource(R.color.white)
            addView(days)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.refreshLiveData.observe(viewLifecycleOwner) { show() }
        show()
    }

    /** Shown again: the day counts are asked anew (the device may have connected meanwhile). */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) return
        val range = TimeRuleRepository.currentRange()
        // The end is one DAY past the start of the last day, so the last day is included in full.
        val end = TimeRuleRepository.toMillis(range.endDay) + TimeRuleRepository.DAY
        viewModel.loadSdEvents(TimeRuleRepository.toMillis(range.startDay), end)
        viewModel.loadDayEvents(TimeRuleRepository.toMillis(range.startDay), end)
    }

    private fun show() {
        val range = TimeRuleRepository.currentRange()
        // Maps each yyyyMMdd day to its count; a day with no entry shows 0.
        val counts = (if (mode == 3) viewModel.dayEvents else viewModel.sdEvents).associate { it.date to it.count }
        days.removeAllViews()
        var millis = TimeRuleRepository.toMillis(range.endDay)
        // Walks back one DAY at a time from the last day to the first, which puts the newest day
        // on top.
        while (millis >= TimeRuleRepository.toMillis(range.startDay)) {
            val day = r4.DateFormatter.format(millis, "yyyyMMdd").toInt()
            days.addView(TextView(requireContext()).apply {
                // The yyyyMMdd number d is split by arithmetic: d / 10000 is the year, d / 100 %
                // 100 the month and d % 100 the day.
                text = getString(R.string.text_calendar_day, day / 10000, day / 100 % 100, day % 100, counts[day] ?: 0)
                setPadding(32, 24, 32, 24)
                isSelected = day == (if (mode == 3) TimeRuleRepository.cloudDate else TimeRuleRepository.sdDate)
                setOnClickListener { select(day) }
            })
            millis -= TimeRuleRepository.DAY
        }
    }

    private fun select(day: Int) {
        if (mode == 3) TimeRuleRepository.cloudDate = day else TimeRuleRepository.sdDate = day
        listener?.onDateSelected(DateInfo(day))
    }
}
