/*
 * Describes one contract record. Every field except duration defaults to an empty string, so
 * callers must always pass duration when constructing one.
 */
package com.tutk.kalay2.api.bean

data class ContractRecord(
    var pk: String = "",
    var created: String = "",
    var expires: String = "",
    var duration: Int,
    var durationType: String = "",
    var product: String = "",
    var plan: String = "",
    var account: String = "",
    var profileId: String = "",
    var store: String = "",
    var purpose:String = "",
    var instanceId:String = "",
)
