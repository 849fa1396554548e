package util

import java.util.Locale

/** The user's language as a tag such as "zh-CN" or "en-US" (language alone when no country). */
object LocaleManager {
    fun currentLanguage(): String {
        val locale = Locale.getDefault()
        return if (locale.country.isEmpty()) locale.language else locale.language + "-" + locale.country
    }

    /** add device: the language as the profile names are keyed: "cn" (simplified), "tw" (traditional) or the language. */
    fun language(): String = when (currentLanguage()) {
        "zh-CN" -> "cn"
        "zh-HK", "zh-MO", "zh-TW" -> "tw"
        else -> Locale.getDefault().language
    }
}
