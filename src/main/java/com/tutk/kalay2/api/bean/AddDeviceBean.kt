/*
 * Response wrapper whose nested data holds a single dmToken string.
 */
package com.tutk.kalay2.api.bean

data class AddDeviceBean(
    val data: Data
) {
    data class Data(
        val dmToken: String
    )
}
