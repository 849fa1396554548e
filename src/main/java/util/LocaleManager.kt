package util

import java.util.Locale

/** The user's language as a tag such as "zh-CN" or "en-US" (language alone when no country). */
object LocaleManager {
    fun currentLanguage(): String {
        val locale = Locale.getDefault()
        return if (locale.country.isEmpty()) locale.language else locale.language + "-" + locale.country
    }
}
