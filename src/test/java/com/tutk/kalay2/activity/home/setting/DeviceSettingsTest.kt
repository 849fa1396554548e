/*
 * Drives the camera settings screens under Robolectric against a camera connected by UID and,
 * where the server must take part, a StubServer with one signed-in account that owns that camera.
 * Each test connects the camera through connectCamera, builds one settings activity, fills its
 * views and clicks as a user would. It then checks the values the camera reports, the server's
 * device record and the latest toast. Asynchronous work is awaited with idleUntil or by idling the
 * main looper. tearDown disconnects the devices and stops the server after each test.
 */
package com.tutk.kalay2.activity.home.setting

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.tutk.IOTC.KYCamera
import com.tutk.kalay.R
import com.tutk.kalay2.activity.home.setting.fragment.SetOtaInfoActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetPasswordActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetTimeActivity
import com.tutk.kalay2.activity.home.setting.fragment.SetWifiActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.connectCamera
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.signIn
import i4.ApiConfig
import l4.DeviceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import p2p.firmwareVersion
import p2p.deviceModel
import p2p.timeZoneName
import p2p.timeZoneOffset
import p2p.wifiSsid
import r4.SpHelper
import stubserver.StubServer
import java.time.Duration

/** The device settings of the watched camera (the simulated one in stubs/): firmware, password, time zone, Wi-Fi. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsTest {
    /**
     * JUnit builds a new test instance for each test method, so the accounts and devices added in
     * one test are not seen by another.
     */
    private val server = StubServer()

    @Before
    fun setUp() {
        KalayApplication.statusCode = 1
    }

    @After
    fun tearDown() {
        // Devices are disconnected before the server stops, so no camera session opened by
        // connectCamera is left for the next test.
        DeviceManager.disconnectAll(true, true)
        server.stop()
    }

    /** The stand-in services with an account that owns the camera, signed in. */
    private fun startServer() {
        server.accounts.add("amy@example.com", "secret1", "Amy")
        // The camera is registered with the same password the connected camera starts with, as
        // wrongOldPasswordIsRefused shows, so the password test can give it as the old one.
        server.devices.add("amy@example.com", UID, "Camera", "cam-pass")
        // start() returns the address that is stored under the host setting, so the app's requests
        // reach this server; it runs before signIn.
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        server.signIn("amy@example.com", "secret1")
    }

    /**
     * Runs the tasks queued on the main looper, such as dialogs and toasts posted by a click.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun firmwareUpgradesToTheServersVersion() {
        val camera = connectCamera(UID)
        startServer()
        // Offers version 2.1.0 for the camera's own model, so the upgrade is found for this
        // camera.
        server.ota.add(camera.deviceModel, "2.1.0", "https://fw.example/${camera.deviceModel}/2.1.0.bin", 4_194_304, "9e107d9d372bb6826bd81d3542a419d6")
        val screen = Robolectric.buildActivity(SetOtaInfoActivity::class.java).setup()
        // The screen first shows the version the connected camera reports, 1.0.0.
        assertTrue(idleUntil { screen.get().binding.tvVersion.text.contains("1.0.0") })
        // Upgrade and confirm; until the server's firmware is known the screen answers "upgrade failed" and the user taps again.
        assertTrue(idleUntil {
            val toasts = ShadowToast.shownToastCount()
            screen.get().binding.btnUpgrade.performClick()
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            // A new toast means the screen answered with the failure, so the block returns false
            // and idleUntil taps again; no new toast ends the loop.
            ShadowToast.shownToastCount() == toasts
        })
        // The camera itself must report the new version before the screen's reconnect is checked.
        assertTrue(idleUntil { camera.firmwareVersion == "2.1.0" })
        // The page reconnects the camera after 5 s: it shows the new version and its success, and the device manager records it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(idleUntil { screen.get().binding.tvVersion.text.contains("2.1.0") })
        assertEquals(screen.get().getString(R.string.toast_ota_upgrade_successed), ShadowToast.getTextOfLatestToast())
        // The server's device record must also carry the new firmware version.
        assertTrue(idleUntil { server.devices.list("amy@example.com").single().firmwareVersion == "2.1.0" })
    }

    @Test
    fun passwordChangesOnTheCameraAndTheDeviceReconnectsWithIt() {
        val camera = connectCamera(UID)
        startServer()
        val screen = Robolectric.buildActivity(SetPasswordActivity::class.java).setup().get()
        screen.binding.editOldPassword.setText("cam-pass")
        screen.binding.editNewPassword.setText("new-pass-1")
        screen.binding.editConfirmPassword.setText("new-pass-1")
        // tvRight in the action bar submits the three password fields.
        screen.binding.layoutActionbar.bind.tvRight.performClick()
        assertTrue(idleUntil {
            // The device manager's entry must be the very object held as PlayerViewModel.session
            // and must be connected again, which shows that the reconnect used the new password.
            camera.password == "new-pass-1" && server.devices.list("amy@example.com").single().password == "new-pass-1" &&
                DeviceManager.getDeviceInfoFromUDID(UID).let { it === PlayerViewModel.session && it?.status == KYCamera.KY_STATE_CONNECTED }
        })
        assertEquals(screen.getString(R.string.toast_setting_successed), ShadowToast.getTextOfLatestToast())
        // The stored device entry keeps the new password for later connections.
        assertEquals("new-pass-1", DeviceManager.getDeviceInfoFromUDID(UID)!!.password)
    }

    @Test
    fun wrongOldPasswordIsRefused() {
        val camera = connectCamera(UID)
        val screen = Robolectric.buildActivity(SetPasswordActivity::class.java).setup().get()
        screen.binding.editOldPassword.setText("not-the-pass")
        screen.binding.editNewPassword.setText("new-pass-1")
        screen.binding.editConfirmPassword.setText("new-pass-1")
        screen.binding.layoutActionbar.bind.tvRight.performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.toast_old_pwd_error) })
        // A refused change leaves the camera on its first password.
        assertEquals("cam-pass", camera.password)
    }

    @Test
    fun timeZoneIsSetOnTheCamera() {
        val camera = connectCamera(UID)
        val screen = Robolectric.buildActivity(SetTimeActivity::class.java).setup().get()
        val list = screen.binding.listZone
        // The zone list fills asynchronously, so the test waits for more than one entry.
        assertTrue(idleUntil { (list.adapter?.count ?: 0) > 1 })
        // With no zone set yet, the first entry is checked.
        assertEquals(0, list.checkedItemPosition)
        // The row is found by its label prefix, not by a fixed position.
        val newfoundland = (0 until list.adapter.count).first { (list.adapter.getItem(it) as String).startsWith("UTC -03:30") }
        list.performItemClick(null, newfoundland, 0)
        screen.binding.layoutActionbar.bind.tvRight.performClick()
        assertTrue(idleUntil { camera.timeZoneName == "NST" })
        // The offset is in minutes: -3 h 30 min gives -3 × 60 - 30 = -210.
        assertEquals(-210, camera.timeZoneOffset)

        // A fresh screen reads the zone back from the camera and must check the same row.
        val again = Robolectric.buildActivity(SetTimeActivity::class.java).setup().get()
        assertTrue(idleUntil { again.binding.listZone.checkedItemPosition == newfoundland })
    }

    @Test
    fun cameraJoinsTheChosenWifi() {
        val camera = connectCamera(UID)
        val screen = Robolectric.buildActivity(SetWifiActivity::class.java).setup()
        val list = screen.get().binding.listWifi
        // The camera reports three networks.
        assertTrue(idleUntil { (list.adapter?.count ?: 0) == 3 })
        // The network the camera is on starts out checked.
        assertEquals("HomeNet", list.adapter.getItem(list.checkedItemPosition))
        // Position 1 is the network the test joins, as the reopened list confirms.
        list.performItemClick(null, 1, 0)
        screen.get().binding.editPassword.setText("office-pass")
        screen.get().binding.btnJoin.performClick()
        assertTrue(idleUntil { camera.wifiSsid == "Office-5G" })
        // The first screen is torn down before a new one is built, so the second screen reads its
        // state from the camera.
        screen.pause().stop().destroy()

        val again = Robolectric.buildActivity(SetWifiActivity::class.java).setup().get().binding.listWifi
        // The reopened list must have three entries again, with the joined network checked.
        assertTrue(idleUntil { (again.adapter?.count ?: 0) == 3 && again.checkedItemPosition == 1 })
        assertEquals("Office-5G", again.adapter.getItem(1))
    }

    companion object {
        /**
         * The camera's UID, used both to connect it and to register it on the server.
         */
        const val UID = "CAM00000000000000001"
    }
}
