package com.tutk.kalay2.activity.login

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay2.base.KalayApplication
import i4.ApiConfig
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import r4.SpHelper
import stubserver.StubServer

/** The web login against the local account service, the WebView's part played by the test. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StubServer()
    private val browser = OkHttpClient.Builder().followRedirects(false).build()

    @Before
    fun startServer() {
        server.accounts.add("amy@example.com", "secret1", "Amy")
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        KalayApplication.statusCode = 1
    }

    @After
    fun stopServer() = server.stop()

    private fun openLogin(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java,
        Intent(app, LoginActivity::class.java).putExtra("web_type", "login")).setup().get()

    /** Submits the login page's form as the WebView would. */
    private fun submit(loginUrl: String, account: String, password: String): Response {
        val url = loginUrl.toHttpUrl()
        val form = FormBody.Builder().add("account", account).add("password", password)
            .add("redirect_uri", url.queryParameter("redirect_uri")!!).add("state", url.queryParameter("state")!!).build()
        return browser.newCall(Request.Builder().url(url.newBuilder().query(null).build()).post(form).build()).execute()
    }

    /** Hands a navigation of the page to the app, as the WebView does. */
    private fun navigate(login: LoginActivity, url: String): Boolean =
        login.viewModel.webViewClient.shouldOverrideUrlLoading(login.binding.webView, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

    private fun waitForNextScreen(): Intent? {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun rightPasswordReachesMainWithTokensAndUserInfo() {
        val login = openLogin()
        val pageUrl = shadowOf(login.binding.webView).lastLoadedUrl
        assertTrue(pageUrl, pageUrl.startsWith(server.baseUrl + "/account/oauth/authorize"))
        assertTrue(browser.newCall(Request.Builder().url(pageUrl).build()).execute().body!!.string().contains("<form"))

        val reply = submit(pageUrl, "amy@example.com", "secret1")
        assertEquals(302, reply.code)
        assertTrue(navigate(login, reply.header("Location")!!))

        assertEquals("com.tutk.kalay2.activity.MainActivity", waitForNextScreen()?.component?.className)
        assertEquals("amy@example.com", SpHelper.get("sp_user_account", ""))
        assertEquals("Amy", SpHelper.get("sp_user_nickname", ""))
        for (key in listOf("sp_am_access_token", "sp_dm_access_token", "sp_vsaas_access_token")) {
            assertTrue(key, SpHelper.get(key, "").isNotEmpty())
        }
        assertTrue(login.isFinishing)
    }

    @Test
    fun wrongPasswordStaysOnThePageWithTheServerError() {
        val login = openLogin()
        val reply = submit(shadowOf(login.binding.webView).lastLoadedUrl, "amy@example.com", "wrong")
        assertEquals(200, reply.code)
        assertNull(reply.header("Location"))
        assertTrue(reply.body!!.string().contains("Wrong account or password."))
        assertNull(waitForNextScreen())
        assertEquals("", SpHelper.get("sp_dm_access_token", ""))
    }

    @Test
    fun backLinkClosesTheScreen() {
        val login = openLogin()
        navigate(login, server.baseUrl + "/account/oauth/authorize?back")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(login.isFinishing)
    }
}
