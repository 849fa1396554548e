/*
 * Starts SplashActivity in different stored states and checks which screen it opens next. On a
 * first run it opens the user note, with no stored token it opens the web login, and with a stored
 * token it opens the main screen and passes the tapped device along.
 */
package com.tutk.kalay2.activity.splash

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import r4.SpHelper

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Starts the splash as the launcher would and waits for the screen it opens next. */
    private fun startSplash(intent: Intent = Intent(app, SplashActivity::class.java)): Pair<SplashActivity, Intent> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // Up to 500 rounds of idling plus a 10 ms sleep, about five seconds, before the test
        // fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // Intents without a component are system screens (the notification permission prompt).
            shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.let { return splash to it }
            Thread.sleep(10)
        }
        throw AssertionError("the splash started no screen")
    }

    @Test
    fun firstRunShowsVersionAndOpensTheUserNote() {
        val (splash, next) = startSplash()
        // The version label is read straight after setup, without waiting for the next screen.
        assertEquals("4.2.018 - us prod", splash.findViewById<AppCompatTextView>(R.id.textVersion).text.toString())
        // With no stored value for sp_user_first, the splash treats this as a first run.
        assertEquals("com.tutk.kalay2.activity.splash.UserNoteActivity", next.component?.className)
    }

    @Test
    fun noStoredTokenOpensTheWebLogin() {
        // Marks the first run as done, so the splash moves on to the token check.
        SpHelper.put("sp_user_first", false)
        val (_, next) = startSplash()
        assertEquals("com.tutk.kalay2.activity.login.LoginActivity", next.component?.className)
        assertEquals("login", next.getStringExtra("web_type"))
    }

    @Test
    fun storedTokenOpensMainWithTheTappedDevice() {
        SpHelper.put("sp_user_first", false)
        SpHelper.put("sp_dm_access_token", "token-1")
        // The click_udid extra on the launch intent must reach MainActivity unchanged.
        val (_, next) = startSplash(Intent(app, SplashActivity::class.java).putExtra("click_udid", "UID0001"))
        assertEquals("com.tutk.kalay2.activity.MainActivity", next.component?.className)
        assertNotNull(next.extras)
        assertEquals("UID0001", next.getStringExtra("click_udid"))
    }
}
