/*
 * Four string fields; backticks allow the hyphenated names ip-addr and user-agent.
 */
package com.tutk.kalay2.api.bean

import java.io.Serializable

data class CustomDataBean(
    val `ip-addr`: String,
    val `user-agent`: String,
    val to: String,
    val whom: String
): Serializable
