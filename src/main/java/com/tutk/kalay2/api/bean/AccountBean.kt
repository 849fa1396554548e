/*
 * Immutable account record of username, email, id, phone and icon strings.
 */
package com.tutk.kalay2.api.bean

data class AccountBean(
    val username: String,
    val email: String,
    val userId: String,
    val phone: String,
    val icon: String
)
