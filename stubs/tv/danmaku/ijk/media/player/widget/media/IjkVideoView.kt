// Stand-in for the ijkplayer video view (the vendor's player build): accepts a source and reports
// prepared/playing, but decodes nothing. It draws a plain dark frame with the source text;
// snapshots are drawings of this view and a recording is an empty file.
package tv.danmaku.ijk.media.player.widget.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

open class IjkVideoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** A decoded picture, as enableGetFrame grabs it. */
    class Frame(val width: Int, val height: Int)

    /** A decoded piece of sound. */
    class AudioFrame(val data: ByteArray, val sampleRate: Int, val bitsPerSample: Int)

    @JvmField @Volatile var mCurrentState = STATE_IDLE
    @Volatile private var path: String? = null
    private var getFrame = false
    private var positionMs = 0
    private var playingSince = 0L
    private var record: FileOutputStream? = null
    private var onCompletion: IMediaPlayer.OnCompletionListener? = null
    private var onInfo: IMediaPlayer.OnInfoListener? = null
    private var onError: IMediaPlayer.OnErrorListener? = null
    private var fling: ((MotionEvent, MotionEvent, Float, Float) -> Unit)? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; textSize = 24f }
    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            fling?.invoke(e1 ?: return false, e2, velocityX, velocityY)
            return true
        }
    })

    init {
        setWillNotDraw(false)
    }

    fun setAVAPI(api: Long, version: Int, accountP2PId: String) {}
    fun enableGetFrame() { getFrame = true }
    fun enableMediaCodec() {}
    fun setLowDelay(lowDelay: Boolean) {}
    fun enableEasyMode() {}

    /** A new source, as a real player opens it: PREPARING until [start]. */
    fun setVideoPath(path: String, headers: MutableMap<String, String>?) {
        this.path = path
        positionMs = 0
        mCurrentState = STATE_PREPARING
    }

    fun setVideoPath(path: String) = setVideoPath(path, null)

    /** With a source: PREPARED, then PLAYING, and the rendering-start info on the main thread. */
    fun start() {
        if (path == null || isPlaying) return
        mCurrentState = STATE_PREPARED
        playingSince = System.currentTimeMillis()
        mCurrentState = STATE_PLAYING
        Handler(Looper.getMainLooper()).post {
            onInfo?.onInfo(null, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        }
        postInvalidate()
    }

    fun pause() {
        if (!isPlaying) return
        positionMs = currentPosition
        mCurrentState = STATE_PAUSED
    }

    fun stopPlayback() {
        stopVideoRecord()
        mCurrentState = STATE_IDLE
        path = null
        positionMs = 0
        postInvalidate()
    }

    fun release(clearTargetState: Boolean) = stopPlayback()

    val isPlaying: Boolean get() = mCurrentState == STATE_PLAYING

    /** Unknown (0): the stand-in has no media to measure. */
    val duration: Int get() = 0

    val currentPosition: Int
        get() = if (isPlaying) positionMs + (System.currentTimeMillis() - playingSince).toInt() else positionMs

    fun seekTo(ms: Int) {
        positionMs = ms
        playingSince = System.currentTimeMillis()
    }

    fun setOnCompletionListener(l: IMediaPlayer.OnCompletionListener?) { onCompletion = l }
    fun setOnInfoListener(l: IMediaPlayer.OnInfoListener?) { onInfo = l }
    fun setOnErrorListener(l: IMediaPlayer.OnErrorListener?) { onError = l }

    /** The last grabbed picture: only while playing after enableGetFrame. */
    val frame: Frame? get() = if (getFrame && isPlaying) Frame(width, height) else null

    fun toBitmap(frame: Any?): Bitmap? = drawing()

    val surfaceViewAsBitmap: Bitmap? get() = drawing()

    /** The stand-in plays no sound. */
    val audioFrame: AudioFrame? get() = null

    /** While playing: creates [path] and keeps it open until [stopVideoRecord]; 0, else -1. */
    @Synchronized
    fun startVideoRecord(path: String?, x: Int, master: Boolean): Int {
        if (!isPlaying || path == null || record != null) return -1
        return try {
            record = FileOutputStream(File(path))
            0
        } catch (e: IOException) {
            -1
        }
    }

    /** 0 when a record was running, else -1. */
    @Synchronized
    fun stopVideoRecord(): Int {
        val running = record ?: return -1
        record = null
        running.close()
        return 0
    }

    fun setListener(l: (MotionEvent, MotionEvent, Float, Float) -> Unit) { fling = l }

    override fun onTouchEvent(event: MotionEvent): Boolean =
        if (fling != null) gestures.onTouchEvent(event) else super.onTouchEvent(event)

    /** The recording is copied as it is. */
    fun toMp4(src: String, dst: String, done: () -> Unit) {
        File(src).copyTo(File(dst), overwrite = true)
        done()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.rgb(24, 24, 24))
        val source = path ?: return
        canvas.drawText(source.replace(Regex("password=[^&]*"), "password=***"), 16f, 40f, paint)
    }

    private fun drawing(): Bitmap? {
        if (!isPlaying) return null
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }

    companion object {
        const val STATE_ERROR = -1
        const val STATE_IDLE = 0
        const val STATE_PREPARING = 1
        const val STATE_PREPARED = 2
        const val STATE_PLAYING = 3
        const val STATE_PAUSED = 4
        const val STATE_PLAYBACK_COMPLETED = 5
    }
}
