package com.tutk.kalay2.api.bean

/** How many recordings a day ([date], yyyyMMdd) holds. */
data class EventDailyInfo(val date: Int, val count: Int)
