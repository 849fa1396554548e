/*
 * Wraps the RegionalBean list that each RegionalData property points to.
 */
package com.tutk.kalay2.api.bean

data class RegionalList(
    val country: List<RegionalBean>
)
