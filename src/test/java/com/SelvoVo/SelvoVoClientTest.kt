/*
 * Drives the cloud-video REST client from start to finish against a local server that each test
 * seeds. A form login yields a callback URL, Login turns it into a token, and the token is then
 * used to list the account's two devices, rename one and fetch a day of events. setUp seeds the
 * server and stores its address under the host setting before any client call, and tearDown clears
 * that setting and stops the server. Each callback-style API is bridged to a CompletableFuture so
 * the test can block on its answer for up to 10 seconds.
 */
package com.SelvoVo

import com.SelvoVo.device.Device
import com.SelvoVo.eventrecording.EventRecording
import com.SelvoVo.login.Login
import i4.ApiConfig
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import r4.SpHelper
import stubserver.StubServer
import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The cloud-video REST client against the local gateway: login, devices, rename, a window of events. */
@RunWith(RobolectricTestRunner::class)
class SelvoVoClientTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh server and
     * seeded data does not carry over between tests.
     */
    private val server = StubServer()
    private val amy = "amy@example.com"
    private val uid = "ABCDEFGHJKLMNPRSTUV1"

    @Before
    fun setUp() {
        server.selvoVo.addAccount(amy, "secret1", "Amy")
        server.selvoVo.addDevice(amy, uid, "Door", "cam-pass")
        server.selvoVo.addDevice(amy, "ABCDEFGHJKLMNPRSTUV2", "Garden", "cam-pass")
        // The address that start() returns is stored under the host setting, and this must happen
        // before any client call.
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
    }

    @After
    fun tearDown() {
        SpHelper.put(ApiConfig.HOST_SETTING, null)
        server.stop()
    }

    /**
     * Bridges a callback API to a blocking call. start receives the future to complete, and get
     * waits up to 10 s, throwing TimeoutException when no callback fires or ExecutionException
     * wrapping the AssertionError that an OnFail put in.
     */
    private fun <T> await(start: (CompletableFuture<T>) -> Unit): T =
        CompletableFuture<T>().also(start).get(10, TimeUnit.SECONDS)

    /** The login page's form, as the WebView submits it; returns where the page goes next. */
    private fun webLogin(): String {
        val form = FormBody.Builder().add("account", amy).add("password", "secret1").build()
        val request = Request.Builder().url(server.baseUrl + "/gateway/oauth/login/").post(form).build()
        // Redirects are not followed, so the Location header, which holds the callback URL the
        // page would go to, can be read; the !! fails the test when no redirect comes.
        return OkHttpClient.Builder().followRedirects(false).build().newCall(request).execute().header("Location")!!
    }

    @Test
    fun logsInListsRenamesAndListsEvents() {
        val login = Login()
        val callback = webLogin()
        assertTrue(login.isTokenUrl(callback))
        val user = await<Login.User> { f ->
            login.getToken(callback, Base64.getEncoder().encodeToString(callback.toByteArray()), object : Login.OnLogin {
                override fun OnFail(msg: String, status_code: Int) { f.completeExceptionally(AssertionError(msg)) }
                override fun OnSuccess(user: Login.User, status_code: Int) { f.complete(user) }
            })
        }
        val token = user.Token

        val devicesResp = object : Device.OnDevicesResp {
            var future = CompletableFuture<Array<Device.Dev>>()
            override fun OnDevs(devs: Array<Device.Dev>?, statusCode: Int) { future.complete(devs) }
            override fun OnFail(error: String, statusCode: Int) { future.completeExceptionally(AssertionError(error)) }
        }
        VS3Method.listDevices(token, devicesResp)
        val devs = devicesResp.future.get(10, TimeUnit.SECONDS)
        // The devices must come back in the order setUp added them.
        assertEquals(listOf(uid, "ABCDEFGHJKLMNPRSTUV2"), devs.map { it.UUID })
        assertEquals("Door", devs[0].Nickname)

        val code = await<Int> { f ->
            VS3Method.updateDevice(token, uid, VS3Method.stringToJson("nickname", "Front door"), object : Device.OnDeviceResp {
                override fun OnDev(dev: Device.Dev?, statusCode: Int) { f.complete(statusCode) }
                override fun OnFail(error: String, statusCode: Int) { f.completeExceptionally(AssertionError(error)) }
            })
        }
        // The rename callback reports status code 1 on success, and the stored nickname is then
        // read back from the server itself.
        assertEquals(1, code)
        assertEquals("Front door", server.selvoVo.nickname(amy, uid))

        val day = 1_700_000_000_000L
        // Adds twenty-five events one minute apart, with starts from day to day + 24 min (24 ×
        // 60,000 ms), all inside the 24-hour window requested below.
        repeat(25) { server.selvoVo.addItem("event/generals", uid, 1, day + it * 60_000L) }
        val window = await<EventRecording.Recording> { f ->
            VS3Method.listEventRecordings(token, uid, day, day + 86_400_000L, object : EventRecording.OnRecordingsResp {
                override fun OnRecordings(r: EventRecording.Recording?, code: Int) { f.complete(r) }
                override fun OnFail(err: String, code: Int) { f.completeExceptionally(AssertionError(err)) }
            })
        }
        // All 25 starts must come back in ascending order, so a window of 25 events is returned in
        // full.
        assertEquals((0 until 25).map { day + it * 60_000L }, window.EventList.map { it.StartTime })
    }
}
