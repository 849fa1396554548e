/*
 * Holds a list of EventMsgV4Info entries under one data field.
 */
package com.tutk.kalay2.api.bean

data class GetAllEventMsgListV4Bean(
    val data: List<EventMsgV4Info>
)
