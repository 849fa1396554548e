/*
 * Response wrapper whose nested data carries a single code string.
 */
package com.tutk.kalay2.api.bean

data class CodeBean(
    val data: CodeInfo
) {
    data class CodeInfo(
        val code: String
    )
}
