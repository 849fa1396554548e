package app.shared.core.data.plan

import com.tutk.kalay.R
import com.tutk.kalay2.base.KalayApplication

/** The cloud packages on sale (meals): their 6009... ids, names and prices. */
object MealRepository {
    class Meal(val id: String, val name: String, val price: String) {
        fun getPlanId(): String = id
    }

    /** The meal id of a package [duration] days long (half a year or a month) keeping [event_duration] days. */
    fun packageKey(duration: Int, event_duration: Int): String = when {
        event_duration <= 7 && duration > 31 -> "6009403f6f1d13cec6028e51"
        event_duration <= 7 -> "60093c500585bd3472423eef"
        duration > 31 -> "6009457db10e362537102223"
        else -> "600942852c4a30e854ccecff"
    }

    fun meals(): List<Meal> {
        val app = KalayApplication.application
        return listOf(
            Meal("60093c500585bd3472423eef", app.getString(R.string.text_7days_record), app.getString(R.string.vsaas_text_7days_month_price_us)),
            Meal("6009403f6f1d13cec6028e51", app.getString(R.string.text_7days_record), app.getString(R.string.vsaas_text_7days_year_price_us)),
            Meal("600942852c4a30e854ccecff", app.getString(R.string.text_30days_record), app.getString(R.string.vsaas_text_30days_month_price_us)),
            Meal("6009457db10e362537102223", app.getString(R.string.text_30days_record), app.getString(R.string.vsaas_text_30days_year_price_us)))
    }
}
