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
        view.id == R.id.channel_name && view.visibility == View.VISIBLE -> listOf(view as TextView)
        view is ViewGroup -> (0 until view.childCount).flatMap { tiles(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheDvrChannelsAndOpensTheTappedOne() {
        resetCameras()
        val simulated = SimulatedCameras.add("DVRCAM0000000000001", "secret12")
        simulated.settings["channels"] = 4
        val context = ApplicationProvider.getApplicationContext<Context>()
        val names = listOf("Gate", "Yard", "Shop", "Hall")
        DatabaseManager(context).use { db -> names.forEachIndexed { i, name -> db.addChannel(simulated.uid, name, i, i) } }
        val camera = MyCamera("uuid-dvr").apply { connect(simulated.uid) }
        NewMultiViewActivity.isRunSoft = false
        NewMultiViewActivity.DeviceList.apply { clear(); add(DeviceInfo(1, "uuid-dvr", simulated.uid, "Shop", "admin", "secret12", 2)) }
        NewMultiViewActivity.CameraList.apply { clear(); add(camera) }
        InitCamActivity.AllChannelArrayList.apply { clear(); add(InitCamActivity.DeviceChannels(simulated.uid)) }

        val intent = Intent(context, ChannelViewActivity::class.java).putExtra("dev_uuid", "uuid-dvr")
            .putExtra("dev_uid", simulated.uid).putExtra("dev_nickname", "Shop")
            .putExtra("view_acc", "admin").putExtra("view_pwd", "secret12")
        val activity = Robolectric.buildActivity(ChannelViewActivity::class.java, intent).setup().get()
        val root = activity.window.decorView

        // Once the camera answers, the first page shows its four channels.
        assertTrue(idleUntil { tiles(root).map { it.text.toString() } == names })
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(names, tiles(root).map { it.text.toString() })

        // A tap on the third opens its live view on channel 2.
        (tiles(root)[2].parent as View).findViewById<View>(R.id.hard_monitor).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.tutk.kalay.DvrLiveViewActivity", started.intent.component?.className)
        assertEquals(2, started.intent.getIntExtra("camera_channel", -1))
    }
}
