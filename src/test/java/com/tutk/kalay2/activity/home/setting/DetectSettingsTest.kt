/*
 * Robolectric tests of the motion detection, smart detection and sleep mode screens, run against a
 * simulated camera connected under UID. The tap helper waits 600 ms of looper time before each
 * press so that ClickGuard does not drop it, and setUp empties ClickGuard's remembered taps. Each
 * screen test first seeds the camera's detections or sleepTasks, then opens the screen and waits
 * for the camera's values to show. It changes views and taps OK, then checks what reached the
 * camera, the cached copy in SpHelper and the toast. The sleep tests run the task editor as a
 * separate activity. editor and takeResult hand its request and result between the two activities
 * by hand. The last two tests check the hub's routing and the packet codecs directly.
 */
package com.tutk.kalay2.activity.home.setting

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import com.tutk.IOTC.KYCamera
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.activity.home.setting.fragment.SetDormancyActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetDormancyTaskActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetIntelligentDetectActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetMotionDetectActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.connectCamera
import com.tutk.kalay2.databinding.HolderDormancyTaskBinding
import com.tutk.kalay2.idleUntil
import detect.MotionDetectType
import ioctrl.DetectState
import ioctrl.DetectStateCodec
import ioctrl.IOCtrlType
import ioctrl.IOCtrlType.TimeOfDay
import ioctrl.MotionDetectCodec
import l4.DeviceManager
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import p2p.Detection
import p2p.SimulatedCameras
import p2p.SleepTask
import p2p.detections
import p2p.sleepTasks
import protocol.DormancyPacket
import protocol.DormancyTask
import r4.SpHelper
import util.ClickGuard
import java.time.Duration

/**
 * The detection and sleep settings of the device being watched (a simulated camera): each screen
 * shows what the camera has, and what the user changes reaches the camera.
 */
