/*
 * Connects a simulated camera through connectCamera, without a StubServer, and builds
 * PlayerActivity with no intent. One test lists today's two SD card recordings in the recording
 * browser and downloads one of them into the album. The other takes a snapshot in live view, finds
 * it in the album opened from the mine tab and deletes it there.
 */
package com.tutk.kalay2.activity.event

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.tutk.kalay.R
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.mine.MineFragment
import com.tutk.kalay2.activity.mine.album.AlbumActivity
import com.tutk.kalay2.databinding.FragmentAlbumInfoBinding
import org.robolectric.shadows.ShadowDialog
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.connectCamera
import com.tutk.kalay2.idleUntil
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
import p2p.SimulatedCameras
import r4.DateFormatter
import java.io.File

/** The recordings of a camera: its SD card in the recording browser, and the app's album. */
@RunWith(RobolectricTestRunner::class)
class RecordingsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var camera: SimulatedCameras.Camera

    @Before
    fun setUp() {
        KalayApplication.statusCode = 1
        // connectCamera returns the simulated camera, whose recordings list each test fills in.
        camera = connectCamera(UID)
    }

    @After
    fun tearDown() {
        DeviceManager.disconnectAll(true, true)
    }

    @Test
    fun browserListsTheDaysSdRecordingsAndDownloadsOne() {
        val today = DateFormatter.startOfDay(System.currentTimeMillis())
        camera.recordings.add(SimulatedCameras.Recording(today + 3600_000L, 60))
        camera.recordings.add(SimulatedCameras.Recording(today + 7200_000L, 30))
        val player = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        player.binding.btnToDownload.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DownloadActivity::class.java.name, started.component!!.className)
        val browser = Robolectric.buildActivity(DownloadActivity::class.java, started).setup().get()

        val all = browser.supportFragmentManager.fragments.filterIsInstance<RecordListFragment>().first()
        val list = all.mViewBinding.recyclerView
        // Both the adapter count and the laid-out rows must reach 2, since a row is pressed by
        // index next.
        assertTrue(idleUntil { list.adapter!!.itemCount == 2 && list.childCount == 2 })
        list.getChildAt(1).performLongClick()
        // The long click puts the fragment into selection with that row, the recording two hours
        // after midnight.
        assertTrue(all.hasSelection())
        all.mViewBinding.btnDownload.performClick()
        val file = File(app.getExternalFilesDir("album"), "$UID/${today + 7200_000L}.mp4")
        // Once the download is done, the selection must also be cleared.
        assertTrue(idleUntil { file.exists() && !all.hasSelection() })
    }

    @Test
    fun albumShowsASnapshotTakenInLiveViewAndDeletesIt() {
        val player = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        val live = player.supportFragmentManager.fragments.filterIsInstance<LiveFragment>().single().requireView()
        // The snapshot is taken only once the video is playing.
        assertTrue(idleUntil { live.findViewById<IjkVideoView>(R.id.video_view)!!.mCurrentState == IjkVideoView.STATE_PLAYING })
        live.findViewById<View>(R.id.btn_snapshot)!!.performClick()
        // single() fails unless the device's album folder holds exactly one file.
        val snapshot = File(app.getExternalFilesDir("album"), UID).listFiles()!!.single()

        // The album opens from the mine tab.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Switching to the fourth tab lets its fragment be found under the tag tab3.
        main.select(3)
        (main.supportFragmentManager.findFragmentByTag("tab3") as MineFragment).mViewBinding.tvAlbum.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AlbumActivity::class.java.name, opened.component!!.className)
        val album = Robolectric.buildActivity(AlbumActivity::class.java, opened).setup().get()
        // The rows sit in the first child of the first child of the album frame.
        val rows = (album.binding.layoutFrame.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        assertEquals(1, rows.childCount)
        val row = FragmentAlbumInfoBinding.bind(rows.getChildAt(0))
        // The file name is the snapshot time in milliseconds, and the row title shows that time to
        // the second.
        assertEquals(DateFormatter.format(snapshot.nameWithoutExtension.toLong(), "yyyy-MM-dd HH:mm:ss"), row.tvTitle.text.toString())

        row.btnLeft.performClick()
        album.binding.btnDelete.performClick()
        // Idling lets the delete confirmation dialog show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming must remove both the file and its row.
        assertTrue(idleUntil { !snapshot.exists() && rows.childCount == 0 })
    }

    companion object {
        const val UID = "REC00000000000000001"
    }
}
