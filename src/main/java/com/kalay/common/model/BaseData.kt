package com.kalay.common.model

/** Base of the payloads carried by view-model events and results. */
open class BaseData
