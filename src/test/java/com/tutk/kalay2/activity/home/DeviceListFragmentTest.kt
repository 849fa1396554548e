/*
 * Drives the main screen's devices tab against a StubServer whose accounts own or share devices.
 * Device names are read from the rows laid out in the list. Amy owns one device and has one of
 * Bob's shared with her; Eve owns none.
 */
package com.tutk.kalay2.activity.home

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.signIn
import com.tutk.kalay2.databinding.HolderMyDeviceBinding
import i4.ApiConfig
import r4.SpHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The devices tab of the main screen against the local device-manager service. */
@RunWith(RobolectricTestRunner::class)
class DeviceListFragmentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StubServer()

    @Before
    fun startServer() {
        server.accounts.add("amy@example.com", "secret1", "Amy")
        server.accounts.add("bob@example.com", "secret2", "Bob")
        server.accounts.add("eve@example.com", "secret3", "Eve")
        server.devices.add("amy@example.com", "AMY0000000000001", "Door")
        server.devices.add("bob@example.com", "BOB0000000000001", "Garden")
        server.devices.add("bob@example.com", "BOB0000000000002", "Garage")
        // Bob's Garden is shared with Amy, and the tab shows it to her as "Garden (shared)".
        server.devices.share("BOB0000000000001", "amy@example.com")
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        KalayApplication.statusCode = 1
    }

    @After
    fun stopServer() = server.stop()

    private fun openDeviceTab(): DeviceListFragment =
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentByTag("tab0") as DeviceListFragment

    /**
     * Only rows laid out as RecyclerView children are read, so off-screen devices are not counted.
     */
    private fun shownNames(tab: DeviceListFragment): List<String> = tab.mViewBinding.recyclerView.let { list ->
        (0 until list.childCount).map { HolderMyDeviceBinding.bind(list.getChildAt(it)).tvDeviceName.text.toString() }
    }

    /**
     * Loading counts as finished once the loading layout is gone.
     */
    private fun loaded(tab: DeviceListFragment) = tab.mViewBinding.loadingLayout.visibility == View.GONE

    @Test
    fun listsOwnAndSharedDevicesAndRefreshesOnPull() {
        server.signIn("amy@example.com", "secret1")
        val tab = openDeviceTab()
        // The wait's result is not asserted here; the checks that follow fail if the list never
        // loaded.
        idleUntil { loaded(tab) && shownNames(tab).isNotEmpty() }
        assertEquals(listOf("Door", "Garden (shared)"), shownNames(tab))
        assertEquals(View.GONE, tab.mViewBinding.tvNoDevice.visibility)
        assertEquals(View.GONE, tab.mViewBinding.tvLoadingTips.visibility)

        server.devices.add("amy@example.com", "AMY0000000000002", "Hall")
        // A pull refresh reloads the list, which now includes the Hall device added on the server
        // side.
        tab.mViewBinding.refreshLayout.autoRefresh()
        idleUntil { shownNames(tab).size == 3 }
        // Own devices come before shared ones, so Hall sits between Door and the shared Garden.
        assertEquals(listOf("Door", "Hall", "Garden (shared)"), shownNames(tab))

        tab.mViewBinding.recyclerView.getChildAt(1).performClick()
        val started = shadowOf(app).nextStartedActivity
        // Tapping the second row, Hall, starts PlayerActivity with that device's UID as the udid
        // extra.
        assertEquals("com.tutk.kalay2.activity.event.PlayerActivity", started.component?.className)
        assertEquals("AMY0000000000002", started.getStringExtra("udid"))
    }

    @Test
    fun emptyAccountShowsTheNoDeviceTip() {
        server.signIn("eve@example.com", "secret3")
        val tab = openDeviceTab()
        // An account with no devices shows the no-device tip, an empty list and no loading layout.
        idleUntil { tab.mViewBinding.tvNoDevice.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, tab.mViewBinding.tvNoDevice.visibility)
        assertEquals(0, tab.mViewBinding.recyclerView.childCount)
        assertEquals(View.GONE, tab.mViewBinding.loadingLayout.visibility)

        // The add button starts the model catalogue.
        tab.mViewBinding.btnAdd.performClick()
        assertEquals("com.tutk.kalay2.activity.home.add.AddDeviceByProfileActivity",
            shadowOf(app).nextStartedActivity.component?.className)
    }
}
