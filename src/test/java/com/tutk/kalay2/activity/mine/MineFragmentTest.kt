/*
 * Tests the mine tab inside MainActivity for an account that is signed in on a StubServer before
 * each test. The tab is reached by selecting index 3 and finding the fragment tagged tab3, whose
 * bound views are then read and clicked. One test checks the account shown, the cache size before
 * and after clearing, and that logging out opens login with the tokens cleared. The other follows
 * the device-move entry into SyncDeviceActivity.
 */
package com.tutk.kalay2.activity.mine

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay.R
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.login.LoginActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.signIn
import i4.ApiConfig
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
    /**
     * The three token keys that logging out must clear.
     */
    private val tokenKeys = listOf("sp_am_access_token", "sp_dm_access_token", "sp_vsaas_access_token")

    @Before
    fun logIn() {
        server.accounts.add("amy@example.com", "secret1", "Amy")
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        KalayApplication.statusCode = 1
        // Signing in before MainActivity is built lets the tab load the account from the server.
        server.signIn("amy@example.com", "secret1")
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun showsTheAccountClearsTheCacheAndLogsOut() {
        // An 8192-byte file (8 KB) in the cache dir makes the shown size non-zero.
        File(app.cacheDir, "thumb.jpg").writeBytes(ByteArray(8192))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.select(3)
        val view = (main.supportFragmentManager.findFragmentByTag("tab3") as MineFragment).mViewBinding

        assertTrue(idleUntil { view.tvNickname.text.toString() == "Amy" })
        assertEquals("amy@example.com", view.tvAccount.text.toString())
        // The size is shown in KB and must not be zero while the file exists.
        assertNotEquals("0KB", view.tvCacheSize.text.toString())
        assertTrue(view.tvCacheSize.text.endsWith("KB"))

        view.layoutClearCache.performClick()
        // Clearing is asynchronous, so the test waits for the label to read 0KB.
        assertTrue(idleUntil { view.tvCacheSize.text.toString() == "0KB" })
        // Clearing the cache removes the file from the cache dir.
        assertFalse(File(app.cacheDir, "thumb.jpg").exists())

        view.tvLogOut.performClick()
        var login: Intent? = null
        assertTrue(idleUntil {
            // Each call removes one started intent, so other screens started on the way are
            // skipped until login appears.
            login = shadowOf(app).nextStartedActivity
            login?.component?.className == LoginActivity::class.java.name
        })
        // Login is opened with the web_type extra set to "login", the same value LoginActivityTest
        // uses.
        assertEquals("login", login!!.getStringExtra("web_type"))
        // The key is the assertion message, so a failure names the token that was left.
        tokenKeys.forEach { assertEquals(it, "", SpHelper.get(it, "")) }
        // MainActivity finishes on log out.
        assertTrue(main.isFinishing)
    }

    @Test
    fun moveLocalDevicesRunsOverTheDevicesThePhoneKeeps() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.select(3)
        (main.supportFragmentManager.findFragmentByTag("tab3") as MineFragment).mViewBinding.tvSyncDevice.performClick()
        // The tap starts SyncDeviceActivity, which is then built from that same intent.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SyncDeviceActivity::class.java.name, opened.component!!.className)
        val sync = Robolectric.buildActivity(SyncDeviceActivity::class.java, opened).setup().get()
        sync.binding.btnSync.performClick()
        // No device is kept on this phone, so the run ends at once with none to move.
        assertTrue(idleUntil { sync.binding.textSync.text.toString() == sync.getString(R.string.text_transfer_device_finished, 0, 0) })
        // The sync button stays disabled once the run has ended.
        assertFalse(sync.binding.btnSync.isEnabled)
    }
}
