/*
 * Runs the messages tab of the main screen against a StubServer that holds two accounts, so each
 * test checks what one signed-in account sees. Setup seeds accounts, devices and timed events, and
 * stores the server's address as the API host before any screen is built. Each test then signs in,
 * builds MainActivity and reaches the message list through openMessages. Rows are read back
 * through HolderEventMsgBinding, and shown() turns each row into its name and hint text so the
 * list can be compared as a list of strings.
 */
package com.tutk.kalay2.activity.msg

import android.app.Activity
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import com.tutk.kalay.R
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.msg.fragment.MsgListFragment
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.databinding.HolderEventMsgBinding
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import r4.SpHelper
import stubserver.StubServer
import java.io.ByteArrayOutputStream

/** The messages tab of the main screen against the local event-message service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MessagesTest {
    private val server = StubServer()
    /**
     * The time is read once per test instance, so the seeded event times and the read check at the
     * end of the first test name the same instant.
     */
    private val now = System.currentTimeMillis()
    private val door = "AMY0000000000001"
    private val hall = "AMY0000000000002"

    @Before
    fun startServer() {
        server.accounts.add("amy@example.com", "secret1", "Amy")
        server.accounts.add("bob@example.com", "secret2", "Bob")
        server.devices.add("amy@example.com", door, "Door")
        server.devices.add("amy@example.com", hall, "Hall")
        server.devices.add("bob@example.com", "BOB0000000000001", "Garden")
        // Times are offsets from now in milliseconds: 3 * 3600_000L is three hours back, so this
        // sound is Amy's oldest event.
        server.events.add("amy@example.com", door, now - 3 * 3600_000L, "sound")
        server.events.add("amy@example.com", door, now - 3600_000L, "motion")
        server.events.add("amy@example.com", hall, now - 2 * 3600_000L, "humanoid", picture = picture())
        // Bob's event is the newest of all at ten minutes back, yet Amy's list must still hold
        // only her three events.
        server.events.add("bob@example.com", "BOB0000000000001", now - 600_000L, "motion")
        // This is sent as a notification, not added as an event, and the first test expects
        // exactly three rows, so it does not appear in the list.
        server.events.notify("amy@example.com", now - 60_000L, "deviceOffline", mapOf("whom" to "Door"))
        // The address that start() returns is stored under the host setting before any activity is
        // built.
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        KalayApplication.statusCode = 1
    }

    @After
    fun stopServer() = server.stop()

    /**
     * A 4 by 4 PNG is attached to the hall event, so the detail screen has an image to load and
     * the first test can wait for imageMessage to get a drawable.
     */
    private fun picture() = ByteArrayOutputStream().also {
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    private fun openMessages(main: MainActivity): MsgListFragment {
        // The tab is opened only after DeviceManager lists Amy's two devices, and check fails the
        // test at once if they never arrive.
        check(idleUntil { DeviceManager.getDeviceList().size == 2 })
        main.select(2)
        val tab = main.supportFragmentManager.findFragmentByTag("tab2") as MsgFragment
        // If either tag is wrong, the lookup gives null and the cast throws here.
        return tab.childFragmentManager.findFragmentByTag("kind0") as MsgListFragment
    }

    /**
     * Reads only the rows laid out as children of the RecyclerView, not every item in its adapter.
     */
    private fun rows(list: MsgListFragment) = list.mViewBinding.recyclerView.let { view ->
        (0 until view.childCount).map { HolderEventMsgBinding.bind(view.getChildAt(it)) }
    }

    private fun shown(list: MsgListFragment) = rows(list).map { it.textName.text.toString() + " " + it.textHint.text }

    @Test
    fun listsEventsNewestFirstFiltersByDeviceAndMarksAnOpenedOneRead() {
        server.signIn("amy@example.com", "secret1")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val list = openMessages(controller.get())
        // Newest first: the motion event one hour back, then the hall person two hours back, then
        // the sound three hours back.
        idleUntil { rows(list).size == 3 }
        assertEquals(listOf("Door Door detected motion", "Hall Hall detected a person", "Door Door detected a sound"), shown(list))
        // Every row starts with its read marker visible; once a message is opened, the marker of
        // its row turns INVISIBLE.
        assertTrue(rows(list).all { it.imageRead.visibility == View.VISIBLE })

        list.mViewBinding.btnSelectType.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        val hallItem = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == "Hall" }
        // Calls the menu's listener directly, because the popup is a shadow and no view tap
        // reaches it.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(hallItem)
        idleUntil { rows(list).size == 1 }
        assertEquals(listOf("Hall Hall detected a person"), shown(list))
        assertEquals("Hall", list.mViewBinding.btnSelectType.text.toString())

        rows(list)[0].root.performClick()
        // The row opens the detail for a result, so that result can be handed back to the main
        // screen later through receiveResult.
        val started = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(MessageInfoActivity::class.java.name, started.intent.component?.className)
        val detail = Robolectric.buildActivity(MessageInfoActivity::class.java, started.intent).setup().get()
        assertEquals("Hall detected a person", detail.binding.textContent.text.toString())
        assertTrue(detail.binding.textDevice.text.endsWith("Hall"))
        // Waits until the view model reports the unread flag as sent and the picture has loaded;
        // the server check on the next line depends on that call having been made.
        assertTrue(idleUntil { detail.viewModel.unreadMarked && detail.binding.imageMessage.drawable != null })
        assertTrue(server.events.isRead("amy@example.com", hall, now - 2 * 3600_000L))

        // Back finishes the detail with RESULT_OK, and handing that result to the main screen is
        // what makes the list hide the opened row's marker.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(detail.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        shadowOf(controller.get()).receiveResult(started.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        idleUntil { rows(list)[0].imageRead.visibility == View.INVISIBLE }
        assertEquals(View.INVISIBLE, rows(list)[0].imageRead.visibility)
    }

    @Test
    fun pullingUpLoadsEveryPage() {
        (1..39).forEach { server.events.add("amy@example.com", door, now - 4 * 3600_000L - it * 60_000L, "motion") }
        server.signIn("amy@example.com", "secret1")
        val list = openMessages(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val adapter = list.mViewBinding.recyclerView.adapter!!
        // The first page holds 20 of the 42; each retry calls autoLoadMore again until all 42 are
        // loaded.
        assertTrue(idleUntil { adapter.itemCount == 20 })
        assertTrue(idleUntil { list.mViewBinding.refreshLayout.autoLoadMore(); adapter.itemCount == 42 })
    }

    @Test
    fun unreachableServiceLeavesTheListEmptyWithAToast() {
        server.signIn("amy@example.com", "secret1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The devices must load before the server stops, because openMessages waits on them.
        check(idleUntil { DeviceManager.getDeviceList().size == 2 })
        // Stopping here means that only the message request meets the unreachable server.
        server.stop()
        val list = openMessages(main)
        idleUntil { list.mViewBinding.tvNoNews.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, list.mViewBinding.tvNoNews.visibility)
        assertEquals(0, list.mViewBinding.recyclerView.childCount)
        assertTrue(ShadowToast.showedToast(main.getString(R.string.toast_setting_failed)))
    }
}
