package com.kalay.common.request

import kotlinx.coroutines.CoroutineScope

/** Runs a view model's service requests in its [scope]. */
class RequestHelper(val scope: CoroutineScope)
