package util

import com.google.gson.Gson
import com.tutk.kalay2.api.bean.RegionalBean
import com.tutk.kalay2.api.bean.RegionalData
import com.tutk.kalay2.base.KalayApplication
import r4.SpHelper

/**
 * The country the user picked (its ISO code, kept in SpHelper) and the country list it is looked
 * up in: the asset regional_list.json, shaped as [RegionalData], one list per app language.
 */
object RegionStore {
    private const val KEY_COUNTRY_CODE = "sp_user_select_Country_Code"

    private val data: RegionalData by lazy {
        KalayApplication.application.assets.open("regional_list.json").reader().use {
            Gson().fromJson(it, RegionalData::class.java)
        }
    }

    /** The picked country code, or null when none was picked. */
    fun load(): String? = SpHelper.get(KEY_COUNTRY_CODE, "").ifEmpty { null }

    fun save(countryCode: String) = SpHelper.put(KEY_COUNTRY_CODE, countryCode)

    fun setRegionCode(countryCode: String) = save(countryCode)

    /** The picked country, or null when none is stored. */
    fun getRegion(): RegionalBean? = find(load())

    /** The countries named in the app's language (LocaleManager), each a fresh, unselected copy. */
    fun countries(): List<RegionalBean> {
        val language = LocaleManager.currentLanguage()
        val list = when {
            language == "zh-TW" || language == "zh-HK" || language == "zh-MO" -> data.cn_tw
            language.startsWith("zh") -> data.cn
            language.startsWith("fr") -> data.fr
            language.startsWith("it") -> data.it
            language.startsWith("es") -> data.es
            language.startsWith("de") -> data.de
            else -> data.en
        }
        return list.country.map { it.copy() }
    }

    /** The country with the ISO code [countryCode] (any case), or null. */
    fun find(countryCode: String?): RegionalBean? =
        if (countryCode.isNullOrEmpty()) null
        else countries().firstOrNull { it.country_code.equals(countryCode, ignoreCase = true) }
}
