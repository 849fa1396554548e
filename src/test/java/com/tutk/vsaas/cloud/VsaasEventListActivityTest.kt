package com.tutk.vsaas.cloud

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.signInVsaas
import com.tutk.vsaas.cloud.activity.VsaasMainActivity
import com.tutk.vsaas.cloud.activity.event.VsaasEventListActivity
import i4.ApiConfig
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import r4.SpHelper
import stubserver.StubServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** The event list of a camera with an event plan, and its archives: each list's whole window. */
@RunWith(RobolectricTestRunner::class)
class VsaasEventListActivityTest {
    private val server = StubServer()
    private val amy = "amy@example.com"
    private val uid = "ABCDEFGHJKLMNPRSTUV1"

    @Before
    fun setUp() {
        server.selvoVo.addAccount(amy, "secret1", "Amy")
        server.selvoVo.addDevice(amy, uid, "Door", "cam-pass")
        server.selvoVo.addContract(amy, server.selvoVo.addProduct("Event 30 days", "[\"EVENT\"]", 30), uid)
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        server.signInVsaas(amy, "secret1")
    }

    @After
    fun tearDown() {
        SpHelper.put(ApiConfig.HOST_SETTING, null)
        VsaasMainActivity.login.user.Token = null
        server.stop()
    }

    private fun open(mode: Int): RecyclerView {
        val intent = Intent(ApplicationProvider.getApplicationContext(), VsaasEventListActivity::class.java)
            .putExtra("uid", uid).putExtra("nickname", "Door").putExtra("channel", 0).putExtra("mode", mode)
        return Robolectric.buildActivity(VsaasEventListActivity::class.java, intent).setup().get().findViewById(R.id.recyclerview)
    }

    @Test
    fun scrollingReachesAllEvents() {
        val first = System.currentTimeMillis() - 6 * 3600_000L
        repeat(25) { server.selvoVo.addItem("event/generals", uid, 2, first + it * 60_000L) }
        val list = open(1)
        assertTrue(idleUntil {
            list.scrollBy(0, 10_000)
            list.adapter!!.itemCount == 25
        })
    }

    @Test
    fun aNewSearchShowsNoRowOfTheEarlierOneStillPending() {
        // The first search's list waits until the second search has shown its own: one row each.
        val release = CountDownLatch(1)
        val calls = AtomicInteger()
        server.route("GET", "/gateway/api/v1/event/generals/") { call ->
            val n = calls.incrementAndGet()
            if (n == 1) release.await(10, TimeUnit.SECONDS)
            val row = JSONObject().put("id", n).put("event_type", 2).put("start_time", call.query["end_time"]!!.toLong())
                .put("thumbnail", server.baseUrl + "/gateway/thumbnails/$n.jpg")
            StubServer.Reply(200, JSONObject().put("code", 1).put("result", JSONObject().put("next", JSONObject.NULL).put("items", JSONArray().put(row))).toString())
        }
        val list = open(1)
        assertTrue(idleUntil { calls.get() == 1 })
        (list.context as Activity).findViewById<View>(R.id.btn_wheelSearch_ok).performClick()
        assertTrue(idleUntil { list.adapter!!.itemCount == 1 })
        release.countDown()
        // The late answer arrives on OkHttp's thread; whatever it posts then runs here.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun listsEachArchiveOnce() {
        val first = System.currentTimeMillis() - 6 * 3600_000L
        repeat(23) { server.selvoVo.addItem("event/archives", uid, 1, first + it * 60_000L) }
        val list = open(2)
        assertTrue(idleUntil { list.adapter!!.itemCount == 23 })
    }
}
