package r4

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The timeline's dates (yyyyMMdd); sync() takes today's date from the clock. */
object TimeRuleRepository {
    @Volatile
    var today: Int = 0
        private set

    fun sync() {
        today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()).toInt()
    }
}
