package com.tutk.vsaas.cloud

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.signInVsaas
import com.tutk.vsaas.cloud.activity.VsaasMainActivity
import com.tutk.vsaas.cloud.activity.event.VsaasEventListActivity
import i4.ApiConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import r4.SpHelper
import stubserver.StubServer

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
    fun listsEachArchiveOnce() {
        val first = System.currentTimeMillis() - 6 * 3600_000L
        repeat(23) { server.selvoVo.addItem("event/archives", uid, 1, first + it * 60_000L) }
        val list = open(2)
        assertTrue(idleUntil { list.adapter!!.itemCount == 23 })
    }
}
