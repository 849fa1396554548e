package com.tutk.kalay2

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import com.SelvoVo.login.Login
import com.tutk.IOTC.KYCamera
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.activity.login.LoginActivity
import com.tutk.vsaas.cloud.activity.VsaasMainActivity
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import l4.DeviceInfo
import l4.DeviceManager
import org.robolectric.Shadows.shadowOf
import p2p.SimulatedCameras
import r4.SpHelper
import stubserver.StubServer
import java.time.Duration
import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

// What several tests (and the start) do alike: play the WebView's part on the login page, sign in
// on the stand-in account service, run the main looper while work on other threads answers.

private val browser = OkHttpClient.Builder().followRedirects(false).build()

/** Submits the form of the login page at [pageUrl] as the WebView would; a redirect is not followed. */
fun submitLoginForm(pageUrl: String, account: String, password: String): Response {
    val url = pageUrl.toHttpUrl()
    val form = FormBody.Builder().add("account", account).add("password", password)
        .add("redirect_uri", url.queryParameter("redirect_uri")!!).add("state", url.queryParameter("state")!!).build()
    return browser.newCall(Request.Builder().url(url.newBuilder().query(null).build()).post(form).build()).execute()
}

/** Hands a navigation of the login page to the app, as the WebView does; true when the app takes it. */
fun LoginActivity.navigate(url: String): Boolean =
    viewModel.webViewClient.shouldOverrideUrlLoading(binding.webView, object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

/** Signs in on this server with the OAuth exchange the login screen runs, and stores its access tokens. */
fun StubServer.signIn(account: String, password: String) {
    fun post(path: String, vararg fields: Pair<String, String>) = JSONObject(browser.newCall(Request.Builder()
        .url(baseUrl + path).post(FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build())
        .build()).execute().body!!.string())
    val redirect = submitLoginForm("$baseUrl/account/oauth/authorize?redirect_uri=https://app.example/callback&state=s",
        account, password).header("Location")!!
    val am = post("/account/oauth/token", "grant_type" to "authorization_code",
        "code" to redirect.toHttpUrl().queryParameter("code")!!)
    val dmCode = JSONObject(browser.newCall(Request.Builder().url("$baseUrl/account/oauth/device_code")
        .header("Authorization", "Bearer " + am.getString("access_token")).build()).execute().body!!.string())
        .getJSONObject("data").getString("code")
    val dm = post("/api/oauth/token", "code" to dmCode)
    SpHelper.put("sp_am_access_token", am.getString("access_token"))
    SpHelper.put("sp_dm_access_token", dm.getString("access_token"))
    SpHelper.put("sp_vsaas_access_token", dm.getString("vsaas_access_token"))
}

/** Runs the main looper until [done] holds (work on other threads posts back to it), for up to 5 s. */
fun idleUntil(done: () -> Boolean): Boolean {
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

/**
 * Opens the connection to the simulated camera [uid] (password [password]) as the player does, so
 * that PlayerViewModel.session is that device; returns the camera.
 */
fun connectCamera(uid: String, password: String = "cam-pass"): SimulatedCameras.Camera {
    resetCameras()
    val camera = SimulatedCameras.add(uid, password)
    DeviceManager.setDeviceList(listOf(DeviceInfo(uid, "Camera", false)))
    DeviceManager.getDeviceInfoFromUDID(uid)!!.setPassword(password)
    PlayerViewModel.initFromUdid(uid)
    check(idleUntil { PlayerViewModel.session?.status == KYCamera.KY_STATE_CONNECTED })
    return camera
}

/** Forgets the devices, their sessions and the simulated cameras that earlier tests left (the objects outlive a test). */
fun resetCameras() {
    DeviceManager.disconnectAll(true, true)
    SimulatedCameras.reset()
}

/** Logs in on this server's older cloud-video gateway as its web login does; the token goes to VsaasMainActivity.login. */
fun StubServer.signInVsaas(account: String, password: String) {
    val form = FormBody.Builder().add("account", account).add("password", password).build()
    val callback = browser.newCall(Request.Builder().url("$baseUrl/gateway/oauth/login/").post(form).build())
        .execute().header("Location")!!
    val done = CompletableFuture<Login.User>()
    VsaasMainActivity.login.getToken(callback, Base64.getEncoder().encodeToString(callback.toByteArray()), object : Login.OnLogin {
        override fun OnFail(msg: String, status_code: Int) { done.completeExceptionally(AssertionError(msg)) }
        override fun OnSuccess(user: Login.User, status_code: Int) { done.complete(user) }
    })
    done.get(10, TimeUnit.SECONDS)
}
