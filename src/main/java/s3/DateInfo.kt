package s3

/** A day picked in the calendar, as yyyyMMdd. */
data class DateInfo(val date: Int)

/** Hears the day the user picks in the calendar. */
interface DateSelectListener {
    fun onDateSelected(dateInfo: DateInfo)
}
