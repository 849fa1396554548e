/*
 * Serializable holder of a single type string, used as an element of TagInfo's props.
 */
package com.tutk.kalay2.api.bean

import java.io.Serializable

class PropInfo(
    val type : String,
) : Serializable
