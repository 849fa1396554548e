package r4

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Date and time helpers: formatting, day starts, yyyyMMdd dates and calendar months (local time). */
object DateFormatter {
    /** A calendar month; [month] counts from 1. */
    data class Month(val year: Int, val month: Int)

    fun format(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** For 12-hour patterns: the "a" marker always reads AM/PM. */
    fun formatAmPm(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date(millis))

    /** Re-formats a server time [value] (UTC, [inPattern]) as local time in [outPattern]; unparsable values come back as they are. */
    fun format(value: String, inPattern: String, outPattern: String): String {
        val parser = SimpleDateFormat(inPattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return try {
            parser.parse(value)?.let { SimpleDateFormat(outPattern, Locale.getDefault()).format(it) } ?: value
        } catch (e: ParseException) {
            value
        }
    }

    /** Local midnight of the day that holds [millis]. */
    fun startOfDay(millis: Long): Long = Calendar.getInstance().run {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }

    /** Local midnight of [date] written as yyyyMMdd (e.g. 20240505). */
    fun dateToMillis(date: Int): Long = Calendar.getInstance().run {
        clear()
        set(date / 10000, date / 100 % 100 - 1, date % 100)
        timeInMillis
    }

    fun currentMonth(): Month = prepare(System.currentTimeMillis())

    /** The month that holds [millis]. */
    fun prepare(millis: Long): Month = Calendar.getInstance().run {
        timeInMillis = millis
        Month(get(Calendar.YEAR), get(Calendar.MONTH) + 1)
    }
}
