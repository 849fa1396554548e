package com.tutk.vsaas.cloud

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.signInVsaas
import com.tutk.vsaas.cloud.activity.VsaasAccountActivity
import com.tutk.vsaas.cloud.activity.VsaasMainActivity
import com.tutk.vsaas.cloud.activity.VsaasWebLoginActivity
import com.tutk.vsaas.cloud.activity.setting.VsaasChangePasswordActivity
import com.tutk.vsaas.cloud.activity.setting.VsaasSettingActivity
import i4.ApiConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import r4.SpHelper
import stubserver.StubServer

/** The signed-in account on the local gateway: logging out, and a device's password and removal in settings. */
@RunWith(RobolectricTestRunner::class)
class VsaasAccountTest {
    private val server = StubServer()
    private val amy = "amy@example.com"
    private val uid = "ABCDEFGHJKLMNPRSTUV1"
    private val client = OkHttpClient.Builder().followRedirects(false).build()

    @Before
    fun setUp() {
        server.selvoVo.addAccount(amy, "secret1", "Amy")
        server.selvoVo.addDevice(amy, uid, "Door", "oldpass1")
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        VsaasMainActivity.VSAAS_CAMERAS.clear()
        server.signInVsaas(amy, "secret1")
    }

    @After
    fun tearDown() {
        SpHelper.put(ApiConfig.HOST_SETTING, null)
        VsaasMainActivity.login.user.Token = null
        server.stop()
    }

    private fun devices(token: String?) = client.newCall(Request.Builder()
        .url("${server.baseUrl}/gateway/api/v1/devices/?device=$uid").header("Authorization", "Bearer $token").build()).execute()

    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, String>): T {
        val intent = Intent(ApplicationProvider.getApplicationContext(), type)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_right).performClick()

    @Test
    fun loggingOutEndsTheTokenOnTheServerAndTheNextStartAsksForLogin() {
        val oldToken = VsaasMainActivity.getToken()
        val main = Robolectric.buildActivity(VsaasMainActivity::class.java).setup().get()
        main.rightImageButton.performClick()
        val toAccount = shadowOf(main).nextStartedActivityForResult.intent
        val account = Robolectric.buildActivity(VsaasAccountActivity::class.java, toAccount).setup().get()
        account.findViewById<android.view.View>(R.id.layout_log_out).performClick()
        confirm()
        shadowOf(main).receiveResult(toAccount, shadowOf(account).resultCode, null)

        val toWeb = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(2, toWeb.getIntExtra("web_key", 0))
        val web = Robolectric.buildActivity(VsaasWebLoginActivity::class.java, toWeb).setup().get()
        val webView = web.findViewById<WebView>(R.id.web_view)
        val next = client.newCall(Request.Builder().url(shadowOf(webView).lastLoadedUrl).build()).execute().header("Location")!!
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, next)
        assertTrue(web.isFinishing)
        assertEquals(main.getString(R.string.vsaas_tips_logout_successful), ShadowToast.getTextOfLatestToast())
        assertEquals(401, devices(oldToken).code)

        val again = Robolectric.buildActivity(VsaasMainActivity::class.java).setup().get()
        assertEquals(1, shadowOf(again).nextStartedActivityForResult.intent.getIntExtra("web_key", 0))
    }

    @Test
    fun aNewDevicePasswordReachesTheServer() {
        val setting = open(VsaasSettingActivity::class.java, "uid" to uid, "deviceName" to "Door")
        setting.findViewById<android.view.View>(R.id.layout_change_password).performClick()
        val change = Robolectric.buildActivity(VsaasChangePasswordActivity::class.java,
            shadowOf(setting).nextStartedActivity).setup().get()
        change.findViewById<EditText>(R.id.edt_old_password).setText("oldpass1")
        change.findViewById<EditText>(R.id.edt_new_password).setText("newPass22")
        change.findViewById<EditText>(R.id.edt_confirm_password).setText("newPass22")
        change.rightImageButton.performClick()
        assertTrue(idleUntil { change.isFinishing })
        val info = JSONObject(devices(VsaasMainActivity.getToken()).body!!.string())
            .getJSONArray("result").getJSONObject(0).getJSONObject("info")
        assertEquals("newPass22", info.getString("password"))
    }

    @Test
    fun aRemovedDeviceIsGoneOnTheServerAndItsUidIsReturned() {
        val setting = open(VsaasSettingActivity::class.java, "uid" to uid, "deviceName" to "Door")
        setting.findViewById<android.view.View>(R.id.layout_remove).performClick()
        confirm()
        assertTrue(idleUntil { setting.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(setting).resultCode)
        assertEquals(uid, shadowOf(setting).resultIntent.getStringExtra("uid"))
        assertNull(server.selvoVo.nickname(amy, uid))
    }
}
