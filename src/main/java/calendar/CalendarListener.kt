package calendar

/** A day tapped on a calendar page: [date] as yyyyMMdd. */
interface CalendarListener {
    fun onDaySelected(date: Int)
}
