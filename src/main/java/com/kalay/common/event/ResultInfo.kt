package com.kalay.common.event

import com.kalay.common.model.BaseData

/** The result of a view model's request: its state, result code and payload. */
data class ResultInfo(val state: Int, val code: Int, val data: BaseData?)
