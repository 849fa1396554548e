/*
 * Holds a device profile that Gson reads from JSON: firmware version, thumbnail and a nested
 * description whose media lists, pairing and liveview flags, BLE uuid pairs and settings groups
 * are exposed as plain values.
 */
package com.tutk.kalay2.api.bean

import com.google.gson.annotations.SerializedName

data class ProfileObj(
    val description: Description,
    val fw_ver: String,
    val thumbnail: String
) {

    data class Description(
        val audio: List<String>,
        val certkey: String,
        val icon_url: String,
        val liveview: List<Liveview>,
        val model: String,
        val pairing_mode: List<PairingMode>,
        val uuid: List<BLEUuid>,
        val settings: Settings,
        val sub_type: String,
        val type: String,
        val vendor: String,
        val video: List<String>
    )

    /**
     * The JSON keys contain hyphens, which Kotlin property names cannot, so SerializedName maps
     * "s-uuid" and "c-uuid" onto sUuid and cUuid, and both default to empty strings.
     */
    data class BLEUuid(
        @SerializedName("s-uuid")
        var sUuid: String = "",
        @SerializedName("c-uuid")
        var cUuid: String = "",
    )


    data class Liveview(
        val flag: String
    )

    data class PairingMode(
        val flag: String
    )

    /**
     * Each of the five groups is a list of objects that carry only one flag string.
     */
    data class Settings(
        val group1: List<Group1>,
        val group2: List<Group2>,
        val group3: List<Group3>,
        val group4: List<Group4>,
        val group5: List<Group5>
    )

    data class Group1(
        val flag: String
    )

    data class Group2(
        val flag: String
    )

    data class Group3(
        val flag: String
    )

    data class Group4(
        val flag: String
    )

    data class Group5(
        val flag: String
    )
}
