package com.tutk.kalay2.activity.event

import r4.DateFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The timeline's dates (yyyyMMdd): today, and the days shown on the SD and cloud tabs of the
 * player; sync() takes today from the clock.
 */
object TimeRuleRepository {
    /** A span of days, both ends included. */
    class Range(val startDay: Int, val endDay: Int)

    @Volatile
    var today: Int = 0
        private set
    var sdDate: Int = 0
    var cloudDate: Int = 0

    fun sync() {
        today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()).toInt()
    }

    /** The player opened: both tabs show today. */
    fun start() {
        sync()
        sdDate = today
        cloudDate = today
    }

    /** The player closed: its recordings are forgotten. */
    fun stop() = EventRecords.reset()

    /** The SD card state of the device being watched (-1 before it answered). */
    fun getSdCardState(): Int = PlayerViewModel.session?.sdState ?: -1

    /** The days the calendar offers: the 30 days up to today. */
    fun currentRange(): Range = Range(
        SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(toMillis(today) - 29 * DAY)).toInt(), today)

    fun toMillis(day: Int): Long = DateFormatter.dateToMillis(day)

    /** Loads the SD recordings of [sdDate] from the camera, then runs [done]. */
    fun refresh(done: () -> Unit) = EventRecords.loadSdDay(sdDate, done)

    const val DAY = 86_400_000L
}
