package com.kalay.common.event

import com.kalay.common.model.BaseData

/** Receives the events of running requests. */
interface EventPoster {
    fun postEvent(eventType: Int, state: Int, code: Int, data: BaseData?)
}
