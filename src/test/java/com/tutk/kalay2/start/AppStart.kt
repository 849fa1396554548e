package com.tutk.kalay2.start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.tutk.kalay2.activity.login.LoginActivity
import com.tutk.kalay2.navigate
import com.tutk.kalay2.signIn
import com.tutk.kalay2.submitLoginForm
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import i4.ApiConfig
import r4.SpHelper
import p2p.SimulatedCameras
import stubserver.StubServer
import java.io.File

/**
 * The app's start (README): `mvn -B -ntp test -Dtest=AppStart`. Robolectric creates KalayApplication,
 * this starts the local stand-in services (stubs/, one account demo@kalay.example / demo1234 with two
 * simulated cameras, password cam12345) and
 * points the app at them, starts the launcher activity named in the manifest, follows each activity
 * it starts, prints their names and writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val screens = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        val server = StubServer()
        server.accounts.add("demo@kalay.example", "demo1234", "Demo")
        server.selvoVo.addAccount("demo@kalay.example", "demo1234", "Demo")
        listOf("DEMO0000000000000001" to "Living room", "DEMO0000000000000002" to "Front door").forEach { (uid, name) ->
            server.devices.add("demo@kalay.example", uid, name, "cam12345")
            SimulatedCameras.add(uid, "cam12345")
            server.selvoVo.addDevice("demo@kalay.example", uid, name, "cam12345")
        }
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        if (signIn) {
            // A returning user: consent and region done; the walk signs in on the login page.
            SpHelper.put("sp_user_first", false)
            SpHelper.put("sp_agree_user_note", true)
        }
        println("START    services at ${server.baseUrl}")
        var intent: Intent? = screen?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (udid != null) {
            // Signed in, with the camera's password on the phone: the start opens that camera.
            server.signIn("demo@kalay.example", "demo1234")
            SpHelper.put("sp_user_first", false)
            SpHelper.put("sp_device_password$udid", "cam12345")
            intent!!.putExtra("click_udid", udid)
        }
        var step = 1
        while (intent != null && step <= 10) {
            val name = intent.component!!.className
            val cls = runCatching { Class.forName(name) }.getOrNull()
            if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
                println("START $step: $name (not in the build yet)")
                return
            }
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(cls as Class<Activity>, intent).setup().get()
            if (signIn && activity is LoginActivity) signInOnThePage(activity, server)
            val next = waitForNext()
            val png = File(screens, "%02d-%s.png".format(step, cls.simpleName))
            snapshot(activity, png)
            println("START $step: $name -> $png")
            intent = next
            step++
        }
    }

    /** -Dstart.signIn=true: start as a returning user and sign in with the demo account. */
    private val signIn = System.getProperty("start.signIn") == "true"

    /** -Dstart.screen=com.tutk.vsaas.cloud.activity.VsaasMainActivity: start at that screen, as a host app would. */
    private val screen: String? = System.getProperty("start.screen")

    /** -Dstart.udid=DEMO0000000000000001: start as a signed-in user for that camera (as a push tap does). */
    private val udid: String? = System.getProperty("start.udid")

    /** Plays the user's part on the login page: submits the form, hands the redirect to the app. */
    private fun signInOnThePage(login: LoginActivity, server: StubServer) {
        val reply = submitLoginForm(shadowOf(login.binding.webView).lastLoadedUrl, "demo@kalay.example", "demo1234")
        println("START    signed in on ${server.baseUrl} as demo@kalay.example")
        login.navigate(reply.header("Location")!!)
    }

    private fun waitForNext(): Intent? {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            if (next?.component != null) return next
            if (next != null) println("START    system screen: ${next.action}")
            Thread.sleep(10)
        }
        return null
    }

    private fun snapshot(activity: Activity, file: File) {
        val root: View = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
