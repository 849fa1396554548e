/*
 * Models time-zone lists under two keys, cn and us; each entry has abbreviation, name, type and
 * UTC offset as text and integer.
 */
package com.tutk.kalay2.api.bean

data class DaylightTimeObj(
    val cn: TimeZone,
    val us: TimeZone
) {
    data class TimeZone(
        val timeZone: List<Description>
    )

    data class Description(
        val abbr: String,
        val name: String,
        val type: String,
        val utcOffset: String,
        val utcOffsetInt: Int
    )
}
