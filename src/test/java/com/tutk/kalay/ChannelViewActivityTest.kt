/*
 * Opens the DVR channel grid against a simulated camera and checks three things: the channel names
 * stored in the database once the camera answers, the live view a tapped tile starts, and the
 * error panel shown for a wrong password. open fills the static device, camera and channel lists
 * before starting the screen. It must run after resetCameras, which clears what earlier tests
 * left.
 */
package com.tutk.kalay

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay.camera.MyCamera
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.resetCameras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import p2p.SimulatedCameras

@RunWith(RobolectricTestRunner::class)
class ChannelViewActivityTest {
    /** The grid's tiles that show a channel, by their channel name. */
    private fun tiles(view: View): List<TextView> = when {
        // Only visible name views count, so hidden tiles are not taken as channels. The walk is
        // depth first, so the list follows layout order.
        view.id == R.id.channel_name && view.visibility == View.VISIBLE -> listOf(view as TextView)
        view is ViewGroup -> (0 until view.childCount).flatMap { tiles(view.getChildAt(it)) }
        else -> emptyList()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The grid of the DVR [uid], opened with the view password [password]. */
    private fun open(uid: String, password: String): ChannelViewActivity {
        // The camera goes into CameraList and the device into DeviceList under the same uuid that
        // the intent carries.
        val camera = MyCamera("uuid-dvr").apply { connect(uid) }
        NewMultiViewActivity.isRunSoft = false
        NewMultiViewActivity.DeviceList.apply { clear(); add(DeviceInfo(1, "uuid-dvr", uid, "Shop", "admin", password, 2)) }
        NewMultiViewActivity.CameraList.apply { clear(); add(camera) }
        InitCamActivity.AllChannelArrayList.apply { clear(); add(InitCamActivity.DeviceChannels(uid)) }
        val intent = Intent(context, ChannelViewActivity::class.java).putExtra("dev_uuid", "uuid-dvr")
            .putExtra("dev_uid", uid).putExtra("dev_nickname", "Shop")
            .putExtra("view_acc", "admin").putExtra("view_pwd", password)
        return Robolectric.buildActivity(ChannelViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheDvrChannelsAndOpensTheTappedOne() {
        resetCameras()
        val simulated = SimulatedCameras.add("DVRCAM0000000000001", "secret12")
        // The simulated DVR reports four channels, matching the four names stored below.
        simulated.settings["channels"] = 4
        val names = listOf("Gate", "Yard", "Shop", "Hall")
        // Each name is stored for the camera's uid with its index passed as both numeric
        // arguments, and use closes the database afterwards.
        DatabaseManager(context).use { db -> names.forEachIndexed { i, name -> db.addChannel(simulated.uid, name, i, i) } }
        val activity = open(simulated.uid, "secret12")
        val root = activity.window.decorView

        // Once the camera answers, the first page shows its four channels.
        assertTrue(idleUntil { tiles(root).map { it.text.toString() } == names })
        // After the names first match, time passes and the looper runs again, so a later redraw
        // that changed the names would fail the second check.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(names, tiles(root).map { it.text.toString() })

        // A tap on the third opens its live view on channel 2.
        (tiles(root)[2].parent as View).findViewById<View>(R.id.hard_monitor).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.tutk.kalay.DvrLiveViewActivity", started.intent.component?.className)
        // The third tile has index 2, and the live view is started for a result with that channel
        // number.
        assertEquals(2, started.intent.getIntExtra("camera_channel", -1))
    }

    @Test
    fun aWrongPasswordShowsItsPanel() {
        resetCameras()
        // The device's view password differs from the simulated camera's password, and that
        // mismatch should bring up the error panel.
        val error = open(SimulatedCameras.add("DVRCAM0000000000002", "secret12").uid, "wrong123").findViewById<View>(R.id.layout_err)
        assertTrue(idleUntil { error.visibility == View.VISIBLE })
        // The panel is checked again after time passes, so it must stay shown rather than appear
        // only briefly.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, error.visibility)
    }
}
