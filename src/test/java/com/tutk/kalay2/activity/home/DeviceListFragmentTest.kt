package com.tutk.kalay2.activity.home

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.databinding.HolderMyDeviceBinding
import i4.ApiConfig
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import r4.SpHelper
import stubserver.StubServer
import java.time.Duration

/** The devices tab of the main screen against the local device-manager service. */
@RunWith(RobolectricTestRunner::class)
class DeviceListFragmentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StubServer()
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    @Before
    fun startServer() {
        server.accounts.add("amy@example.com", "secret1", "Amy")
        server.accounts.add("bob@example.com", "secret2", "Bob")
        server.accounts.add("eve@example.com", "secret3", "Eve")
        server.devices.add("amy@example.com", "AMY0000000000001", "Door")
        server.devices.add("bob@example.com", "BOB0000000000001", "Garden")
        server.devices.add("bob@example.com", "BOB0000000000002", "Garage")
        server.devices.share("BOB0000000000001", "amy@example.com")
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        KalayApplication.statusCode = 1
    }

    @After
    fun stopServer() = server.stop()

    /** Signs in on the account service and stores the device-manager token, as the login screen does. */
    private fun signIn(account: String, password: String) {
        fun post(path: String, vararg fields: Pair<String, String>) = http.newCall(Request.Builder().url(server.baseUrl + path)
            .post(FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()).build()).execute()
        val redirect = post("/account/oauth/authorize", "account" to account, "password" to password,
            "redirect_uri" to "https://app.example/callback", "state" to "s").header("Location")!!
        val amToken = JSONObject(post("/account/oauth/token", "grant_type" to "authorization_code",
            "code" to redirect.toHttpUrl().queryParameter("code")!!).body!!.string()).getString("access_token")
        val dmCode = JSONObject(http.newCall(Request.Builder().url(server.baseUrl + "/account/oauth/device_code")
            .header("Authorization", "Bearer $amToken").build()).execute().body!!.string()).getJSONObject("data").getString("code")
        SpHelper.put("sp_dm_access_token", JSONObject(post("/api/oauth/token", "code" to dmCode).body!!.string()).getString("access_token"))
    }

    private fun openDeviceTab(): DeviceListFragment =
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentByTag("tab0") as DeviceListFragment

    private fun shownNames(tab: DeviceListFragment): List<String> = tab.mViewBinding.recyclerView.let { list ->
        (0 until list.childCount).map { HolderMyDeviceBinding.bind(list.getChildAt(it)).tvDeviceName.text.toString() }
    }

    /** Runs the main looper (the calls answer on Dispatchers.IO) until [done] or 5 s passed. */
    private fun waitUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun loaded(tab: DeviceListFragment) = tab.mViewBinding.loadingLayout.visibility == View.GONE

    @Test
    fun listsOwnAndSharedDevicesAndRefreshesOnPull() {
        signIn("amy@example.com", "secret1")
        val tab = openDeviceTab()
        waitUntil { loaded(tab) && shownNames(tab).isNotEmpty() }
        assertEquals(listOf("Door", "Garden (shared)"), shownNames(tab))
        assertEquals(View.GONE, tab.mViewBinding.tvNoDevice.visibility)
        assertEquals(View.GONE, tab.mViewBinding.tvLoadingTips.visibility)

        server.devices.add("amy@example.com", "AMY0000000000002", "Hall")
        tab.mViewBinding.refreshLayout.autoRefresh()
        waitUntil { shownNames(tab).size == 3 }
        assertEquals(listOf("Door", "Hall", "Garden (shared)"), shownNames(tab))

        tab.mViewBinding.recyclerView.getChildAt(1).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.tutk.kalay2.activity.event.PlayerActivity", started.component?.className)
        assertEquals("AMY0000000000002", started.getStringExtra("udid"))
    }

    @Test
    fun emptyAccountShowsTheNoDeviceTip() {
        signIn("eve@example.com", "secret3")
        val tab = openDeviceTab()
        waitUntil { tab.mViewBinding.tvNoDevice.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, tab.mViewBinding.tvNoDevice.visibility)
        assertEquals(0, tab.mViewBinding.recyclerView.childCount)
        assertEquals(View.GONE, tab.mViewBinding.loadingLayout.visibility)
    }
}
