/*
 * Holds a list of EventMsgInfo entries under one data field.
 */
package com.tutk.kalay2.api.bean

data class GetAllEventMsgListBean(
    val data: List<EventMsgInfo>
)
