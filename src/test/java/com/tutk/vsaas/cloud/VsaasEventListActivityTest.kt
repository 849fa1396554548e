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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import r4.SpHelper
import stubserver.SelvoVoService
import stubserver.StubServer

/** The event list of a camera with an event plan pages through more events than one page holds. */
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

    @Test
    fun scrollingPagesThroughAllEvents() {
        val count = SelvoVoService.PAGE_SIZE + 5
        val first = System.currentTimeMillis() - 6 * 3600_000L
        repeat(count) { server.selvoVo.addItem("event/generals", uid, 2, first + it * 60_000L) }

        val intent = Intent(ApplicationProvider.getApplicationContext(), VsaasEventListActivity::class.java)
            .putExtra("uid", uid).putExtra("nickname", "Door").putExtra("channel", 0).putExtra("mode", 1)
        val activity = Robolectric.buildActivity(VsaasEventListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(idleUntil { list.adapter!!.itemCount == SelvoVoService.PAGE_SIZE })

        assertTrue(idleUntil {
            list.scrollBy(0, 10_000)
            list.adapter!!.itemCount == count
        })
        assertEquals(count, list.adapter!!.itemCount)
    }
}
