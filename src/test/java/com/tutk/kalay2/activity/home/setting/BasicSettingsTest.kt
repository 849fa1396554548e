/*
 * Robolectric tests that drive the camera's basic setting screens against the simulated camera
 * that setUp connects. Each test opens a screen, either directly with open or from a hub screen
 * with next. It then waits through idleUntil for the camera's current value to show and changes it
 * through the views. confirm taps the action bar's OK and waits for the success toast. The test
 * then checks the written value in camera.settings, and most tests reopen the screen to see that
 * value read back. tearDown calls DeviceManager.disconnectAll after each test, and setUp connects
 * again before the next one.
 */
package com.tutk.kalay2.activity.home.setting

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay.R
import com.tutk.kalay2.activity.home.setting.fragment.RecordingSettingActivity
import com.tutk.kalay2.activity.home.setting.fragment.SDInfoActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetCloudActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetNightVisionActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetSdInfoActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetStreamCtrlActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetVideoModeActivity
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.connectCamera
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.widget.ActionbarLayout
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import p2p.SimulatedCameras
import java.time.Duration

/** The basic settings of a connected camera (the simulated one): each read from it, changed and sent back. */
@RunWith(RobolectricTestRunner::class)
class BasicSettingsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set anew by setUp for each test; the tests seed it (recordings, sdState) before opening a
     * screen and read its settings map after confirming.
     */
    private lateinit var camera: SimulatedCameras.Camera

    @Before
    fun setUp() {
        KalayApplication.statusCode = 1
        // The screens take no camera argument, so they act on whatever connectCamera has made
        // current for this UID.
        camera = connectCamera("CAM00000000000000001")
    }

    @After
    fun tearDown() = DeviceManager.disconnectAll(true, true)

    /**
     * setup() takes the activity through create, start and resume, so its view model has already
     * sent its first read when this returns.
     */
    private inline fun <reified A : Activity> open(): A = Robolectric.buildActivity(A::class.java).setup().get()

    /** The screen that [from] started last. */
    private inline fun <reified A : Activity> next(from: Activity): A =
        Robolectric.buildActivity(A::class.java, shadowOf(from).nextStartedActivity).setup().get()

    /** Taps OK in the action bar and waits for the camera's answer. */
    private fun BaseActivity<*, *>.confirm() {
        // Cleared first, so a success toast left by an earlier confirm in the same test cannot
        // satisfy the wait below.
        ShadowToast.reset()
        binding.root.findViewById<ActionbarLayout>(R.id.layout_actionbar).bind.tvRight.performClick()
        // The test fails here when idleUntil returns false, that is when no success toast follows
        // this tap.
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_setting_successed) })
    }

    @Test
    fun cloudRecordingSwitchedOn() {
        val screen = open<SetCloudActivity>()
        // The simulated camera starts with cloud recording off, so the screen is ready once the
        // view model holds false.
        assertTrue(idleUntil { screen.viewModel.stateLiveData.value == false })
        // Marked as pressed before the click, as a user's touch would be, in the same way the tap
        // helper in DetectSettingsTest does.
        screen.binding.btnSwitch.isPressed = true
        screen.binding.btnSwitch.performClick()
        screen.confirm()
        assertEquals(1, camera.settings["cloud"])
        // A second screen reads the value back from the camera. Confirming it unchanged must write
        // the same 1 again rather than flip it.
        val again = open<SetCloudActivity>()
        assertTrue(idleUntil { again.binding.btnSwitch.isChecked })
        again.confirm()
        assertEquals(1, camera.settings["cloud"])
    }

    @Test
    fun cloudRecordingSentTwiceShowsNoLateFailure() {
        val screen = open<SetCloudActivity>()
        assertTrue(idleUntil { screen.viewModel.stateLiveData.value == false })
        screen.binding.btnSwitch.isPressed = true
        screen.binding.btnSwitch.performClick()
        // OK twice, past the double-tap guard, before the first send is answered.
        screen.binding.root.findViewById<ActionbarLayout>(R.id.layout_actionbar).bind.tvRight.performClick()
        // The clock moves 600 ms, so the second OK is not dropped as a quick repeat of the first.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        screen.confirm()
        // Runs the main looper on for 11 seconds, so a failure toast scheduled for either send
        // within that span would show before the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertFalse(ShadowToast.showedToast(app.getString(R.string.toast_setting_failed)))
        assertTrue(screen.binding.btnSwitch.isChecked)
        assertEquals(1, camera.settings["cloud"])
    }

    @Test
    fun formattingTheSdCardEmptiesItAndShowsTheResult() {
        // One recording is added so the format has something to remove, which the last assertion
        // checks.
        camera.recordings.add(SimulatedCameras.Recording(System.currentTimeMillis(), 60))
        val hub = open<SetSdInfoActivity>()
        hub.binding.layoutSd.performClick()
        val screen = next<SDInfoActivity>(hub)
        // The simulated card reports 16.0 of 32.0 GB free before the format and all 32.0 GB after
        // it.
        assertTrue(idleUntil { screen.binding.textAvailableSpace.text.toString() == "16.0 GB" })
        assertEquals("32.0 GB", screen.binding.textAllSpace.text.toString())

        screen.binding.layoutSdFormat.performClick()
        // Lets the confirmation dialog show before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { screen.binding.textResult.text.toString() == app.getString(R.string.toast_setting_successed) })
        assertTrue(screen.binding.imageResult.isVisible)
        assertTrue(idleUntil { screen.binding.textAvailableSpace.text.toString() == "32.0 GB" })
        assertTrue(camera.recordings.isEmpty())
    }

    @Test
    fun aCameraWithoutACardShowsNoCardAndNoFormat() {
        // The assertions below show that the screen reads sdState 1 as no card, with the format
        // row hidden.
        camera.sdState = 1
        val screen = open<SDInfoActivity>()
        assertTrue(idleUntil { screen.binding.tvSdState.isVisible })
        assertEquals(app.getString(R.string.text_no_sdcard), screen.binding.tvSdState.text.toString())
        assertFalse(screen.binding.layoutSdFormat.isVisible)
    }

    @Test
    fun recordingModeSetToFullTime() {
        val hub = open<SetSdInfoActivity>()
        hub.binding.layoutRecording.performClick()
        val screen = next<RecordingSettingActivity>(hub)
        // The camera starts in alarm recording with the switch on. Choosing all day writes record
        // 1.
        assertTrue(idleUntil { screen.binding.imageAlarm.isVisible && screen.binding.btnSwitch.isChecked })
        screen.binding.layoutAllDay.performClick()
        screen.confirm()
        assertEquals(1, camera.settings["record"])
        val again = open<RecordingSettingActivity>()
        assertTrue(idleUntil { again.binding.imageAllDay.isVisible && !again.binding.imageAlarm.isVisible })
        again.confirm()
        assertEquals(1, camera.settings["record"])
    }

    @Test
    fun videoQualitySetToSuperHd() {
        val screen = open<SetStreamCtrlActivity>()
        // HD is shown at first; choosing super HD writes quality 1 and reopens with only that mark
        // visible.
        assertTrue(idleUntil { screen.binding.imageHd.isVisible })
        screen.binding.layoutShd.performClick()
        screen.confirm()
        assertEquals(1, camera.settings["quality"])
        val again = open<SetStreamCtrlActivity>()
        assertTrue(idleUntil { again.binding.imageShd.isVisible && !again.binding.imageHd.isVisible })
    }

    @Test
    fun nightVisionSetToOn() {
        val screen = open<SetNightVisionActivity>()
        // Auto is shown at first; choosing On writes nightVision 1.
        assertTrue(idleUntil { screen.binding.imageAuto.isVisible })
        screen.binding.layoutOn.performClick()
        screen.confirm()
        assertEquals(1, camera.settings["nightVision"])
        val again = open<SetNightVisionActivity>()
        assertTrue(idleUntil { again.binding.imageOn.isVisible && !again.binding.imageAuto.isVisible })
    }

    @Test
    fun pictureFlippedAndMirrored() {
        val screen = open<SetVideoModeActivity>()
        assertTrue(idleUntil { screen.binding.imageNormal.isVisible })
        screen.binding.layoutFlipMirror.performClick()
        screen.confirm()
        // Flip and mirror together is written as videoMode 3, starting from normal.
        assertEquals(3, camera.settings["videoMode"])
        val again = open<SetVideoModeActivity>()
        assertTrue(idleUntil { again.binding.imageFlipMirror.isVisible && !again.binding.imageNormal.isVisible })
        again.confirm()
        assertEquals(3, camera.settings["videoMode"])
    }
}
