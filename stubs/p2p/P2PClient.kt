// Stand-in for the camera vendor's P2P SDK: the client side of a SIMULATED camera network. No real
// network and no video: connections, IO controls, talk and file transfers are answered from the
// state of p2p.SimulatedCameras, asynchronously, on one daemon "network" thread that calls every
// registered listener.
package p2p

import callback.InitCallback
import callback.TimeRuleRepository
import com.tutk.IOTC.LogLevel
import org.json.JSONObject
import params.AudioParams
import params.VideoParams
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object P2PClient {
    /** A connection to a camera: its id, the open channels with their AV index, the password check. */
    private class Session(val sid: Int) {
        val channels = ConcurrentHashMap<Int, Int>()
        @Volatile var passwordOk = false
    }

    private val listeners = CopyOnWriteArrayList<TimeRuleRepository>()
    private val sessions = ConcurrentHashMap<String, Session>()
    private var nextSid = 0
    private var nextAvIndex = 0
    /** Bumped by forget(), so that work queued before is dropped. */
    @Volatile private var generation = 0
    @Volatile private var networkThread: Thread? = null
    private val network = Executors.newSingleThreadExecutor { task ->
        Thread(task, "simulated-p2p-network").apply { isDaemon = true; networkThread = this }
    }

    fun initialize(key: String, cb: InitCallback) = cb.result(0, Long.MAX_VALUE, null)

    /** The AV library's version, dotted from its four bytes (as the SDK's avGetAVApiVer gives it). */
    fun getAvVersion(): String = dotted(com.tutk.IOTC.AVAPIs.avGetAVApiVer())

    /** The IOTC library's version, dotted from the value IOTC_Get_Version writes. */
    fun getIotcVersion(): String = dotted(IntArray(1).also { com.tutk.IOTC.IOTCAPIs.IOTC_Get_Version(it) }[0])

    private fun dotted(version: Int) = (3 downTo 0).joinToString(".") { ((version shr (it * 8)) and 0xFF).toString() }

    /** The simulated network checks no licence: every key is refused. */
    fun checkLicenseKey(key: String): Int = -1

    fun uninitialize() {}

    fun setSdkLog(dir: String, level: LogLevel) {}

    fun registerListener(l: TimeRuleRepository) {
        listeners.add(l)
    }

    /** 0 when the camera exists and is online, else -90. */
    suspend fun checkOnline(uid: String, timeout: Long): Int = if (SimulatedCameras.get(uid)?.online == true) 0 else -90

    fun createUid40(uid: String, certKey: String): String = certKey + uid

    fun getUid20(uid: String): String = if (uid.length > 20) uid.substring(uid.length - 20) else uid

    fun connect(uid: String, pwd: String, ch: Int) = post {
        val camera = SimulatedCameras.get(uid)
        when {
            camera == null -> emit { it.receiveConnectInfo(uid, -15) }
            !camera.online -> emit { it.receiveConnectInfo(uid, -13) }
            else -> {
                val session = sessions.getOrPut(uid) { Session(nextSid++) }
                session.passwordOk = pwd == camera.password
                val avIndex = session.channels.getOrPut(ch) { nextAvIndex++ }
                emit { it.receiveConnectInfo(uid, session.sid) }
                emit { it.receiveClientStartInfo(uid, if (session.passwordOk) avIndex else -20009, ch) }
            }
        }
    }

    /** Closes channel [ch]; the session ends with its last channel. */
    fun disconnect(uid: String?, ch: Int) = post {
        val session = uid?.let { sessions[it] } ?: return@post
        session.channels.remove(ch)
        if (session.channels.isEmpty()) sessions.remove(uid)
    }

    fun getSessionId(uid: String): Int = sessions[uid]?.sid ?: -1

    fun sendIOCtrl(uid: String?, type: Int, data: ByteArray) = onSession(uid) { id, camera -> ioCtrl(id, camera, type, data) }

    /** For AVAPIs.avSendIOCtrl: 0 when a session owns [avIndex], else -1. */
    internal fun sendIOCtrlToAvIndex(avIndex: Int, type: Int, data: ByteArray): Int {
        val uid = sessions.entries.firstOrNull { avIndex in it.value.channels.values }?.key ?: return -1
        sendIOCtrl(uid, type, data)
        return 0
    }

    /**
     * Answers `{"func": name, "args": {...}}` at once: args are stored under the name; without
     * args the stored ones come back as "value". Null without a session or after [timeout] seconds.
     */
    fun sendJsonIOCtrl(uid: String?, json: String, timeout: Long): String? {
        val task = Callable { uid?.let { camera(it) }?.let { jsonAnswer(it, json) } }
        if (Thread.currentThread() == networkThread) return task.call()
        return try {
            network.submit(task).get(timeout.coerceAtLeast(1), TimeUnit.SECONDS)
        } catch (e: TimeoutException) {
            null
        }
    }

    fun setVideoParams(uid: String, ch: Int, p: VideoParams) {}

    fun setAudioParams(uid: String?, ch: Int, p: AudioParams) {}

    fun sendAudioData(uid: String?, ch: Int, data: ByteArray?, len: Int, ts: Long) = onSession(uid) { _, camera ->
        if (camera.talking) camera.talkBytes += len
    }

    fun sendVideoData(uid: String?, ch: Int, data: ByteArray, key: Boolean, ts: Long) {}

    fun startSpeaking(uid: String?, ch: Int, quality: Boolean) = speaking(uid, ch, true)

    fun stopSpeaking(uid: String?, ch: Int) = speaking(uid, ch, false)

    fun startSpeakingMain(uid: String?, ch: Int) = speaking(uid, ch, true)

    fun stopSpeakingMain(uid: String?, ch: Int) = speaking(uid, ch, false)

    fun startSendVideo(uid: String?, ch: Int) {}

    fun stopSendVideo(uid: String?, ch: Int) {}

    /**
     * Writes 1 KiB of the uid's bytes to [file] as the recording (into a folder, as
     * "download_<type>.mp4", when [file] ends with a separator), then reports it complete as the
     * app reads the report: the percent done, the result (0 = done), the error code.
     */
    fun startDownload(uid: String?, type: Int, file: String) = onSession(uid) { id, _ ->
        val pattern = id.toByteArray()
        val target = if (file.endsWith(File.separator)) File(file, "download_$type.mp4") else File(file)
        val errCode = try {
            target.apply { parentFile?.mkdirs() }.writeBytes(ByteArray(1024) { pattern[it % pattern.size] })
            0
        } catch (e: IOException) {
            -1
        }
        emit { it.downloadUploadOutput(id, type, target.path, 100, 0, errCode) }
    }

    fun stopDownload(uid: String?, type: Int?) {}

    fun startUpload(uid: String?, type: Int, files: List<String>) = onSession(uid) { id, _ ->
        emit { it.downloadUploadOutput(id, type, files.firstOrNull() ?: "", 100, 100, 0) }
    }

    fun stopUpload(uid: String?) {}

    /** SimulatedCameras.reset(): drops the sessions, the listeners and the work still queued. */
    internal fun forget() {
        generation++
        sessions.clear()
        listeners.clear()
    }

    private fun post(work: () -> Unit) {
        val queuedIn = generation
        network.execute { if (queuedIn == generation) work() }
    }

    private fun emit(call: (TimeRuleRepository) -> Unit) = listeners.forEach(call)

    private fun reply(uid: String, type: Int, data: ByteArray) = emit { it.receiveIOCtrlDataInfo(uid, type, data) }

    /** The camera of [uid] when it has a session with the right password. */
    private fun camera(uid: String): SimulatedCameras.Camera? =
        if (sessions[uid]?.passwordOk == true) SimulatedCameras.get(uid) else null

    private fun onSession(uid: String?, work: (String, SimulatedCameras.Camera) -> Unit) = post {
        val camera = uid?.let { camera(it) } ?: return@post
        work(uid, camera)
    }

    private fun speaking(uid: String?, ch: Int, on: Boolean) = onSession(uid) { id, camera ->
        camera.talking = on
        emit { it.startSpeakingSuccess(id, on, ch) }
    }

    private fun ioCtrl(uid: String, camera: SimulatedCameras.Camera, type: Int, data: ByteArray) {
        when (type) {
            0x01FF -> // stream start: the camera's audio format (G.711 A-law, 8 kHz, 16 bits, mono)
                reply(uid, 0x032B, le(12).putInt(intAt(data, 0)).putInt(0x8A).put(0.toByte()).put(1.toByte()).put(0.toByte()).put(0.toByte()).array())
            0x0300, 0x0301 -> {
                camera.listening = type == 0x0300
                emit { it.starListeningSuccess(uid, type == 0x0300, intAt(data, 0)) }
            }
            4097 -> if (data.isNotEmpty()) camera.ptzMoves.add(data[0].toInt())
            36916 -> reply(uid, 36917, le(12).put(camera.sdState.toByte()).put(ByteArray(3))
                .putInt(camera.sdTotalMb).putInt(camera.sdFreeMb).array())
            0x0318 -> if (data.size >= 20) listRecordings(uid, camera, intAt(data, 0), millis(data, 4), millis(data, 12))
            else -> SettingAnswers.answer(camera, type, data) { replyType, payload -> reply(uid, replyType, payload) }
        }
    }

    /** The recordings starting in [start, end), by start, in packets of at most 50. */
    private fun listRecordings(uid: String, camera: SimulatedCameras.Camera, channel: Int, start: Long, end: Long) {
        val found = camera.recordings.filter { it.startMillis in start until end }.sortedBy { it.startMillis }
        val packets = found.chunked(50).ifEmpty { listOf(emptyList()) }
        packets.forEachIndexed { index, records ->
            val packet = le(12 + 12 * records.size).putInt(channel).putInt(found.size).put(index.toByte())
                .put((if (index == packets.lastIndex) 1 else 0).toByte()).put(records.size.toByte()).put(0.toByte())
            records.forEach { packet.put(timeDay(it.startMillis)).put(it.event.toByte()).put(0.toByte()).putShort(it.seconds.toShort()) }
            reply(uid, 0x0319, packet.array())
        }
    }

    private fun le(size: Int): ByteBuffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)

    private fun intAt(data: ByteArray, at: Int): Int =
        if (data.size >= at + 4) ByteBuffer.wrap(data, at, 4).order(ByteOrder.LITTLE_ENDIAN).int else 0

    /** STimeDay, 8 bytes in UTC: year (2 bytes LE), month 1-12, day, weekday 0 = Sunday, hour, minute, second. */
    private fun timeDay(millis: Long): ByteArray {
        val c = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }
        return le(8).putShort(c.get(Calendar.YEAR).toShort()).put((c.get(Calendar.MONTH) + 1).toByte())
            .put(c.get(Calendar.DAY_OF_MONTH).toByte()).put((c.get(Calendar.DAY_OF_WEEK) - 1).toByte())
            .put(c.get(Calendar.HOUR_OF_DAY).toByte()).put(c.get(Calendar.MINUTE).toByte())
            .put(c.get(Calendar.SECOND).toByte()).array()
    }

    private fun millis(data: ByteArray, at: Int): Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).run {
        clear()
        val year = (data[at].toInt() and 0xFF) or ((data[at + 1].toInt() and 0xFF) shl 8)
        set(year, data[at + 2] - 1, data[at + 3].toInt(), data[at + 5].toInt(), data[at + 6].toInt(), data[at + 7].toInt())
        timeInMillis
    }

    private fun jsonAnswer(camera: SimulatedCameras.Camera, json: String): String? {
        val request = runCatching { JSONObject(json) }.getOrNull() ?: return null
        val func = request.optString("func")
        val args = request.optJSONObject("args")
        val answer = JSONObject().put("func", func).put("result", 0)
        if (args != null) camera.jsonStore[func] = args.toString()
        else answer.put("value", JSONObject(camera.jsonStore[func] ?: "{}"))
        return answer.toString()
    }
}
