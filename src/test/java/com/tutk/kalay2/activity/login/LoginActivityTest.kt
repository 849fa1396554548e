/*
 * Tests LoginActivity's web login against a StubServer that holds one account, with the test
 * acting as the WebView. Each test reads the URL the activity loaded into its WebView, fetches or
 * posts the login form with OkHttp through submitLoginForm, and hands the redirect Location back
 * through navigate, as the page would. Success is judged by the next started activity, the account
 * fields and tokens kept in SpHelper, and the activity finishing.
 */
package com.tutk.kalay2.activity.login

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.navigate
import com.tutk.kalay2.submitLoginForm
import i4.ApiConfig
import okhttp3.OkHttpClient
import okhttp3.Request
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
    /**
     * Fetches the login page directly, as the WebView would.
     */
    private val browser = OkHttpClient()

    @Before
    fun startServer() {
        server.accounts.add("amy@example.com", "secret1", "Amy")
        // The address start() returns is stored as the host setting, so the activity's URLs point
        // at this server.
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        KalayApplication.statusCode = 1
    }

    @After
    fun stopServer() = server.stop()

    /**
     * The login screen is opened with the web_type extra set to "login", the value the log-out
     * path also sends.
     */
    private fun openLogin(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java,
        Intent(app, LoginActivity::class.java).putExtra("web_type", "login")).setup().get()

    private fun waitForNextScreen(): Intent? {
        var next: Intent? = null
        // nextStartedActivity removes each intent it returns, so intents without a component are
        // dropped and the test keeps waiting for one that names a screen; null comes back if none
        // arrives.
        idleUntil { next = shadowOf(app).nextStartedActivity?.takeIf { it.component != null }; next != null }
        return next
    }

    @Test
    fun rightPasswordReachesMainWithTokensAndUserInfo() {
        val login = openLogin()
        val pageUrl = shadowOf(login.binding.webView).lastLoadedUrl
        // The loaded page is the server's authorize endpoint.
        assertTrue(pageUrl, pageUrl.startsWith(server.baseUrl + "/account/oauth/authorize"))
        assertTrue(browser.newCall(Request.Builder().url(pageUrl).build()).execute().body!!.string().contains("<form"))

        val reply = submitLoginForm(pageUrl, "amy@example.com", "secret1")
        // The right password answers with a 302 redirect that carries the Location header.
        assertEquals(302, reply.code)
        // navigate must report that it handled the redirect address.
        assertTrue(login.navigate(reply.header("Location")!!))

        assertEquals("com.tutk.kalay2.activity.MainActivity", waitForNextScreen()?.component?.className)
        assertEquals("amy@example.com", SpHelper.get("sp_user_account", ""))
        assertEquals("Amy", SpHelper.get("sp_user_nickname", ""))
        // Each of the three access tokens must be stored and non-empty.
        for (key in listOf("sp_am_access_token", "sp_dm_access_token", "sp_vsaas_access_token")) {
            assertTrue(key, SpHelper.get(key, "").isNotEmpty())
        }
        assertTrue(login.isFinishing)
    }

    @Test
    fun aFirstSignInRegistersThePushTokenForTheAccount() {
        // Consent comes first, with no account yet to take the token.
        KalayApplication.onUserAgreed()
        val login = openLogin()
        login.navigate(submitLoginForm(shadowOf(login.binding.webView).lastLoadedUrl, "amy@example.com", "secret1").header("Location")!!)
        // The server must hold exactly one push token for the account, the current Firebase token,
        // registered once sign-in gives it an account.
        assertTrue(idleUntil { server.push.tokens("amy@example.com") == listOf(FirebaseMessaging.getInstance().token.result) })
    }

    @Test
    fun wrongPasswordStaysOnThePageWithTheServerError() {
        val login = openLogin()
        val reply = submitLoginForm(shadowOf(login.binding.webView).lastLoadedUrl, "amy@example.com", "wrong")
        // The wrong password returns the form again with status 200 and no redirect, so there is
        // nothing to hand to navigate.
        assertEquals(200, reply.code)
        assertNull(reply.header("Location"))
        assertTrue(reply.body!!.string().contains("Wrong account or password."))
        assertNull(waitForNextScreen())
        // The token stays at its default, so nothing was stored.
        assertEquals("", SpHelper.get("sp_dm_access_token", ""))
    }

    @Test
    fun backLinkClosesTheScreen() {
        val login = openLogin()
        // The back link is the same authorize path with a "back" query.
        login.navigate(server.baseUrl + "/account/oauth/authorize?back")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(login.isFinishing)
    }
}
