// Stand-in for the camera vendor's older IOTC SDK: the older Camera (session, channels, IO controls,
// the shown channels and their frames, which stay dark: no video is decoded)
// working on the same SIMULATED camera network as the new SDK, through p2p.P2PClient. Its state
// comes from P2PClient's answers; listeners are called on the network thread, as the SDK does.
package com.tutk.IOTC

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import callback.TimeRuleRepository
import p2p.P2PClient
import java.util.concurrent.ConcurrentHashMap
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList

open class Camera : TimeRuleRepository {
    @JvmField var mEnableDither = false

    @Volatile private var uid: String? = null
    @Volatile private var password = ""
    @Volatile private var sessionConnected = false
    private val channels = ConcurrentHashMap.newKeySet<Int>()
    private val listeners = CopyOnWriteArrayList<IRegisterIOTCListener>()
    @Volatile private var listening = false

    fun registerIOTCListener(l: IRegisterIOTCListener): Boolean = listeners.addIfAbsent(l)

    fun unregisterIOTCListener(l: IRegisterIOTCListener): Boolean = listeners.remove(l)

    fun getUID(): String? = uid

    fun setPassword(pwd: String) {
        password = pwd
    }

    /** Opens the session; the network answers when a channel is started. */
    fun connect(uid: String) {
        this.uid = uid
        if (!listening) {
            listening = true
            P2PClient.registerListener(this)
        }
        listeners.forEach { it.receiveSessionInfo(this, 1) }
    }

    /** Stops the channels and ends the session; no new connection state is reported. */
    fun disconnect() {
        channels.toList().forEach { stop(it) }
        sessionConnected = false
    }

    /** Starts channel [ch] with the view account's password. */
    fun start(ch: Int, account: String, pwd: String) {
        password = pwd
        uid?.let { P2PClient.connect(it, pwd, ch) }
    }

    fun stop(ch: Int) {
        shown.remove(ch)
        if (channels.remove(ch)) P2PClient.disconnect(uid, ch)
    }

    private val shown = ConcurrentHashMap.newKeySet<Int>()

    /** Starts the video of channel [ch]; no video is decoded, so its frame stays dark. */
    fun startShow(ch: Int, vararg options: Boolean): Boolean = isChannelConnected(ch) && shown.add(ch)

    fun stopShow(ch: Int) {
        shown.remove(ch)
    }

    /** The last frame of a shown channel (a dark frame), else null. */
    fun getLastBitmap(ch: Int): Bitmap? =
        if (ch in shown) Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) } else null

    /** Writes the channel's last frame to [path] as PNG, when there is one. */
    fun setSnapshotByCurrentBitmap(context: Context, ch: Int, path: String) {
        val frame = getLastBitmap(ch) ?: return
        runCatching { FileOutputStream(path).use { frame.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    fun isSessionConnected(): Boolean = sessionConnected

    fun isChannelConnected(ch: Int): Boolean = ch in channels

    fun sendIOCtrl(ch: Int, type: Int, data: ByteArray) {
        if (ch in channels) P2PClient.sendIOCtrl(uid, type, data)
    }

    /** The simulated cameras all support formatting their card. */
    fun getSDCardFormatSupported(ch: Int): Boolean = isChannelConnected(ch)

    /** The camera's time zone offset is not known before it answers: 0. */
    fun getTimeZone(ch: Int): Int = 0

    override fun receiveConnectInfo(uid: String, sid: Int) {
        if (uid != this.uid) return
        sessionConnected = sid >= 0
        val state = when {
            sid >= 0 -> 2
            sid == -15 -> 4
            sid == -13 -> 6
            else -> 8
        }
        listeners.forEach { it.receiveSessionInfo(this, state) }
    }

    override fun receiveClientStartInfo(uid: String, Channel: Int, avIndex: Int) {
        if (uid != this.uid) return
        // P2PClient gives the AV index (or an error) first, then the channel.
        val ok = Channel >= 0
        if (ok) channels.add(avIndex) else channels.remove(avIndex)
        listeners.forEach { it.receiveChannelInfo(this, avIndex, if (ok) 2 else 5) }
    }

    override fun receiveIOCtrlDataInfo(uid: String, type: Int, data: ByteArray) {
        if (uid != this.uid) return
        listeners.forEach { it.receiveIOCtrlData(this, 0, type, data) }
    }

    override fun receiveSessionCheckInfo(uid: String, sinfo: St_SInfoEx, errNo: Int) {}

    override fun starListeningSuccess(uid: String, start: Boolean, channel: Int) {
        if (uid == this.uid) listeners.forEach { it.retStartListen(this, channel, start) }
    }

    override fun startSpeakingSuccess(uid: String, start: Boolean, channel: Int) {}

    override fun downloadUploadOutput(uid: String, type: Int, cache: String, curr: Int, total: Int, errCode: Int) {}
}
