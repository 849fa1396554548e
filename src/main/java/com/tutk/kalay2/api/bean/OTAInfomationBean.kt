package com.tutk.kalay2.api.bean

/** The server's newest firmware for a device model: its version, download URL, size and checksum. */
data class OTAInfomationBean(val productmodel: Productmodel?) {
    data class Productmodel(val version: String, val url: String?, val file_size: Int?, val file_checksum: String?)
}