@RunWith(RobolectricTestRunner::class)
class DetectSettingsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Replaced in setUp; tests edit its detections and sleepTasks maps and lists, which the
     * screens then read and write.
     */
    private lateinit var camera: SimulatedCameras.Camera

    @Before
    fun setUp() {
        // Set before connectCamera in every test, as BasicSettingsTest also does.
        KalayApplication.statusCode = 1
        // ClickGuard remembers taps by view id across tests, on a clock each test starts again.
        (ClickGuard::class.java.getDeclaredField("lastClicks").apply { isAccessible = true }.get(ClickGuard) as MutableMap<*, *>).clear()
        camera = connectCamera(UID)
    }

    @After
    fun tearDown() {
        // Disconnects after each test so that setUp's connect for the next test does not meet a
        // live session.
        DeviceManager.disconnectAll(true, true)
    }

    /** A user's tap: a while after the last one (ClickGuard drops quick repeats), pressed while it runs. */
    private fun tap(view: View) {
        // Advancing the looper also runs anything still pending from the previous action before
        // the new press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.isPressed = true
        view.performClick()
        // The press is cleared so the view is unpressed again before the next tap or programmatic
        // change.
        view.isPressed = false
    }

    /**
     * Null when no toast has been shown yet, so comparisons with an expected string then fail
     * rather than throw.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    // ---- Motion detection ----------------------------------------------------------------------

    @Test
    fun motionDetectionShowsTheCameraLevelAndWritesTheOneChosen() {
        // Seeded before the screen opens, so its first read sees the switch on at level 75.
        camera.detections[MotionDetectType.MOTION_DETECTION] = Detection(true, 75)
        val screen = Robolectric.buildActivity(SetMotionDetectActivity::class.java).setup().get()
        val b = screen.binding
        // Level 75 shows the high mark; the sensitivity rows are visible only while the switch is
        // on.
        assertTrue(idleUntil { b.btnSwitch.isChecked && b.imageHight.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, b.layoutSensitivity.visibility)
        // Reading the camera also caches its level in SpHelper under a key that carries the UID.
        assertEquals(75, SpHelper.get<Int>("sp_device_sensitivity$UID", 0))

        tap(b.layoutLow)
        assertEquals(View.VISIBLE, b.imageLow.visibility)
        assertEquals(View.GONE, b.imageHight.visibility)
        assertEquals(75, camera.detections[0]!!.sensitivity) // staged until OK
        tap(b.layoutActionbar.bind.tvRight)
        assertTrue(idleUntil { camera.detections[0]!!.sensitivity == 25 && toast() == app.getString(R.string.toast_setting_successed) })
        assertEquals(25, SpHelper.get<Int>("sp_device_sensitivity$UID", 0))

        // Off, then on again: the last level comes back.
        tap(b.btnSwitch)
        assertEquals(View.GONE, b.layoutSensitivity.visibility)
        tap(b.layoutActionbar.bind.tvRight)
        assertTrue(idleUntil { !camera.detections[0]!!.on })
        assertEquals(25, SpHelper.get<Int>("sp_device_sensitivity$UID", 0))
        tap(b.btnSwitch)
        assertEquals(View.VISIBLE, b.layoutSensitivity.visibility)
        assertEquals(View.VISIBLE, b.imageLow.visibility)
        tap(b.layoutActionbar.bind.tvRight)
        assertTrue(idleUntil { camera.detections[0]!!.on })
        assertEquals(25, camera.detections[0]!!.sensitivity)
    }

    @Test
    fun motionDetectionOffOnTheCameraShowsTheSwitchOff() {
        camera.detections[MotionDetectType.MOTION_DETECTION] = Detection(false, 50)
        val screen = Robolectric.buildActivity(SetMotionDetectActivity::class.java).setup().get()
        // With motion detection off, the view model holds level 0. The switch is unchecked and the
        // sensitivity rows are hidden.
        assertTrue(idleUntil { screen.viewModel.levelLiveData.value == 0 })
        assertFalse(screen.binding.btnSwitch.isChecked)
        assertEquals(View.GONE, screen.binding.layoutSensitivity.visibility)
    }

    // ---- Smart detection -----------------------------------------------------------------------

    @Test
    fun smartDetectionShowsTheKindsTheCameraOffersAndWritesTheChangedOnes() {
        // Without the pet kind in the camera's detections, the screen hides its row. The other
        // four kinds stay visible.
        camera.detections.remove(MotionDetectType.PET_DETECTION)
        val screen = Robolectric.buildActivity(SetIntelligentDetectActivity::class.java).setup().get()
        val b = screen.binding
        val ok = b.layoutActionbar.bind.tvRight
        assertTrue(idleUntil { b.itemMotion.root.visibility == View.VISIBLE })
        // The model name comes from the simulated camera's profile, so this confirms that the
        // screen read the device before building its rows.
        assertEquals("KALAY-PTZ", screen.viewModel.profile?.description?.model)
        assertEquals(View.GONE, b.itemPet.root.visibility)
        listOf(b.itemHumanoid, b.itemCry, b.itemFall).forEach { assertEquals(View.VISIBLE, it.root.visibility) }
        assertEquals(app.getString(R.string.text_cry_detection), b.itemCry.tvName.text.toString())
        assertTrue(b.itemMotion.btnSwitch.isChecked)
        assertTrue(b.itemHumanoid.btnSwitch.isChecked)
        assertFalse(b.itemCry.btnSwitch.isChecked)
        assertTrue(b.rbMiddle.isChecked)
        assertEquals(View.VISIBLE, b.layoutSensitivity.visibility)
        assertFalse(ok.isEnabled)

        tap(b.itemCry.btnSwitch)
        tap(b.rbHigh)
        assertTrue(ok.isEnabled)
        tap(ok)
        // Slot 2 is the cry switch that was tapped, and choosing high writes 75 into the motion
        // slot (0). Both go out from one OK.
        assertTrue(idleUntil { camera.detections[2]!!.on && camera.detections[0]!!.sensitivity == 75 })
        // After a successful write, OK is disabled again because the screen now matches the
        // camera.
        assertTrue(idleUntil { toast() == app.getString(R.string.toast_setting_successed) && !ok.isEnabled })
        // Humanoid (slot 1) was not touched and stays on.
        assertTrue(camera.detections[1]!!.on)

        // Motion off hides the sensitivity.
        tap(b.itemMotion.btnSwitch)
        // Turning motion off hides the sensitivity, as on the motion screen, and OK then writes
        // the motion slot off.
        assertEquals(View.GONE, b.layoutSensitivity.visibility)
        tap(ok)
        assertTrue(idleUntil { !camera.detections[0]!!.on && !ok.isEnabled })
    }

    @Test
    fun smartDetectionKindTheCameraRefusesGoesBack() {
        val screen = Robolectric.buildActivity(SetIntelligentDetectActivity::class.java).setup().get()
        val b = screen.binding
        assertTrue(idleUntil { b.itemFall.root.visibility == View.VISIBLE })
        // Removed after the screen has shown the fall row, so the row stays visible but the camera
        // no longer accepts it.
        camera.detections.remove(MotionDetectType.FALL_RECOGNITION) // the camera stops offering it
        tap(b.itemFall.btnSwitch)
        tap(b.itemHumanoid.btnSwitch)
        tap(b.layoutActionbar.bind.tvRight)
        // The failure toast puts the refused kind's name before the generic failure text,
        // separated by a space.
        val refused = app.getString(R.string.text_fall_detection) + " " + app.getString(R.string.toast_setting_failed)
        assertTrue(idleUntil { toast() == refused })
        // The refused switch reverts, while humanoid, tapped from on to off in the same send, is
        // written and stays off.
        assertFalse(b.itemFall.btnSwitch.isChecked)
        assertFalse(camera.detections[1]!!.on) // humanoid went through
        assertFalse(b.itemHumanoid.btnSwitch.isChecked)
    }

    // ---- Sleep mode ----------------------------------------------------------------------------

    private fun SetDormancyActivity.rows() = (0 until binding.layoutTasks.childCount).map {
        // Each child of the task list is bound as one task row, in list order.
        HolderDormancyTaskBinding.bind(binding.layoutTasks.getChildAt(it))
    }

    /** Opens the task editor the sleep screen started; returns the request and the editor. */
    private fun SetDormancyActivity.editor(): Pair<Intent, SetDormancyTaskActivity> {
        // Taken from the activities started for a result, so the test has the same intent to pass
        // back in takeResult.
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(SetDormancyTaskActivity::class.java.name, request.intent.component!!.className)
        return request.intent to Robolectric.buildActivity(SetDormancyTaskActivity::class.java, request.intent).setup().get()
    }

    /** The editor's answer handed to the sleep screen, as Android does when the editor finishes. */
    private fun SetDormancyActivity.takeResult(request: Intent, editor: SetDormancyTaskActivity) {
        // The editor must have finished itself, which OK and delete do, before its result means
        // anything.
        assertTrue(editor.isFinishing)
        val shadow = shadowOf(editor)
        // Delivers the editor's result code and intent to the sleep screen, which updates its
        // staged list from them.
        shadowOf(this).receiveResult(request, shadow.resultCode, shadow.resultIntent)
    }

    @Test
    fun sleepModeShowsTheScheduleAndWritesTheSwitchWithTheEditedTasks() {
        // Task 01:00 to 06:30 every day, on, shown as "01:00 - 06:30" in the single row.
        camera.sleepTasks.add(SleepTask(1, 0, 6, 30, DormancyTask.EVERY_DAY, true))
        val screen = Robolectric.buildActivity(SetDormancyActivity::class.java).setup().get()
        val ok = screen.binding.layoutActionbar.bind.tvRight
        assertTrue(idleUntil { screen.rows().size == 1 })
        assertEquals("01:00 - 06:30", screen.rows()[0].tvTime.text.toString())
        assertEquals(app.getString(R.string.dormancy_every_day), screen.rows()[0].tvDays.text.toString())
        assertTrue(screen.rows()[0].btnSwitch.isChecked)
        // The camera's sleep state is off while it has a task, so the main switch is unchecked.
        assertFalse(screen.binding.itemSleep.btnSwitch.isChecked)
        assertEquals(View.GONE, screen.binding.tvEmpty.visibility)
        assertFalse(ok.isEnabled)

        // A new task, 13:15 to 18:00 on weekdays.
        tap(screen.binding.tvAdd)
        val (request, editor) = screen.editor()
        assertEquals(View.GONE, editor.binding.tvDelete.visibility)
        tap(editor.binding.layoutStart)
        assertEquals(View.VISIBLE, editor.binding.layoutPicker.visibility)
        // The pickers are set directly and applied by tapping done, which closes the picker and
        // writes the start text.
        editor.binding.npHour.value = 13
        editor.binding.npMinute.value = 15
        tap(editor.binding.tvPickerDone)
        assertEquals(View.GONE, editor.binding.layoutPicker.visibility)
        assertEquals("13:15", editor.binding.tvStartTime.text.toString())
        assertEquals("18:00", editor.binding.tvEndTime.text.toString())
        val days = (0 until 7).map { editor.binding.layoutDays.getChildAt(it) as CheckBox }
        assertTrue(days.all { it.isChecked })
        tap(days[0]) // Sunday
        tap(days[6]) // Saturday
        assertEquals(listOf(false, true, true, true, true, true, false), days.map { it.isChecked })
        tap(editor.binding.layoutActionbar.bind.tvRight)
        screen.takeResult(request, editor)

        assertEquals(2, screen.rows().size)
        assertEquals("13:15 - 18:00", screen.rows()[1].tvTime.text.toString())
        assertTrue(ok.isEnabled)
        assertTrue(camera.sleepTasks.size == 1) // staged until OK
        tap(screen.binding.itemSleep.btnSwitch)
        tap(ok)
        // Turning sleep on and confirming sends the state and both tasks together. The camera then
        // holds the original task and the new one.
        assertTrue(idleUntil { camera.sleeping && camera.sleepTasks.size == 2 })
        assertEquals(SleepTask(13, 15, 18, 0, 0x3E, true), camera.sleepTasks[1])
        assertTrue(idleUntil { toast() == app.getString(R.string.toast_setting_successed) && !ok.isEnabled })
        // The written schedule is also cached in SpHelper as JSON, with the new task's minute
        // under startTimeM.
        assertTrue(SpHelper.getString("sp_device_dormancy$UID", "").contains("\"startTimeM\":15"))

        // Delete the first task, turn the other off.
        tap(screen.rows()[0].root)
        val (request2, editor2) = screen.editor()
        // The editor opened from row 0 shows that task's own start, 01:00, and offers delete.
        assertEquals("01:00", editor2.binding.tvStartTime.text.toString())
        assertEquals(View.VISIBLE, editor2.binding.tvDelete.visibility)
        tap(editor2.binding.tvDelete)
        screen.takeResult(request2, editor2)
        assertEquals(1, screen.rows().size)
        tap(screen.rows()[0].btnSwitch)
        tap(ok)
        // Delete and the row switch are staged; one OK then leaves the camera with only the 13:15
        // task, off, while sleep stays on.
        assertTrue(idleUntil { camera.sleepTasks == listOf(SleepTask(13, 15, 18, 0, 0x3E, false)) })
        assertTrue(camera.sleeping)

        // The live view's sleep toggle (no tasks) changes only the sleep state.
        PlayerViewModel.session!!.camera.KY_SendIOCtrlToChannel(IOCtrlType.SET_SLEEP_REQ, IOCtrlType.SleepRequest.create(false))
        assertTrue(idleUntil { !camera.sleeping })
        // A set without tasks leaves the camera's task list as it was.
        assertEquals(listOf(SleepTask(13, 15, 18, 0, 0x3E, false)), camera.sleepTasks)
    }

    @Test
    fun taskEditorRefusesAnEndBeforeTheStart() {
        val editor = Robolectric.buildActivity(SetDormancyTaskActivity::class.java,
            SetDormancyTaskActivity.intent(app, -1, null)).setup().get()
        // A start of 20:00 against the new task's end of 18:00 puts the end before the start.
        tap(editor.binding.layoutStart)
        editor.binding.npHour.value = 20
        tap(editor.binding.tvPickerDone)
        tap(editor.binding.layoutActionbar.bind.tvRight)
        assertTrue(idleUntil { toast() == app.getString(R.string.dormancy_end_after_start) })
        // The error toast shows and the editor stays open, so no result goes back.
        assertFalse(editor.isFinishing)
    }

    @Test
    fun sleepModeOfACameraNotConnectedShowsTheLastKnownState() {
        // Disconnected and marked KY_STATE_NONE before opening, so the screen falls back to the
        // SpHelper cache instead of asking the camera.
        DeviceManager.disconnectAll(true, true)
        PlayerViewModel.session!!.status = KYCamera.KY_STATE_NONE
        // Cached sleepState 1 with one task, 08:05 to 09:00, which the offline screen must show as
        // is.
        SpHelper.put("sp_device_dormancy$UID", """{"sleepState":1,"list":[{"startTimeH":8,"startTimeM":5,"endTimeH":9,"endTimeM":0,"executionTime":2,"isOn":1}]}""")
        val offline = Robolectric.buildActivity(SetDormancyActivity::class.java).setup().get()
        assertTrue(offline.binding.itemSleep.btnSwitch.isChecked)
        assertEquals("08:05 - 09:00", offline.rows().single().tvTime.text.toString())
    }

    // ---- The hub and the byte layouts ----------------------------------------------------------

    @Test
    fun hubOpensTheDetectionAndSleepScreens() {
        val hub = Robolectric.buildActivity(DeviceSettingsActivity::class.java).setup().get()
        // Rows 5, 6 and 7 of the hub's item list open these screens, in this order.
        for ((row, screen) in listOf(5 to SetMotionDetectActivity::class.java, 6 to SetIntelligentDetectActivity::class.java,
                7 to SetDormancyActivity::class.java)) {
            tap(hub.binding.layoutItems.getChildAt(row))
            val started = shadowOf(hub).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            // Each started screen is built from the hub's intent to check that it sets up from it.
            Robolectric.buildActivity(screen, started).setup()
        }
    }

    @Test
    fun sleepToggleIsADormancySetWithoutTasks() {
        // The sleep toggle's bytes equal a dormancy packet with the state given and a null task
        // list, and parse back to sleep state 1.
        assertArrayEquals(DormancyPacket.encode(0, 1, null), IOCtrlType.SleepRequest.create(true))
        assertEquals(1, DormancyPacket.parse(IOCtrlType.SleepRequest.create(true)).sleepState)
        val task = DormancyTask(TimeOfDay.of(7, 45), TimeOfDay.of(23, 59), 0x41, 1)
        val packet = DormancyPacket.parse(DormancyPacket.encode(0, 0, listOf(task)))
        // One task gives a 36-byte packet, so the header plus one task is 12 + 24.
        assertEquals(12 + 24, DormancyPacket.encode(0, 0, listOf(task)).size)
        assertEquals("07:45", packet.tasks.single().startTime.toTime(false))
        // toTime(false) gives hours and minutes, and toTime(true) adds seconds.
        assertEquals("23:59:00", packet.tasks.single().endTime.toTime(true))
        assertEquals(0x41, packet.tasks.single().executionTime)
        // A count larger than the payload holds reads only the tasks there are.
        val cut = DormancyPacket.encode(0, 0, listOf(task, task)).copyOf(12 + 24 + 10)
        assertEquals(1, DormancyPacket.parse(cut).tasks.size)

        val set = MotionDetectCodec.build(0, listOf(DetectState(MotionDetectType.CRY_DETECTED, 1, 0)))
        // CRY_DETECTED is built into the set packet as type 2, which parsing gives back.
        assertEquals(listOf(DetectState(2, 1, 0)), DetectStateCodec.parse(set).items)
        // Three bytes give no items rather than an exception.
        assertTrue(DetectStateCodec.parse(ByteArray(3)).items.isEmpty())
    }

    companion object {
        /**
         * Used both to connect and in the SpHelper keys that the screens cache under.
         */
        private const val UID = "DETECT00000000000001"
    }
}
