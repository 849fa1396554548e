package calendar

import android.graphics.Typeface
import android.view.Gravity
import android.widget.GridLayout
import android.widget.TextView
import com.tutk.kalay.R
import com.tutk.kalay2.activity.msg.calendar.MsgPagerViewModel
import com.tutk.kalay2.databinding.FragmentCalendarPageBinding
import ui.BaseFragment
import java.util.Calendar

/**
 * One month of the messages' calendar: the month [distancePager] months from the current one, its
 * days in a 7-column grid; days with events are drawn bold in the main colour; a tapped day goes to
 * the listener.
 */
class CalendarPageFragment : BaseFragment<FragmentCalendarPageBinding, MsgPagerViewModel>() {
    /** A day: [dayOfMonth] is the whole date as yyyyMMdd (the event-day lists speak so). */
    class Day(val dayOfMonth: Int) {
        var hasEvent = false
    }

    class MonthData(val year: Int, val month: Int, val startMs: Long, val endMs: Long, val days: List<Day>)

    private var listener: CalendarListener? = null

    val monthData: MonthData by lazy {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.add(Calendar.MONTH, arguments?.getInt("distancePager") ?: 0)
        val start = r4.DateFormatter.startOfDay(calendar.timeInMillis)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar.timeInMillis = start
        calendar.add(Calendar.MONTH, 1)
        MonthData(year, month, start, calendar.timeInMillis, (1..count).map { Day(year * 10000 + month * 100 + it) })
    }

    fun setListener(listener: CalendarListener?) {
        this.listener = listener
    }

    override fun initView() = updateRecord(-1)

    /** Draws the days again (after their hasEvent marks changed). */
    fun updateRecord(position: Int) {
        val grid = view as? GridLayout ?: return
        grid.removeAllViews()
        val calendar = Calendar.getInstance().apply { timeInMillis = monthData.startMs }
        repeat(calendar.get(Calendar.DAY_OF_WEEK) - 1) { grid.addView(cell("")) }
        monthData.days.forEach { day ->
            grid.addView(cell((day.dayOfMonth % 100).toString()).apply {
                if (day.hasEvent) {
                    setTypeface(typeface, Typeface.BOLD)
                    setTextColor(resources.getColor(R.color.main, null))
                }
                setOnClickListener { listener?.onDaySelected(day.dayOfMonth) }
            })
        }
    }

    private fun cell(text: String) = TextView(requireContext()).apply {
        this.text = text
        gravity = Gravity.CENTER
        setPadding(0, 16, 0, 16)
        layoutParams = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f))
    }
}
