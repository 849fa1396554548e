/*
 * Pairs a sensor string with its PropInfo list; both types are Serializable, so the whole object
 * can be serialized.
 */
package com.tutk.kalay2.api.bean

import java.io.Serializable

class TagInfo(
    val sensor : String,
    val props : List<PropInfo>,
) :Serializable
