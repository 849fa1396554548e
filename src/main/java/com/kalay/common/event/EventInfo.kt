package com.kalay.common.event

import com.kalay.common.model.BaseData

/** An event posted by a view model: its type, state, result code and payload. */
data class EventInfo(val eventType: Int, val state: Int, val code: Int, val data: BaseData?)
