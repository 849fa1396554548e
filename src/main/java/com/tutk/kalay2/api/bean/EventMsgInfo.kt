/*
 * Describes one device event message: device id, creation time, type, mode, read status,
 * thumbnail, state, start time in milliseconds, event id and custom data. Only readStatus can
 * change after construction.
 */
package com.tutk.kalay2.api.bean

import java.io.Serializable

class EventMsgInfo (
    /**
     * 装置id
     */
    val udid: String,

    /**
     * 创建时间
     */
    val created: String,

    /**
     * 类型
     */
    val type: String,

    /**
     * 事件类型
     */
    val mode: String,

    /**
     * 是否已读
     */
    var readStatus : String,

    val thumbnail:String,

    /**
     * 事件状态
     */
    val state:Int,

    /**
     * 事件产生时间 (millis)
     */
    val starttimems:Long,

    /**
     * 事件id
     */
    val eventId:String,

    val customData:CustomDataBean
):Serializable
