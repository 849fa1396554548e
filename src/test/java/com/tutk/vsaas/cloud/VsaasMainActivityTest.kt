package com.tutk.vsaas.cloud

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.signInVsaas
import com.tutk.vsaas.cloud.activity.VsaasMainActivity
import com.tutk.vsaas.cloud.activity.VsaasWebLoginActivity
import com.tutk.vsaas.cloud.activity.add.VsaasLanSearchDeviceActivity
import com.tutk.vsaas.cloud.activity.liveview.VsaasLiveViewActivity
import com.tutk.vsaas.cloud.activity.setting.VsaasSettingActivity
import com.tutk.vsaas.cloud.dialog.AddDeviceDialog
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import r4.SpHelper
import stubserver.StubServer

/** The older cloud-video screens on the local gateway: web login, the device list, renaming in settings. */
@RunWith(RobolectricTestRunner::class)
class VsaasMainActivityTest {
    private val server = StubServer()
    private val amy = "amy@example.com"
    private val uid = "ABCDEFGHJKLMNPRSTUV1"

    @Before
    fun setUp() {
        server.selvoVo.addAccount(amy, "secret1", "Amy")
        server.selvoVo.addDevice(amy, uid, "Door", "cam-pass")
        server.selvoVo.addDevice(amy, "ABCDEFGHJKLMNPRSTUV2", "Garden", "cam-pass")
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        VsaasMainActivity.login.user.Token = null
        VsaasMainActivity.VSAAS_CAMERAS.clear()
    }

    @After
    fun tearDown() {
        SpHelper.put(ApiConfig.HOST_SETTING, null)
        server.stop()
    }

    /** Plays the WebView's part on the login page: submits its form; returns where the page goes next. */
    private fun submitLogin(pageUrl: String): String {
        val form = FormBody.Builder().add("account", amy).add("password", "secret1").build()
        return OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(pageUrl).post(form).build()).execute().header("Location")!!
    }

    /** Logs in on the web login screen that [main] opened; true when the screen finishes. */
    private fun logIn(main: Activity): Boolean {
        val next = shadowOf(main).nextStartedActivityForResult.intent
        val web = Robolectric.buildActivity(VsaasWebLoginActivity::class.java, next).setup().get()
        val webView = web.findViewById<WebView>(R.id.web_view)
        val page = shadowOf(webView).lastLoadedUrl
        assertTrue(page, page.startsWith(server.baseUrl + "/gateway/oauth/login/"))
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, submitLogin(page))
        return idleUntil { web.isFinishing }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun freshInstallLogsInOnTheWebAndListsTheAccountsDevices() {
        val controller = Robolectric.buildActivity(VsaasMainActivity::class.java).setup()
        assertTrue(logIn(controller.get()))

        controller.pause().resume()
        val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(idleUntil { texts(list) == listOf("Door", "Garden") })
    }

    @Test
    fun aDeviceRenamedInSettingsHasTheNewNameOnTheServer() {
        assertTrue(logIn(Robolectric.buildActivity(VsaasMainActivity::class.java).setup().get()))
        val intent = Intent(RuntimeEnvironment.getApplication(), VsaasSettingActivity::class.java)
            .putExtra("uid", uid).putExtra("deviceName", "Door")
        val setting = Robolectric.buildActivity(VsaasSettingActivity::class.java, intent).setup().get()
        setting.findViewById<EditText>(R.id.edit_change_name).setText("Front door")
        setting.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(idleUntil { setting.isFinishing })
        assertEquals("Front door", server.selvoVo.nickname(amy, uid))
    }

    @Test
    fun aTapOpensLiveViewForARunningPlanAndThePlanPageForAnEndedOne() {
        server.selvoVo.addContract(amy, server.selvoVo.addProduct("Event 30 days", "[\"EVENT\"]", 30), uid)
        server.selvoVo.addContract(amy, server.selvoVo.addProduct("Ended", "[\"EVENT\"]", 0), "ABCDEFGHJKLMNPRSTUV2")
        val controller = Robolectric.buildActivity(VsaasMainActivity::class.java).setup()
        assertTrue(logIn(controller.get()))
        controller.pause().resume()
        val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(idleUntil { VsaasMainActivity.VSAAS_CAMERAS.size == 2 && VsaasMainActivity.VSAAS_CAMERAS.all { it.isRequestPlanSuccess } })

        fun tap(row: Int): Intent {
            assertTrue(idleUntil { list.findViewHolderForAdapterPosition(row) != null })
            list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            return shadowOf(controller.get()).nextStartedActivityForResult.intent
        }
        val live = tap(0)
        assertEquals(VsaasLiveViewActivity::class.java.name, live.component!!.className)
        assertTrue(live.extras!!.containsKey("cloudInfo"))
        assertEquals(VsaasWebLoginActivity::class.java.name, tap(1).component!!.className)
    }

    @Test
    fun afterAFailedLoadAndASuccessfulRetryTheAddButtonOpensAddingADevice() {
        server.signInVsaas(amy, "secret1")
        server.stop()
        val main = Robolectric.buildActivity(VsaasMainActivity::class.java).setup().get()
        val tips = main.findViewById<View>(R.id.layout_tips)
        assertTrue(idleUntil { tips.visibility == View.VISIBLE })

        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        main.findViewById<View>(R.id.image_btn_tips).performClick()
        assertTrue(idleUntil { texts(main.findViewById(R.id.recycler_view)) == listOf("Door", "Garden") })
        assertEquals(View.GONE, tips.visibility)

        main.findViewById<View>(R.id.btn_add_device).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is AddDeviceDialog && dialog.isShowing)
        dialog.findViewById<View>(R.id.layout_add_new_device).performClick()
        assertEquals(VsaasLanSearchDeviceActivity::class.java.name,
            shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }
}
