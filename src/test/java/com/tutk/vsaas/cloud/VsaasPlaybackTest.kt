/*
 * Robolectric tests of playing back a cloud event clip. Each test runs against a stub server
 * seeded with one account, one camera, an event-plan contract and one event item. setUp starts the
 * server, stores its URL as the app's host, signs in and points the playback domain at the same
 * server over https. tearDown resets that static state before stopping the server. openAndConfirm
 * is the shared path: open the event list, tap its only row, build the playback screen from the
 * intent the list started, tap a button once it is enabled, then confirm the dialog.
 */
package com.tutk.vsaas.cloud

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.signInVsaas
import com.tutk.vsaas.cloud.activity.VsaasMainActivity
import com.tutk.vsaas.cloud.activity.event.VsaasEventListActivity
import com.tutk.vsaas.cloud.activity.event.VsaasPlaybackActivity
import i4.ApiConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import r4.SpHelper
import stubserver.StubServer
import java.io.File

/** Playback of an event clip of a camera with an event plan: download it, delete it. */
@RunWith(RobolectricTestRunner::class)
class VsaasPlaybackTest {
    private val server = StubServer()
    private val amy = "amy@example.com"
    private val uid = "ABCDEFGHJKLMNPRSTUV1"
    /**
     * An hour before now; it is the seeded item's time, and the download test expects it again in
     * the file name.
     */
    private val time = System.currentTimeMillis() - 3600_000L

    @Before
    fun setUp() {
        server.selvoVo.addAccount(amy, "secret1", "Amy")
        server.selvoVo.addDevice(amy, uid, "Door", "cam-pass")
        server.selvoVo.addContract(amy, server.selvoVo.addProduct("Event 30 days", "[\"EVENT\"]", 30), uid)
        server.selvoVo.addItem("event/generals", uid, 2, time)
        // start() returns the server's base URL, which is stored as the host before sign-in runs.
        val base = server.start()
        SpHelper.put(ApiConfig.HOST_SETTING, base)
        server.signInVsaas(amy, "secret1")
        VsaasMainActivity.PLAYBACK_DOMAIN = base.replace("http://", "https://")
    }

    @After
    fun tearDown() {
        // The host setting, login token and playback domain are static, so they are cleared here
        // to keep one test's sign-in out of the next.
        SpHelper.put(ApiConfig.HOST_SETTING, null)
        VsaasMainActivity.login.user.Token = null
        VsaasMainActivity.PLAYBACK_DOMAIN = null
        server.stop()
    }

    /** Opens the clip from the camera's event list (mode 1) as a user would, taps [button] and confirms. */
    private fun openAndConfirm(button: Int): Activity {
        val listIntent = Intent(ApplicationProvider.getApplicationContext(), VsaasEventListActivity::class.java)
            .putExtra("uid", uid).putExtra("nickname", "Door").putExtra("channel", 0).putExtra("mode", 1)
        val events = Robolectric.buildActivity(VsaasEventListActivity::class.java, listIntent).setup().get()
        val list = events.findViewById<RecyclerView>(R.id.recyclerview)
        // Clicking needs a bound row, so this waits until the list holds exactly the one seeded
        // event and row 0 has a view holder.
        assertTrue(idleUntil { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The list starts playback for a result, and Robolectric does not launch it; the recorded
        // intent is used to build the playback screen by hand.
        val intent = shadowOf(events).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(VsaasPlaybackActivity::class.java, intent).setup().get()
        val view = activity.findViewById<ImageButton>(button)
        assertTrue(idleUntil { view.isEnabled })
        view.performClick()
        // The button opens a dialog, and tapping its right button confirms the action.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_right).performClick()
        return activity
    }

    @Test
    fun downloadSavesTheClip() {
        // Storage permission is granted before the screen opens, since the download writes a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = openAndConfirm(R.id.btn_download)
        val done = activity.getString(R.string.vsaas_txtDownloadFinish)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == done })
        // The clip is expected in the app's external Movies folder, named from the uid, 0 and the
        // item time joined by underscores.
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "${uid}_0_$time.mp4")
        assertTrue(file.length() > 0)
    }

    @Test
    fun deleteRemovesTheEventOnTheServer() {
        val activity = openAndConfirm(R.id.btn_delete)
        // A confirmed delete closes the screen with RESULT_OK, and the server then holds no event
        // item start for the camera.
        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(emptyList<Long>(), server.selvoVo.itemStarts("event/generals", uid))
    }
}
