/*
 * Checks push handling end to end against a StubServer. Once the user agrees, the phone's token is
 * registered; delivered messages become notifications; a tap goes through TutkNotificationActivity
 * to the app; and turning push off unregisters the phone at the server. deliver() finds the
 * service the app declares for an action and starts it with the message data as extras. Every test
 * signs in during setup and begins with agreeAndRegister, which waits until the token shows up at
 * the server.
 */
package com.tutk.kalay2.push

import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.tutk.kalay.R
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.signIn
import com.tutk.tutkpush.tutk.TutkNotificationActivity
import i4.ApiConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import p4.PushManager
import r4.SpHelper
import stubserver.StubServer

/** Push notifications: the phone's token at the server, a device's event shown and tapped, push turned off. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StubServer()
    private val account = "amy@example.com"
    private val uid = "AMY0000000000001"

    @Before
    fun startServer() {
        server.accounts.add(account, "secret1", "Amy")
        server.devices.add(account, uid, "Door")
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        KalayApplication.statusCode = 1
        // Signing in stores a session for the push calls; the last test overwrites the stored
        // token so that the server refuses it.
        server.signIn(account, "secret1")
    }

    @After
    fun stopServer() = server.stop()

    /** The user accepts the user note: push (on since the app started) starts and its token goes to the server. */
    private fun agreeAndRegister(): String {
        KalayApplication.onUserAgreed()
        assertTrue(idleUntil { server.push.tokens(account).isNotEmpty() })
        // single() also checks that agreeing registered exactly one token.
        return server.push.tokens(account).single()
    }

    private fun shown() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** The push service delivers a message with [data] to the app's service for [action] (FCM's by default). */
    private fun deliver(data: Map<String, String>, action: String = "com.google.firebase.MESSAGING_EVENT") {
        val intent = Intent(action).setPackage(app.packageName)
        // single() fails unless exactly one service in the package handles the action, so the FCM
        // action and the Huawei action each resolve to their own service.
        val service = app.packageManager.queryIntentServices(intent, 0).single().serviceInfo.name
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(service) as Class<Service>, intent).create().startCommand(0, 1)
    }

    @Test
    fun eventOfADeviceIsShownAndItsTapOpensThatDevice() {
        val token = agreeAndRegister()
        // The registered token must be the one FirebaseMessaging reports.
        assertEquals(FirebaseMessaging.getInstance().token.result, token)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        deliver(mapOf("uid" to uid, "alert" to "Motion at Door", "event_type" to "motion", "event_time" to "1700000000", "channel" to "0"))
        val notifications = shown()
        assertEquals(1, notifications.size)
        assertEquals("Motion at Door", shadowOf(notifications[0]).contentText)

        // The tap: the notification's intent opens the relay, whose click reaches the app's receiver.
        val tap = shadowOf(notifications[0].contentIntent).savedIntent
        assertEquals(TutkNotificationActivity::class.java.name, tap.component?.className)
        Robolectric.buildActivity(TutkNotificationActivity::class.java, tap).create()
        var opened: Intent? = null
        assertTrue(idleUntil {
            // generateSequence drains started activities until a MainActivity appears; it stops
            // when nextStartedActivity gives null, and idleUntil tries again.
            opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }
            opened != null
        })
        assertEquals(uid, opened!!.getStringExtra("click_udid"))
        // Finished so that the next MainActivity is built from the intent the tap produced.
        main.finish()

        // The main screen opened for the device goes on to its live view once the list has it.
        Robolectric.buildActivity(MainActivity::class.java, opened).setup()
        var live: Intent? = null
        assertTrue(idleUntil {
            // The first started screen that carries a udid extra is taken as the live view.
            live = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.getStringExtra("udid") != null }
            live != null
        })
        assertEquals("com.tutk.kalay2.activity.event.PlayerActivity", live!!.component?.className)
        assertEquals(uid, live!!.getStringExtra("udid"))
    }

    @Test
    fun aTapWhileNoScreenIsOpenStartsTheAppForThatDevice() {
        agreeAndRegister()
        // With every activity finished, the tap must start the launcher activity rather than
        // MainActivity.
        KalayApplication.finishActivities()
        deliver(mapOf("uid" to uid, "alert" to "Motion at Door", "event_type" to "motion", "event_time" to "1700000001", "channel" to "0"))
        Robolectric.buildActivity(TutkNotificationActivity::class.java, shadowOf(shown().single().contentIntent).savedIntent).create()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        var opened: Intent? = null
        assertTrue(idleUntil {
            opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == launcher }
            opened != null
        })
        assertEquals(uid, opened!!.getStringExtra("click_udid"))
    }

    @Test
    fun aPassthroughMessageIsShownInTheAppsWords() {
        agreeAndRegister()
        // A data-only message: the text shown is built from the app's msg_content_motion string
        // with the device name, not taken from the payload.
        deliver(mapOf("sender" to uid, "deviceName" to "Door", "type" to "devicePush.motion", "whom" to account,
            "gcm.notification.body_loc_key" to "push_motion"))
        assertTrue(idleUntil { shown().isNotEmpty() })
        assertEquals(app.getString(R.string.msg_content_motion, "Door"), shadowOf(shown().single()).contentText)
    }

    @Test
    fun aTokenFromHuaweiPushIsRegisteredToo() {
        agreeAndRegister()
        // A message with only a token, delivered on the Huawei action, must end up as a second
        // token for the account at the server.
        deliver(mapOf("token" to "hms-token-1"), "com.huawei.push.action.MESSAGING_EVENT")
        assertTrue(idleUntil { "hms-token-1" in server.push.tokens(account) })
    }

    @Test
    fun turningPushOffUnregistersThePhone() {
        agreeAndRegister()
        var result: Boolean? = null
        PushManager.Service.closePush { result = it }
        assertTrue(idleUntil { result != null })
        // The callback reports true here, and the server then holds no tokens and has push off.
        assertEquals(true, result)
        assertEquals(emptyList<String>(), server.push.tokens(account))
        assertFalse(server.push.isOn(account))
    }

    @Test
    fun turningPushOffFailsWhenTheServerRefusesTheSignIn() {
        agreeAndRegister()
        // The server refuses this access token, so the callback reports false and the server keeps
        // the token and keeps push on.
        SpHelper.put("sp_dm_access_token", "expired")
        var result: Boolean? = null
        PushManager.Service.closePush { result = it }
        assertTrue(idleUntil { result != null })
        assertEquals(false, result)
        assertEquals(1, server.push.tokens(account).size)
        assertTrue(server.push.isOn(account))
    }
}
