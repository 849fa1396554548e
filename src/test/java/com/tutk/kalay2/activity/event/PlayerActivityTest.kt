/*
 * Runs the player against a StubServer account and a simulated camera, both seeded in setUp with
 * the same device password. Most tests open the player the way a push tap does, through
 * openPlayer. That path builds SplashActivity with the device id, then MainActivity, then
 * PlayerActivity, each from the intent the previous one started. The tests then check connection
 * and playback, the plan text, the live buttons, the settings hub, PTZ moves, password re-entry
 * and the SD tab's recordings by day. reenter keeps the re-entry intent in request, which a test
 * later hands back along with the result.
 */
package com.tutk.kalay2.activity.event

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.tutk.IOTC.KYCamera
import com.tutk.kalay.R
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.home.setting.DeviceSettingsActivity
import com.tutk.kalay2.activity.splash.SplashActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.resetCameras
import com.tutk.kalay2.signIn
import i4.ApiConfig
import l4.DeviceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import p2p.P2PClient
import p2p.SimulatedCameras
import r4.DateFormatter
import r4.SpHelper
import stubserver.StubServer
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import java.io.File

/** Live view of a camera (the simulated one in stubs/), opened by a start for that device. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StubServer()
    private lateinit var camera: SimulatedCameras.Camera
    /**
     * Set by reenter to the intent of the password screen, and passed back to receiveResult along
     * with the result.
     */
    private var request: Intent? = null

    @Before
    fun setUp() {
        resetCameras()
        camera = SimulatedCameras.add(UID, "cam-pass")
        server.accounts.add("amy@example.com", "secret1", "Amy")
        server.devices.add("amy@example.com", UID, "Door", "cam-pass")
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        KalayApplication.statusCode = 1
        server.signIn("amy@example.com", "secret1")
    }

    @After
    fun tearDown() {
        DeviceManager.disconnectAll(true, true)
        server.stop()
    }

    /** The next screen of the app that was started (system screens, such as a permission request, are passed over). */
    private fun nextStarted(): Intent {
        var started: Intent? = null
        // Each call of nextStartedActivity removes the intent it returns. Intents without a
        // component are therefore consumed and skipped until an app screen appears, and started
        // keeps that one.
        idleUntil { shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.also { started = it } != null }
        // Throws if idleUntil gave up before any app screen was started.
        return started!!
    }

    /** A start for the device ("click_udid", as a push tap gives it): splash, main, then its player. */
    private fun openPlayer(): PlayerActivity {
        // Stored before the splash is built; the checks that follow expect the splash to go
        // straight on to MainActivity.
        SpHelper.put("sp_user_first", false)
        Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java).putExtra("click_udid", UID)).setup()
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        val started = nextStarted()
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(PlayerActivity::class.java, started).setup().get()
    }

    private fun PlayerActivity.live() = supportFragmentManager.fragments.filterIsInstance<LiveFragment>().single().requireView()
    private fun PlayerActivity.video() = live().findViewById<IjkVideoView>(R.id.video_view)
    private fun PlayerActivity.status() = live().findViewById<TextView>(R.id.tv_status).text.toString()
    /**
     * The session is read from PlayerViewModel itself rather than from an instance, so no player
     * reference is needed.
     */
    private fun connected() = PlayerViewModel.session?.status == KYCamera.KY_STATE_CONNECTED

    /** Plays the user's part on the re-enter screen the player opened: types [password], taps OK. */
    private fun reenter(player: PlayerActivity, password: String): InputPasswordActivity {
        // Polls until the player has started an activity for a result, and keeps that intent in
        // request.
        idleUntil { shadowOf(player).nextStartedActivityForResult?.intent?.also { request = it } != null }
        assertEquals(InputPasswordActivity::class.java.name, request!!.component!!.className)
        return Robolectric.buildActivity(InputPasswordActivity::class.java, request).setup().get().apply {
            binding.editPwd.setText(password)
            // The right-hand text of the action bar acts as OK.
            binding.layoutActionbar.bind.tvRight.performClick()
        }
    }

    @Test
    fun rightPasswordConnectsAndPlaysLive() {
        // The stored password matches the simulated camera's cam-pass, so no re-entry screen is
        // expected.
        SpHelper.put("sp_device_password$UID", "cam-pass")
        val player = openPlayer()
        assertTrue(idleUntil { connected() && player.video().mCurrentState == IjkVideoView.STATE_PLAYING })
        assertEquals("", player.status())
        assertTrue(player.binding.btnPtz.isEnabled)
        assertEquals("Door", player.binding.tvTitle.text.toString())

        // Logging out closes the device's session.
        DeviceManager.disconnectAll(true, true)
        // A negative session id means the client holds no session for the UID any more.
        assertTrue(idleUntil { P2PClient.getSessionId(UID) < 0 })
    }

    @Test
    fun planOfTheDeviceShowsOnFirstOpen() {
        SpHelper.put("sp_device_password$UID", "cam-pass")
        val plan = server.cloud.addContract("amy@example.com", UID, "605c4339c9f255e8e1e0e24f")
        val player = openPlayer()
        // The plan ends 30 days after its creation: 30 × 86_400_000 = 2_592_000_000 ms. The end is
        // shown to the minute after the valid-period label.
        val expires = DateFormatter.format(plan.created + 30 * 86_400_000L, "yyyy-MM-dd HH:mm")
        assertEquals("${app.getString(R.string.text_valid_period_to)} $expires", player.binding.textPlanDate.text.toString())
    }

    @Test
    fun snapshotRecordListenAndTalkFromTheLiveButtons() {
        SpHelper.put("sp_device_password$UID", "cam-pass")
        val player = openPlayer()
        idleUntil { connected() && player.video().mCurrentState == IjkVideoView.STATE_PLAYING }
        val album = File(app.getExternalFilesDir("album"), UID)
        // Returns the clicked view, so its selected state can be checked after the click.
        fun tap(id: Int) = player.live().findViewById<View>(id).also { it.performClick() }

        tap(R.id.btn_snapshot)
        assertEquals(app.getString(R.string.toast_snapshot_saved), ShadowToast.getTextOfLatestToast())
        val record = tap(R.id.btn_record)
        assertTrue(idleUntil { record.isSelected })
        tap(R.id.btn_record)
        assertTrue(idleUntil { !record.isSelected })
        // One snapshot and one recording are expected in the device's album folder; sorting makes
        // the check independent of the order listFiles returns.
        assertEquals(listOf(".jpg", ".mp4"), album.listFiles()!!.map { "." + it.extension }.sorted())

        val listen = tap(R.id.btn_listen)
        val talk = tap(R.id.btn_talk)
        // Both the buttons' state and the simulated camera's side are checked: the camera must be
        // listening and must have received talk bytes.
        assertTrue(idleUntil { listen.isSelected && talk.isSelected && camera.listening && camera.talkBytes > 0 })
        tap(R.id.btn_talk)
        assertTrue(idleUntil { !talk.isSelected && !camera.talking })
    }

    @Test
    fun settingsButtonOpensTheHubOfTheDeviceSettings() {
        SpHelper.put("sp_device_password$UID", "cam-pass")
        val player = openPlayer()
        player.binding.btnRight.performClick()
        val request = shadowOf(player).nextStartedActivityForResult
        // The settings hub is started for a result with request code 102.
        assertEquals(102, request.requestCode)
        val hub = Robolectric.buildActivity(DeviceSettingsActivity::class.java, request.intent).setup().get()
        assertEquals(12, hub.binding.layoutItems.childCount)
        // The second of the hub's twelve rows opens SetSdInfoActivity.
        hub.binding.layoutItems.getChildAt(1).performClick()
        assertEquals("com.tutk.kalay2.activity.home.setting.fragment.SetSdInfoActivity",
            shadowOf(hub).nextStartedActivity.component!!.className)
    }

    @Test
    fun swipeOnTheVideoAndThePadMoveTheCamera() {
        SpHelper.put("sp_device_password$UID", "cam-pass")
        val player = openPlayer()
        idleUntil { connected() }
        val video = player.video()
        val t = SystemClock.uptimeMillis()
        // A leftward swipe of 200 px on the video at a constant height: down at x 300, move to
        // 200, up at 100.
        listOf(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 100f, 0),
            MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200f, 100f, 0),
            MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100f, 100f, 0)).forEach { video.dispatchTouchEvent(it) }
        // The camera must log exactly 3 then 0 for the swipe, with no other entries.
        assertTrue(idleUntil { camera.ptzMoves.toList() == listOf(3, 0) })

        player.binding.btnPtz.performClick()
        val pad = player.supportFragmentManager.fragments.first { it is r3.CloudSource }.requireView()
        // The pad is given a 200 × 200 layout so that the touch at (100, 10), top centre, falls
        // inside it.
        pad.layout(0, 0, 200, 200)
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100f, 10f, 0))
        // The tap on the pad appends 1 then 0 after the swipe's entries.
        assertTrue(idleUntil { camera.ptzMoves.toList() == listOf(3, 0, 1, 0) })
    }

    @Test
    fun wrongStoredPasswordAsksAgainAndTheRightOneConnects() {
        // This stored password differs from the camera's cam-pass, so the player asks for it
        // again.
        SpHelper.put("sp_device_password$UID", "old-pass")
        val player = openPlayer()
        val input = reenter(player, "cam-pass")
        assertTrue(input.isFinishing)
        // Robolectric does not deliver the finished screen's result on its own, so the test hands
        // RESULT_OK to the player together with the saved request.
        shadowOf(player).receiveResult(request, Activity.RESULT_OK, null)
        assertTrue(idleUntil { connected() && player.video().mCurrentState == IjkVideoView.STATE_PLAYING })
    }

    @Test
    fun withoutAPasswordTheServiceChecksTheOneTyped() {
        val player = openPlayer()
        val wrong = reenter(player, "guess")
        val error = app.getString(R.string.toast_device_password_wrong)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == error })
        // After a wrong password the error toast shows and the screen stays open for another try.
        assertFalse(wrong.isFinishing)

        wrong.binding.editPwd.setText("cam-pass")
        wrong.binding.layoutActionbar.bind.tvRight.performClick()
        assertTrue(idleUntil { wrong.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(wrong).resultCode)
        // The accepted password is kept on the shared session.
        assertEquals("cam-pass", PlayerViewModel.session!!.password)
    }

    @Test
    fun sdTabListsTheRecordingsOfTheChosenDay() {
        SpHelper.put("sp_device_password$UID", "cam-pass")
        val today = DateFormatter.startOfDay(System.currentTimeMillis())
        val yesterday = today - 86_400_000L
        camera.recordings.add(SimulatedCameras.Recording(yesterday + 10 * 3600_000L, 60))
        camera.recordings.add(SimulatedCameras.Recording(yesterday + 11 * 3600_000L, 90))
        // Two recordings fall on yesterday and one a second after today's midnight, so today's
        // rule should hold one part.
        camera.recordings.add(SimulatedCameras.Recording(today + 1000L, 30))
        val player = openPlayer()
        idleUntil { connected() }
        player.binding.btnSd.performClick()
        val list = player.supportFragmentManager.fragments.filterIsInstance<ListFragment>().single()
        assertTrue(idleUntil { list.mViewBinding.timeRule.parts.size == 1 })

        player.binding.btnCalender.performClick()
        val calendar = player.supportFragmentManager.fragments.filterIsInstance<CalendarFragment>().single()
        // The calendar's first child holds one row per day. The second row is expected to be
        // yesterday, with its two recordings.
        val days = (calendar.requireView() as ViewGroup).getChildAt(0) as ViewGroup
        assertTrue(idleUntil { (days.getChildAt(1) as TextView).text.endsWith("· 2 recordings") })
        days.getChildAt(1).performClick()
        assertTrue(idleUntil { list.mViewBinding.timeRule.parts.map { it.startMillis } ==
            listOf(yesterday + 10 * 3600_000L, yesterday + 11 * 3600_000L) })
        // Because the chosen day has recordings, the no-video layout stays hidden.
        assertEquals(View.GONE, list.mViewBinding.layoutNoVideo.visibility)
        assertEquals(app.getString(R.string.text_yesterday), player.binding.tvCalender.text.toString())
    }

    companion object {
        const val UID = "AMY00000000000000001"
    }
}
