/*
 * Groups seven RegionalList values, one per named property, each holding its own country list.
 */
package com.tutk.kalay2.api.bean

data class RegionalData(
    val cn: RegionalList,
    val cn_tw: RegionalList,
    val en: RegionalList,
    val fr: RegionalList,
    val it: RegionalList,
    val es: RegionalList,
    val de: RegionalList
)
