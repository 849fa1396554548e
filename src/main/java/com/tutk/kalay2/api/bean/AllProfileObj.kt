/*
 * Holds a list of profile entries, each with a certificate key, firmware version, icon URL, model
 * names in three locales, and type and subtype codes with localized display names.
 */
package com.tutk.kalay2.api.bean

data class AllProfileObj(
    val list: List<Detail>
) {
    data class Detail(
        val certkey: String,
        val fw_ver: String,
        val icon_url: String,
        val model_name_cn: String,
        val model_name_tw: String,
        val model_name_en: String,
        val sub_type: String,
        val sub_type_name: NameData,
        val type: String,
        val type_name: NameData
    )

    data class NameData(
        val cn: String,
        val cn_tw: String,
        val en: String
    )
}
