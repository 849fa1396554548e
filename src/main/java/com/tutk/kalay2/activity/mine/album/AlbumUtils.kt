package com.tutk.kalay2.activity.mine.album

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The progress shown while album files are saved or deleted: 0 to 100 percent over [durationMs]. */
object ProgressTimer {
    fun start(scope: CoroutineScope, durationMs: Long, onProgress: (Int) -> Unit): Job = scope.launch(Dispatchers.Default) {
        for (percent in 0..100 step 10) {
            onProgress(percent)
            if (percent < 100) delay(durationMs / 10)
        }
    }
}

object AlbumUtils {
    object Ticker {
        /** The same progress, 0 to 100, over [durationMs]. */
        fun runTicker(scope: CoroutineScope, durationMs: Long, onTick: (Long) -> Unit): Job =
            ProgressTimer.start(scope, durationMs) { onTick(it.toLong()) }
    }
}
