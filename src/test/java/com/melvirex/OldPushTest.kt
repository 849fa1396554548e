/*
 * Exercises the older app's push path. JPush broadcasts are sent to the app's own package, and the
 * test watches the push server (server.tpns) for the phone's registration and device mappings and
 * the notification manager for alerts. setUp points the host setting at the server, fixes
 * ANDROID_ID so the phone's id is known, and puts one device with NotificationMode 1 in the static
 * device list. tearDown undoes all three, because that list outlives a test. Results arrive from
 * other threads, so every check polls with idleUntil.
 */
package com.melvirex

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.api.JPushInterface
import com.google.firebase.messaging.FirebaseMessaging
import com.melvirex.jiguang.JPush
import com.tutk.kalay.DeviceInfo
import com.tutk.kalay.NewMultiViewActivity
import com.tutk.kalay.utils.PushUtils
import com.tutk.kalay2.idleUntil
import i4.ApiConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import r4.SpHelper
import stubserver.StubServer

/** The older app's push: registration with its push server (TPNS) and the events it pushes. */
@RunWith(RobolectricTestRunner::class)
class OldPushTest {
    private val server = StubServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val uid = "OLDDVR0000000000001"
    /**
     * This is the phone's ANDROID_ID, and the push server keys its client record and mappings by
     * this value.
     */
    private val udid = "phone-1"

    @Before
    fun setUp() {
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, udid)
        // This is the only entry in the device list, so registration is expected to map exactly
        // this uid.
        val dvr = DeviceInfo(1, "uuid-1", uid, "Shop", "admin", "secret", 2).apply { NotificationMode = 1 }
        NewMultiViewActivity.DeviceList.apply { clear(); add(dvr) }
    }

    @After
    fun tearDown() {
        SpHelper.put(ApiConfig.HOST_SETTING, null)
        server.stop()
        NewMultiViewActivity.DeviceList.clear()
    }

    /**
     * Sends a broadcast with the JPush action prefix, limited to this app's package so only its
     * receivers get it. Each pair becomes a string extra.
     */
    private fun jpush(action: String, vararg extras: Pair<String, String>) = context.sendBroadcast(
        Intent("cn.jpush.android.intent.$action").setPackage(context.packageName)
            .apply { extras.forEach { (name, value) -> putExtra(name, value) } })

    @Test
    fun jpushRegistrationRegistersThePhoneAndItsDevices() {
        val id = JPushInterface.getRegistrationID(context)
        jpush("REGISTRATION", "cn.jpush.android.REGISTRATION_ID" to id)
        // Registration must store the JPush registration id as the client's token and map only the
        // one known device.
        assertTrue(idleUntil { server.tpns.client(udid)?.token == id && server.tpns.mapped(udid) == setOf(uid) })
        // A client registered through JPush is recorded with the os value jiguang.
        assertEquals("jiguang", server.tpns.client(udid)!!.os)
    }

    @Test
    fun jpushMessageForAKnownDeviceShowsItsAlert() {
        // These are the fields of a pushed event. MSG is what the notification's tap intent
        // carries as its event extra, as checked below.
        val message = JSONObject().put("uid", uid).put("event_type", "1").put("event_time", "0")
            .put("alert", "Motion detected").put("received_at", 1700000000.0).put("MSG", "03")
        jpush("MESSAGE_RECEIVED", "cn.jpush.android.EXTRA" to message.toString())
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertTrue(idleUntil { notifications.allNotifications.size == 1 })
        val shown = notifications.allNotifications[0]
        // The title is the device's nickname from the device list, not the uid sent in the
        // message.
        assertEquals("Shop", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Motion detected", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // A tap opens the DVR's grid at the event's channel.
        assertEquals("03", shadowOf(shown.contentIntent).savedIntent.getStringExtra("event"))
    }

    @Test
    fun jpushMessageForAnUnknownDeviceUnmapsIt() {
        // The unknown uid is mapped first, so the test can see that a message about it removes the
        // mapping.
        JPush.mapping(context, "GONE000000000000001")
        assertTrue(idleUntil { "GONE000000000000001" in server.tpns.mapped(udid) })
        val message = JSONObject().put("uid", "GONE000000000000001").put("event_type", "1").put("event_time", "0")
            .put("alert", "Motion detected").put("received_at", 1700000000.0)
        jpush("MESSAGE_RECEIVED", "cn.jpush.android.EXTRA" to message.toString())
        // A message whose uid is not in the device list unmaps that uid and shows no notification,
        // leaving the phone with no mappings.
        assertTrue(idleUntil { server.tpns.mapped(udid).isEmpty() })
        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun startPushOutsideChinaRegistersTheFcmTokenWhenPlayServicesArePresent() {
        // Installing the Play services package lets startPush with country US take the FCM path
        // and register the Firebase token.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        PushUtils.startPush("US", context)
        val token = FirebaseMessaging.getInstance().token.result
        assertTrue(idleUntil { server.tpns.client(udid)?.token == token && server.tpns.mapped(udid) == setOf(uid) })
    }
}
