package com.tutk.kalay2.activity.event

import android.os.Handler
import android.os.Looper
import api.ApiRepository
import com.tutk.kalay2.base.KalayApplication

/**
 * Reloads the recordings of the day chosen in the recording browser, then runs a block on the
 * main thread: the cloud list over the services ([runWithScope]), the SD list from the camera
 * ([runWithoutScope]).
 */
object DownloadHelper {
    private val main = Handler(Looper.getMainLooper())

    fun runWithScope(api: ApiRepository, block: () -> Unit) =
        EventRecords.queryCloudList(KalayApplication.application) { main.post(block) }

    fun runWithoutScope(block: () -> Unit) = TimeRuleRepository.refresh { main.post(block) }
}
