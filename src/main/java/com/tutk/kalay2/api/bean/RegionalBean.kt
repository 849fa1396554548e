/*
 * Describes one country entry; isSelect sits outside the constructor, so data-class equals and
 * copy ignore it.
 */
package com.tutk.kalay2.api.bean

data class RegionalBean(
    val country_code: String,
    val country_id: Int,
    val name: String,
    val region: String
){
    var isSelect : Boolean = false
}
