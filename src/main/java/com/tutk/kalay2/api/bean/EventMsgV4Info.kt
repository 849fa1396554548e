/*
 * Describes one event message with its start time in both seconds and milliseconds, plus a list of
 * tags. Only status can change after construction.
 */
package com.tutk.kalay2.api.bean

import java.io.Serializable

class EventMsgV4Info (

    val udid: String,

    val created: String,
    val type : String,

    val mode: String,

    val pk:String,

    var status : String,

    /**
     * 圖檔網址
     */
    val thumbnail:String,
    /**
     * 状态
     */
    val state:Int,

    /**
     * 事件产生时间 (seconds)
     */
    val starttime:Long,
    val starttimems:Long,

    val tag:List<TagInfo>,
):Serializable
