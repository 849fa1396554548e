/*
 * Runs the camera settings screen against a simulated camera in one long test. It covers the
 * recording mode shown, a time sync, the debug switch saved in the database, and the notification
 * switch registering with a push server. A device row is inserted first so its id ties the
 * DeviceInfo to the database. The camera is connected and channel 0 started before the screen
 * opens, so the screen can query the camera at once.
 */
package com.tutk.kalay

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay.camera.MyCamera
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.resetCameras
import i4.ApiConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import p2p.SimulatedCameras
import r4.SpHelper
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class EditDeviceActivityTest {
    @Test
    fun showsTheCameraSettingsAndSavesChanges() {
        resetCameras()
        val simulated = SimulatedCameras.add("OLDCAM0000000000001", "secret")
        // Recording setting 1 is the value the screen should show as Full time.
        simulated.settings["record"] = 1
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = DatabaseManager(context)
        // Only dev_uid is set. insert returns the new row id, which becomes the device's id and
        // the key the debug_mode query uses.
        val dbid = db.writableDatabase.insert("device", null, ContentValues().apply { put("dev_uid", simulated.uid) })
        val device = DeviceInfo(dbid, "uuid-1", simulated.uid, "Garage", "admin", "secret", 0)
        val camera = MyCamera("uuid-1")
        NewMultiViewActivity.DeviceList.apply { clear(); add(device) }
        NewMultiViewActivity.CameraList.apply { clear(); add(camera) }
        camera.connect(simulated.uid)
        camera.start(0, "admin", "secret")
        // Both the session and channel 0 must be up before the screen opens.
        assertTrue(idleUntil { camera.isSessionConnected() && camera.isChannelConnected(0) })

        val intent = Intent(context, EditDeviceActivity::class.java).putExtra("dev_uuid", "uuid-1")
            .putExtra("dev_uid", simulated.uid).putExtra("dev_nickname", "Garage")
            .putExtra("view_acc", "admin").putExtra("view_pwd", "secret").putExtra("conn_status", "Online")
        val activity = Robolectric.buildActivity(EditDeviceActivity::class.java, intent).setup().get()

        // The camera's recording mode (full time) is shown.
        val recording = activity.findViewById<TextView>(R.id.tvRecording)
        assertTrue(idleUntil { recording.text.toString() == "Full time" })

        // Sync time: the camera takes the phone's clock and the screen says so.
        activity.findViewById<View>(R.id.layout_sync).performClick()
        // Confirms the sync dialog, which is the latest dialog because the click just opened it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOK).performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.tips_edit_camera_success) })
        // The simulated camera records the sync under the timeSync setting.
        assertTrue(simulated.settings["timeSync"] != null)

        // The debug switch is kept with the device in the database.
        activity.findViewById<Switch>(R.id.swDebugMode).performClick()
        // No idling comes before this read, so the click must have written debug_mode to the row
        // at once.
        db.readableDatabase.rawQuery("SELECT debug_mode FROM device WHERE _id = ?", arrayOf(dbid.toString())).use {
            it.moveToFirst()
            assertEquals(1, it.getInt(0))
        }

        // The notification switch maps the camera on the push server (FCM path) and stays on.
        val server = StubServer()
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        SPUtil.put(context, "push_country", "US")
        val notification = activity.findViewById<Switch>(R.id.swNotificationMode)
        notification.performClick()
        val progress = activity.findViewById<TextView>(R.id.progress_txt)
        // Success is judged by the screen's progress text, and the switch must still be on
        // afterwards.
        assertTrue(idleUntil { progress.text.toString() == activity.getString(R.string.tips_edit_camera_success) })
        assertTrue(notification.isChecked)
        server.stop()
    }
}
