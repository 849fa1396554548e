/*
 * Robolectric test that seeds two products on the stub server, signs in, opens the products screen
 * and reads the name each row renders. tearDown clears the host setting and login token, then
 * stops the server.
 */
package com.tutk.vsaas.cloud

import android.widget.ListView
import android.widget.TextView
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.signInVsaas
import com.tutk.vsaas.cloud.activity.VsaasMainActivity
import com.tutk.vsaas.cloud.activity.VsaasProductsActivity
import i4.ApiConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import r4.SpHelper
import stubserver.StubServer

/** The cloud products screen lists the products the server offers. */
@RunWith(RobolectricTestRunner::class)
class VsaasProductsTest {
    private val server = StubServer()

    @After
    fun tearDown() {
        SpHelper.put(ApiConfig.HOST_SETTING, null)
        VsaasMainActivity.login.user.Token = null
        server.stop()
    }

    @Test
    fun listsTheServersProducts() {
        server.selvoVo.addAccount("amy@example.com", "secret1", "Amy")
        val event = server.selvoVo.addProduct("Event 30 days", "[\"EVENT\"]", 30)
        val fullTime = server.selvoVo.addProduct("Full time 7 days", "[\"FULLTIME\"]", 7)
        // The server starts only after the products exist, and its URL is stored as the host
        // before sign-in.
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        server.signInVsaas("amy@example.com", "secret1")

        val activity = Robolectric.buildActivity(VsaasProductsActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.list_view_products)
        // Products arrive asynchronously, so this waits until the adapter holds both.
        assertTrue(idleUntil { list.adapter.count == 2 })
        // Each row is built through getView rather than taken from laid-out children, so every
        // name can be read whatever is on screen.
        val names = (0 until list.adapter.count).map {
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.products_name).text.toString()
        }
        // A row shows the value addProduct returned, an underscore and the product's day count, in
        // server order.
        assertEquals(listOf("${event}_30", "${fullTime}_7"), names)
    }
}
