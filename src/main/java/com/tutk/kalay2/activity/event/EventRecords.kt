package com.tutk.kalay2.activity.event

import android.content.Context
import api.ApiRepository
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.api.bean.EventDailyInfo
import com.tutk.kalay2.widget.TimeRuleView.TimePart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import ioctrl.IOCtrlType
import p3.PlanRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The recordings of the device being watched (PlayerViewModel.session): those on its SD card,
 * asked from the camera one query at a time (their answers carry no query id), and those in the
 * cloud, which exist only under a cloud plan. Callbacks run on the query thread.
 */
object EventRecords {
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "sd-records").apply { isDaemon = true } }
    @Volatile
    private var sdParts: List<TimePart>? = null
    private val cloudParts = CopyOnWriteArrayList<TimePart>()

    /** The SD recordings of the day last loaded (TimeRuleRepository.sdDate); null before the first load. */
    fun sdParts(): List<TimePart>? = sdParts

    fun cloudParts(): MutableList<TimePart> = cloudParts

    fun reset() {
        sdParts = null
        cloudParts.clear()
    }

    /** Loads the SD recordings of [day] (yyyyMMdd) into sdParts, then runs [done]. */
    fun loadSdDay(day: Int, done: () -> Unit) = worker.execute {
        val start = TimeRuleRepository.toMillis(day)
        val uid = PlayerViewModel.session?.uid.orEmpty()
        sdParts = fetch(start, start + TimeRuleRepository.DAY).map {
            TimePart(uid, it.startMillis, ((it.startMillis - start) / 1000).toInt(), it.seconds, event = it.event)
        }
        done()
    }

    /** How many SD recordings each day between [start] and [end] holds (days without any left out). */
    fun querySdEvents(start: Long, end: Long, callback: (List<EventDailyInfo>) -> Unit) = worker.execute {
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)
        callback(fetch(start, end).groupBy { format.format(Date(it.startMillis)).toInt() }
            .map { (day, list) -> EventDailyInfo(day, list.size) })
    }

    /** How many cloud recordings each day holds: none without a cloud plan. */
    fun queryDayEvents(start: Long, end: Long, context: Context, callback: (List<EventDailyInfo>) -> Unit) {
        if (cloudPlan() == null) callback(emptyList())
        else cloud.getCloudDailyCounts(PlayerViewModel.session!!.uid, start, end) { callback(it ?: emptyList()) }
    }

    /** The cloud recordings of TimeRuleRepository.cloudDate: none without a cloud plan. */
    fun queryCloudList(context: Context, callback: (Any?) -> Unit) {
        if (cloudPlan() == null) {
            cloudParts.clear()
            callback(null)
        } else {
            val uid = PlayerViewModel.session!!.uid
            val start = TimeRuleRepository.toMillis(TimeRuleRepository.cloudDate)
            cloud.getCloudRecordings(uid, start, start + TimeRuleRepository.DAY) { found ->
                cloudParts.clear()
                found?.forEach {
                    cloudParts.add(TimePart(uid, it.start, ((it.start - start) / 1000).toInt(), it.seconds, it.id, it.url, it.event))
                }
                callback(null)
            }
        }
    }

    /** The cloud service's calls, outside any screen's scope. */
    private val cloud = ApiRepository(CoroutineScope(Dispatchers.IO), MutableSharedFlow(extraBufferCapacity = 16))

    private fun cloudPlan() = PlayerViewModel.session?.uid?.let { PlanRepository.getPlan(it) }

    /** The camera's recordings in [start, end), asked over the connection; none when it is not connected. */
    private fun fetch(start: Long, end: Long): List<IOCtrlType.Recording> {
        val device = PlayerViewModel.session ?: return emptyList()
        if (device.status != KYCamera.KY_STATE_CONNECTED) return emptyList()
        val found = ArrayList<IOCtrlType.Recording>()
        val answered = CountDownLatch(1)
        val listener = object : KY_SDKListener {
            override fun KY_DidReceiveIOCtrlWithUid(uid: String, protocol: Int, data: ByteArray, size: Int) {
                if (protocol != IOCtrlType.LIST_EVENT_RESP) return
                val reply = IOCtrlType.ListEventResponse.parse(data)
                synchronized(found) { found.addAll(reply.recordings) }
                if (reply.last) answered.countDown()
            }
        }
        device.camera.KY_registerSDKListener(listener)
        device.camera.KY_SendIOCtrlToChannel(IOCtrlType.LIST_EVENT_REQ, IOCtrlType.ListEventRequest.create(start, end))
        answered.await(5, TimeUnit.SECONDS)
        device.camera.KY_unRegisterSDKListener(listener)
        return synchronized(found) { found.toList() }
    }

    // ---- the album player's SD-event playback (type 3 items) ----
    /** Plays the SD recording holding [time] in [view]: [onDuration] gets its length in ms (0 when not on the card). */
    fun playFromTime(view: IjkVideoView, time: Long, onDuration: (Int) -> Unit) =
        onDuration(sdParts?.find { time >= it.startMillis && time < it.startMillis + it.seconds * 1000L }?.seconds?.times(1000) ?: 0)

    fun currentPosition(view: IjkVideoView): Int = view.currentPosition

    /** Whether the playback in [view] has reached [progress] ms. */
    fun positionForProgress(view: IjkVideoView, progress: Int): Boolean = view.currentPosition >= progress

    /** A seek in the SD event at [timestamp] to [progress] ms: [onError] when the camera is not connected (no seek is sent). */
    fun seekSdEvent(progress: Int, timestamp: Long, scope: CoroutineScope, onError: () -> Unit) {
        val device = PlayerViewModel.session
        if (device?.status != KYCamera.KY_STATE_CONNECTED) scope.launch(Dispatchers.Main) { onError() }
    }
}
