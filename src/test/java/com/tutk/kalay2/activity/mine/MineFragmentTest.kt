package com.tutk.kalay2.activity.mine

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.login.LoginActivity
import com.tutk.kalay2.base.KalayApplication
import i4.ApiConfig
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import r4.SpHelper
import stubserver.StubServer
import java.io.File

/** The mine tab of a logged-in user: account from the server, cache size and clearing, log out. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StubServer()
    private val http = OkHttpClient.Builder().followRedirects(false).build()
    private val tokenKeys = listOf("sp_am_access_token", "sp_dm_access_token", "sp_vsaas_access_token")

    @Before
    fun logIn() {
        server.accounts.add("amy@example.com", "secret1", "Amy")
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        KalayApplication.statusCode = 1
        // The login's OAuth exchange (login page form, account token, device-manager code and token).
        val form = FormBody.Builder().add("account", "amy@example.com").add("password", "secret1")
            .add("redirect_uri", "https://app.example/login").add("state", "s").build()
        val redirect = http.newCall(Request.Builder().url(server.baseUrl + "/account/oauth/authorize").post(form).build())
            .execute().use { it.header("Location")!! }
        val am = post("/account/oauth/token", FormBody.Builder().add("grant_type", "authorization_code")
            .add("code", redirect.toHttpUrl().queryParameter("code")!!).build())
        val dmCode = JSONObject(http.newCall(Request.Builder().url(server.baseUrl + "/account/oauth/device_code")
            .header("Authorization", "Bearer " + am.getString("access_token")).build()).execute().body!!.string())
            .getJSONObject("data").getString("code")
        val dm = post("/api/oauth/token", FormBody.Builder().add("code", dmCode).build())
        SpHelper.put("sp_am_access_token", am.getString("access_token"))
        SpHelper.put("sp_dm_access_token", dm.getString("access_token"))
        SpHelper.put("sp_vsaas_access_token", dm.getString("vsaas_access_token"))
    }

    @After
    fun stopServer() = server.stop()

    private fun post(path: String, form: FormBody) =
        JSONObject(http.newCall(Request.Builder().url(server.baseUrl + path).post(form).build()).execute().body!!.string())

    /** Runs the main looper until [done] holds (IO work posts back to it), for up to 3 s. */
    private fun waitUntil(done: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    @Test
    fun showsTheAccountClearsTheCacheAndLogsOut() {
        File(app.cacheDir, "thumb.jpg").writeBytes(ByteArray(8192))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.select(3)
        val view = (main.supportFragmentManager.findFragmentByTag("tab3") as MineFragment).mViewBinding

        assertTrue(waitUntil { view.tvNickname.text.toString() == "Amy" })
        assertEquals("amy@example.com", view.tvAccount.text.toString())
        assertNotEquals("0KB", view.tvCacheSize.text.toString())
        assertTrue(view.tvCacheSize.text.endsWith("KB"))

        view.layoutClearCache.performClick()
        assertTrue(waitUntil { view.tvCacheSize.text.toString() == "0KB" })
        assertFalse(File(app.cacheDir, "thumb.jpg").exists())

        view.tvLogOut.performClick()
        var login: Intent? = null
        assertTrue(waitUntil {
            login = shadowOf(app).nextStartedActivity
            login?.component?.className == LoginActivity::class.java.name
        })
        assertEquals("login", login!!.getStringExtra("web_type"))
        tokenKeys.forEach { assertEquals(it, "", SpHelper.get(it, "")) }
        assertTrue(main.isFinishing)
    }
}
