// Stand-in for the camera vendor's P2P SDK: the simulated cameras that P2PClient talks to. Tests
// and the app's start command seed them; reset() forgets them with every session and listener.
package p2p

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object SimulatedCameras {
    /** A recording on the SD card: its start (UTC millis), length and event kind (0 = none). */
    class Recording(val startMillis: Long, val seconds: Int, val event: Int = 0)

    class Camera(val uid: String, @Volatile var password: String) {
        @Volatile var online = true
        @Volatile var onLan = false
        /** 0 error, 1 no card, 2 ready. */
        @Volatile var sdState = 2
        @Volatile var sdTotalMb = 32768
        @Volatile var sdFreeMb = 16384
        val recordings: MutableList<Recording> = CopyOnWriteArrayList()
        /** The PTZ directions received, in order. */
        val ptzMoves: MutableList<Int> = CopyOnWriteArrayList()
        @Volatile var sleeping = false
        @Volatile var listening = false
        @Volatile var talking = false
        /** Audio bytes received while talking. */
        @Volatile var talkBytes = 0L
        /** JSON function name -> the args last stored for it (a JSON object's text). */
        val jsonStore: MutableMap<String, String> = ConcurrentHashMap()
        /** The camera's settings by name, as set over the IO controls (see SettingAnswers). */
        val settings: MutableMap<String, Any> = ConcurrentHashMap()
    }

    private val cameras = ConcurrentHashMap<String, Camera>()

    fun add(uid: String, password: String): Camera = Camera(uid, password).also { cameras[uid] = it }

    fun get(uid: String): Camera? = cameras[uid]

    /** Forgets the cameras, the sessions and the P2P listeners. */
    fun reset() {
        cameras.clear()
        P2PClient.forget()
    }

    internal fun all(): List<Camera> = cameras.values.toList()
}
