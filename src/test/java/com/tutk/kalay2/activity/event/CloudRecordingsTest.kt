/*
 * Seeds a local StubServer with an account, a device, a cloud contract and recordings, then drives
 * the app against it. Each test opens MainActivity and waits until PlanRepository holds the
 * device's plan. It then connects the camera and builds PlayerActivity. One test taps a part on
 * the cloud tab's time rule and checks that the player plays that part's address. The other
 * switches the recording browser to the cloud, downloads one recording into the album and deletes
 * another.
 */
package com.tutk.kalay2.activity.event

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay.R
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.connectCamera
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.resetCameras
import com.tutk.kalay2.signIn
import i4.ApiConfig
import l4.DeviceManager
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import p3.PlanRepository
import r4.DateFormatter
import r4.SpHelper
import stubserver.StubServer
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import java.io.File

/** The cloud recordings of a device with a cloud plan, from the local cloud service, in the player's cloud tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp")
class CloudRecordingsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StubServer()
    private val amy = "amy@example.com"

    @Before
    fun setUp() {
        resetCameras()
        server.accounts.add(amy, "secret1", "Amy")
        server.devices.add(amy, UID, "Door", "cam-pass")
        // The address that server.start() returns is stored as the host setting, so the app's
        // requests in this test go to this stub.
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        KalayApplication.statusCode = 1
        server.signIn(amy, "secret1")
        // Contracts are shared between tests, so they are cleared here. The plan waited for below
        // can then only come from this test's own contract.
        PlanRepository.contracts.clear()
    }

    @After
    fun tearDown() {
        DeviceManager.disconnectAll(true, true)
        server.stop()
    }

    @Test
    fun playerCloudTabShowsTodaysRecordingsAndPlaysOne() {
        server.cloud.addContract(amy, UID, "605c4339c9f255e8e1e0e24f")
        val today = DateFormatter.startOfDay(System.currentTimeMillis())
        server.cloud.addRecording(UID, today + 3600_000L, 60, 1)
        server.cloud.addRecording(UID, today + 7200_000L, 30, 1)
        // This recording starts an hour before today's midnight, so it belongs to yesterday and
        // must be missing from the two parts checked below.
        server.cloud.addRecording(UID, today - 3600_000L, 60)
        // The main screen loads the account's plans.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(idleUntil { PlanRepository.getPlan(UID) != null })

        connectCamera(UID)
        val player = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        player.binding.btnCloud.performClick()
        val rule = player.supportFragmentManager.fragments.filterIsInstance<CloudFragment>().single().mViewBinding.timeRule
        // The width is waited for as well, because the tap position below is scaled by it; at
        // width 0 every tap would land at x = 0.
        assertTrue(idleUntil { rule.parts.size == 2 && rule.width > 0 })
        assertEquals(listOf(today + 3600_000L, today + 7200_000L), rule.parts.map { it.startMillis })

        val part = rule.parts[1]
        // This is the middle of the second part as a share of an 86400-second day. For example,
        // startSecond 7200 and 30 seconds give 7215 / 86400, about 83.5 px on a rule 1000 px wide.
        val x = (part.startSecond + part.seconds / 2f) / 86400f * rule.width
        rule.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, rule.height / 2f, 0))
        val live = player.supportFragmentManager.fragments.filterIsInstance<LiveFragment>().single()
        val video = live.requireView().findViewById<IjkVideoView>(R.id.video_view)
        // The player's source address is read by reflection from its private path field.
        val source = IjkVideoView::class.java.getDeclaredField("path").apply { isAccessible = true }
        assertTrue(idleUntil { source.get(video) == part.sourcePath && video.mCurrentState == IjkVideoView.STATE_PLAYING })
        // The address is the cloud service's, and it serves that recording.
        val body = OkHttpClient().newCall(Request.Builder().url(part.sourcePath).build()).execute().body!!.string()
        // The body must begin with the UID and the start time of the recording two hours after
        // midnight.
        assertTrue(body.startsWith("recording $UID ${today + 7200_000L}"))
    }

    @Test
    fun browserCloudSwitchListsTodaysRecordingsAndDownloadsOne() {
        server.cloud.addContract(amy, UID, "605c4339c9f255e8e1e0e24f")
        val today = DateFormatter.startOfDay(System.currentTimeMillis())
        server.cloud.addRecording(UID, today + 3600_000L, 60, 1)
        server.cloud.addRecording(UID, today + 7200_000L, 30, 1)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(idleUntil { PlanRepository.getPlan(UID) != null })

        connectCamera(UID)
        val player = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        player.binding.btnToDownload.performClick()
        val started = shadowOf(app).nextStartedActivity
        val browser = Robolectric.buildActivity(DownloadActivity::class.java, started).setup().get()
        browser.binding.tvCloud.performClick()
        val all = browser.supportFragmentManager.fragments.filterIsInstance<RecordListFragment>().first()
        val list = all.mViewBinding.recyclerView
        // Rows are touched by index next, so both the adapter count and the laid-out child count
        // must reach 2.
        assertTrue(idleUntil { list.adapter!!.itemCount == 2 && list.childCount == 2 })
        list.getChildAt(1).performLongClick()
        all.mViewBinding.btnDownload.performClick()
        // The download is named after the recording's start time in milliseconds, inside a folder
        // for the UID under the album directory.
        val file = File(app.getExternalFilesDir("album"), "$UID/${today + 7200_000L}.mp4")
        assertTrue(idleUntil { file.exists() })

        // Deleting one: once the service has answered, no spinner stays.
        list.getChildAt(0).performLongClick()
        all.mViewBinding.btnDelete.performClick()
        // Idling the main looper lets the confirmation dialog show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The loading state must also return to false, so a spinner left after the delete fails
        // the test.
        assertTrue(idleUntil { list.adapter!!.itemCount == 1 && browser.viewModel.getLoadingState().value == false })
    }

    companion object {
        const val UID = "CLD00000000000000001"
    }
}
