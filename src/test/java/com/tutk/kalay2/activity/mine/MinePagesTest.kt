/*
 * Drives each page reachable from the mine tab end to end against a StubServer, with one account
 * registered before every test. Helpers chain the flow: mineTab signs in and opens the tab,
 * started waits for the next launched activity of a type and builds it from that intent, later
 * advances the main clock one second, and logOut returns to login so another account can sign in.
 * Tests assert on views, toasts, SpHelper values and the server's own records. They cover password
 * change, account deletion, sharing between two accounts, feedback with images or a scanned QR
 * code, the about page, moving devices and push.
 */
package com.tutk.kalay2.activity.mine

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.tutk.kalay.DatabaseManager
import com.tutk.kalay.R
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.home.DeviceListFragment
import com.tutk.kalay2.activity.mine.shared.MySharedActivity
import com.tutk.kalay2.activity.mine.shared.OtherSharedActivity
import com.tutk.kalay2.activity.mine.shared.OtherSharedSettingsActivity
import com.tutk.kalay2.activity.share.SharedActivity
import com.tutk.kalay2.databinding.HolderMyDeviceBinding
import com.tutk.kalay2.databinding.HolderOtherSharedBinding
import com.tutk.kalay2.databinding.HolderMySharedItemBinding
import com.tutk.kalay2.activity.mine.shared.MySharedSettingsActivity
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog
import g4.ResultFragment
import g4.SharingFragment
import com.tutk.kalay2.activity.login.LoginActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.signIn
import com.tutk.kalay2.submitLoginForm
import i4.ApiConfig
import okhttp3.OkHttpClient
import okhttp3.Request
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import r4.SpHelper
import stubserver.StubServer
import java.io.File
import java.time.Duration

/** The pages the mine tab opens, driven as the user does, against the stand-in services. */
@RunWith(RobolectricTestRunner::class)
class MinePagesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StubServer()

    @Before
    fun startServer() {
        server.accounts.add("amy@example.com", "secret1", "Amy")
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        // statusCode is set before any screen is built, as in the other test classes here.
        KalayApplication.statusCode = 1
    }

    @After
    fun stopServer() = server.stop()

    /** Signs [account] in and opens the mine tab once the account shows. */
    private fun mineTab(account: String, password: String): MineFragment {
        // The account is signed in before MainActivity is built, so the tab loads it from the
        // server.
        server.signIn(account, password)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.select(3)
        val mine = main.supportFragmentManager.findFragmentByTag("tab3") as MineFragment
        // Waiting for the account text means the server's reply has arrived before the caller
        // starts clicking.
        assertTrue(idleUntil { mine.mViewBinding.tvAccount.text.toString() == account })
        return mine
    }

    /** The activity the app started last, of [type], created as the system would. */
    private fun <T : Activity> started(type: Class<T>): T {
        var intent: Intent? = null
        assertTrue(idleUntil {
            // nextStartedActivity removes each intent it returns, so intents of other types
            // started first are dropped until the wanted type shows up.
            intent = shadowOf(app).nextStartedActivity
            intent?.component?.className == type.name
        })
        // Building the activity from the captured intent passes its extras on, as the system
        // would.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Logs out from the mine tab, as the user does before another account signs in. */
    private fun MineFragment.logOut() {
        mViewBinding.tvLogOut.performClick()
        // Logging out must end on the login screen before another account can sign in.
        assertTrue(idleUntil { shadowOf(app).nextStartedActivity?.component?.className == LoginActivity::class.java.name })
    }

    /**
     * Converted to a String so it can be compared with getString.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Lets the double-tap guard pass the next tap. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun changesThePasswordAfterAWrongOldOne() {
        mineTab("amy@example.com", "secret1").mViewBinding.tvChangePassword.performClick()
        val page = started(AccountChangePassWordActivity::class.java)
        page.binding.editOldPwd.setText("wrong-1")
        page.binding.editNewPwd.setText("NewPass123")
        page.binding.editConfirmPwd.setText("NewPass123")
        page.binding.btnNext.performClick()
        // A wrong old password gives the error toast and keeps the page open.
        assertTrue(idleUntil { toast() == app.getString(R.string.text_chang_pwd_error) })
        assertFalse(page.isFinishing)

        later()
        page.binding.editOldPwd.setText("secret1")
        // Only the old password changes; the new and confirm fields keep what was typed before.
        page.binding.btnNext.performClick()
        assertTrue(idleUntil { page.isFinishing })
        assertEquals(app.getString(R.string.toast_setting_successed), toast())
        // The new password now logs in and gets the 302 redirect, while the old one gets the form
        // back with 200.
        assertEquals(302, submitLoginForm(loginPage(), "amy@example.com", "NewPass123").code)
        assertEquals(200, submitLoginForm(loginPage(), "amy@example.com", "secret1").code)
    }

    /**
     * An authorize address with redirect_uri and state, giving submitLoginForm a login form to
     * post to.
     */
    private fun loginPage() = server.baseUrl + "/account/oauth/authorize?redirect_uri=https://app.example/callback&state=s"

    @Test
    fun deletesTheAccountWithTheMailedCode() {
        mineTab("amy@example.com", "secret1").mViewBinding.tvAccountCancellation.performClick()
        // The notice page must be confirmed before the deletion page opens.
        started(HtmlWebActivity::class.java).binding.btnOk.performClick()
        val page = started(AccountCancellationActivity::class.java)
        page.binding.btnSendVerify.performClick()
        // Sending asks the server to create a code for the account.
        assertTrue(idleUntil { server.accounts.verifyCode("amy@example.com") != null })
        // Once the code is sent, the send button's text turns into a number.
        assertTrue(idleUntil { page.binding.btnSendVerify.text.toString().toIntOrNull() != null })

        // A code that is not the one the server made.
        page.binding.editVerify.setText("000000")
        page.binding.btnOk.performClick()
        assertTrue(idleUntil { toast() == app.getString(R.string.toast_code_error) })
        // A wrong code leaves the account on the server.
        assertTrue(server.accounts.exists("amy@example.com"))

        later()
        // The code the server actually made.
        page.binding.editVerify.setText(server.accounts.verifyCode("amy@example.com"))
        page.binding.btnOk.performClick()
        started(AccountCancellationSuccessActivity::class.java)
        // The account is gone on the server once the success page opens.
        assertFalse(server.accounts.exists("amy@example.com"))
        // The page waits five seconds, then the session ends at login.
        var login: Intent? = null
        // Up to three idleUntil rounds, and any() stops at the first one that sees login, so the
        // page's five-second wait has room to pass.
        assertTrue((0..2).any { _ -> idleUntil {
            login = shadowOf(app).nextStartedActivity
            login?.component?.className == LoginActivity::class.java.name
        } })
        // Both access tokens are cleared when the session ends.
        assertEquals("", SpHelper.get("sp_dm_access_token", ""))
        assertEquals("", SpHelper.get("sp_am_access_token", ""))
    }

    @Test
    fun sharesADeviceThatTheOtherAccountAccepts() {
        // A second account to share with.
        server.accounts.add("bob@example.com", "secret2", "Bob")
        // A device owned by the first account, the only row on the shares page.
        server.devices.add("amy@example.com", "AMY0000000000001", "Door")

        // Amy: my shares, the device row starts sharing; a wrong account fails, Bob's succeeds.
        val amy = mineTab("amy@example.com", "secret1")
        amy.mViewBinding.tvMyShared.performClick()
        val mine = started(MySharedActivity::class.java)
        // One row, the owned device.
        assertTrue(idleUntil { mine.binding.recyclerView.childCount == 1 })
        mine.binding.recyclerView.getChildAt(0).performClick()
        val sharing = started(SharedActivity::class.java)
        // The share form is the single SharingFragment in the activity.
        val form = sharing.supportFragmentManager.fragments.filterIsInstance<SharingFragment>().single().binding
        assertEquals("Door", form.tvDevice.text.toString())
        form.editAccount.setText("nobody@example.com")
        form.btnShare.performClick()
        // An unknown account brings up a visible ResultFragment that is not showing success.
        assertTrue(idleUntil { sharing.supportFragmentManager.fragments.any { it is ResultFragment && !it.isShowingResult() && it.isVisible } })
        // Popping the back stack returns to the form for a second try.
        sharing.supportFragmentManager.popBackStack()
        later()
        form.editAccount.setText("bob@example.com")
        form.btnShare.performClick()
        // Sharing to the second account leads to a ResultFragment showing success.
        assertTrue(idleUntil { sharing.supportFragmentManager.fragments.any { it is ResultFragment && it.isShowingResult() } })
        // Rebuilt by the system (after a rotation), the page still shows the success.
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(sharing, it) }
        // The activity is rebuilt from the saved state and the same intent, as after a rotation.
        val rebuilt = Robolectric.buildActivity(SharedActivity::class.java, sharing.intent).setup(state).get()
        assertTrue(rebuilt.supportFragmentManager.fragments.any { it is ResultFragment && it.isShowingResult() })

        // Bob: the invitation is in "shared with me"; he accepts it and the device joins his list.
        amy.logOut()
        val bobMine = mineTab("bob@example.com", "secret2")
        bobMine.mViewBinding.tvOtherShared.performClick()
        val others = started(OtherSharedActivity::class.java)
        assertTrue(idleUntil { others.binding.recyclerView.childCount == 1 })
        // The row's views are bound so the device name and sender can be read.
        val row = HolderOtherSharedBinding.bind(others.binding.recyclerView.getChildAt(0))
        assertEquals("Door", row.tvDeviceName.text.toString())
        assertEquals("amy@example.com", row.tvDeviceFrom.text.toString())
        row.root.performClick()
        val settings = started(OtherSharedSettingsActivity::class.java)
        // Accepting the invitation finishes the page with the accepted toast.
        settings.binding.btnReceived.performClick()
        assertTrue(idleUntil { settings.isFinishing })
        assertEquals(app.getString(R.string.toast_accepted), toast())

        val devices = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentByTag("tab0") as DeviceListFragment
        assertTrue(idleUntil { devices.mViewBinding.recyclerView.childCount == 1 })
        // Only the part before " (" is compared, since the row adds more after the name.
        assertEquals("Door", HolderMyDeviceBinding.bind(devices.mViewBinding.recyclerView.getChildAt(0)).tvDeviceName.text.toString().substringBefore(" ("))

        // Amy: the share under the device; she takes cloud playback away, then stops sharing.
        bobMine.logOut()
        mineTab("amy@example.com", "secret1").mViewBinding.tvMyShared.performClick()
        val shares = started(MySharedActivity::class.java)
        // The device row is followed by one row for the share, which sits at index 1.
        assertTrue(idleUntil { shares.binding.recyclerView.childCount == 2 })
        val share = HolderMySharedItemBinding.bind(shares.binding.recyclerView.getChildAt(1))
        assertEquals("bob@example.com", share.tvUserAccount.text.toString())
        share.root.performClick()
        val settings2 = started(MySharedSettingsActivity::class.java)
        // Cloud playback starts on for the new share.
        assertTrue(settings2.binding.btnSwitchCloud.isChecked)
        // Tapping the cloud row turns that switch off once the server has answered.
        settings2.binding.layoutCloud.performClick()
        assertTrue(idleUntil { !settings2.binding.btnSwitchCloud.isChecked })
        // Live view is left on.
        assertTrue(settings2.binding.btnSwitchLiveview.isChecked)
        // Cancelling the share asks for confirmation in a dialog, whose positive button is then
        // pressed.
        settings2.binding.btnCancel.performClick()
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { settings2.isFinishing })
        // The second account no longer has the device once the share is stopped.
        assertEquals(emptyList<String>(), server.devices.list("bob@example.com").map { it.uid })
    }

    @Test
    fun sendsFeedbackWithTwoImages() {
        // A device on the account, whose UID is typed into the form later.
        server.devices.add("amy@example.com", "AMY0000000000001", "Door")
        mineTab("amy@example.com", "secret1").mViewBinding.tvFeedback.performClick()
        val page = started(FeedbackActivity::class.java)
        // Each picture's bytes start at its slot index, so the first image begins with 0 and the
        // second with 1; the report check reads these first bytes to confirm the order.
        listOf(page.binding.btnUpAdd1, page.binding.btnUpAdd2).forEachIndexed { index, slot ->
            val picture = File(app.cacheDir, "picked$index.jpg").apply { writeBytes(ByteArray(64) { (it + index).toByte() }) }
            slot.performClick()
            var pick: ShadowActivity.IntentForResult? = null
            assertTrue(idleUntil { shadowOf(page).nextStartedActivityForResult?.also { pick = it } != null })
            assertEquals(Intent.ACTION_PICK, pick!!.intent.action)
            // The pick result is handed back by hand with the picture file's Uri, as the gallery
            // would.
            shadowOf(page).receiveResult(pick!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        }
        // The second image is in the view model once both picks are handled.
        assertTrue(idleUntil { page.viewModel.secondImage != null })
        page.binding.radioAppProblem.performClick()
        page.binding.editTextFeedback.setText("The app closes at start.")
        // The text has 24 characters, so the counter reads 24 of 300.
        assertEquals("24/300", page.binding.textViewCount.text.toString())
        page.binding.editPhone.setText("0912345678")
        page.binding.editUdid.setText("")
        // An empty UDID keeps the send button disabled.
        assertFalse(page.binding.btnNext.isEnabled)
        page.binding.editUdid.setText("AMY0000000000001")
        assertTrue(page.binding.btnNext.isEnabled)
        page.binding.btnNext.performClick()

        started(FeedbackSuActivity::class.java)
        // The server must have received exactly one report, from the signed-in account.
        val report = server.feedback.received().single()
        assertEquals("amy@example.com", report.account)
        assertEquals(app.getString(R.string.text_app_problem), report.fields["type"])
        assertEquals("AMY0000000000001", report.fields["udid"])
        assertEquals("0912345678", report.fields["phone"])
        assertEquals("The app closes at start.", report.fields["content"])
        // The first byte of each image matches its slot, so both images arrived in order.
        assertEquals(listOf(0, 1), report.images.map { it[0].toInt() })
    }

    @Test
    fun aboutShowsTheVersionsTogglesDebugAndOpensItsPages() {
        mineTab("amy@example.com", "secret1").mViewBinding.tvAbout.performClick()
        val about = started(AboutActivity::class.java)
        // The version text includes the AVAPIs version.
        assertTrue(about.binding.tvVersion.text.contains("AVAPIs：4.3.2.1"))
        repeat(2) { later() }  // the emulated clock starts near zero; a phone's has run for a while
        // Three taps on the logo leave debug off, and the fourth turns it on.
        repeat(3) { about.binding.imageLogo.performClick() }
        assertFalse(SpHelper.get("sp_open_debug", false))
        about.binding.imageLogo.performClick()
        assertTrue(SpHelper.get("sp_open_debug", false))
        assertTrue(idleUntil { toast() == app.getString(R.string.toast_open_debug_mode) })

        about.binding.tvNormalQuestion.performClick()
        started(NormalQuestionActivity::class.java).binding.tvOta.performClick()
        val questions = started(NormalQuestion2Activity::class.java).binding.layoutLinear
        // The firmware-update question list holds a single entry.
        assertEquals(1, questions.childCount)
        questions.getChildAt(0).performClick()
        var detail: Intent? = null
        assertTrue(idleUntil { shadowOf(app).nextStartedActivity?.also { detail = it } != null })
        assertEquals(HtmlWebActivity::class.java.name, detail!!.component?.className)
        // The answer page is chosen by the string id passed in web_type_name_ids.
        assertEquals(R.string.text_why_ota_failed, detail!!.getIntExtra("web_type_name_ids", 0))
        val answer = Robolectric.buildActivity(HtmlWebActivity::class.java, detail).setup().get()
        // The answer page's URL must load with status 200.
        assertEquals(200, OkHttpClient().newCall(Request.Builder()
            .url(shadowOf(answer.binding.webView).lastLoadedUrl).build()).execute().code)

        // The privacy policy and the survey are pages of the app's own server.
        for ((link, title) in listOf(about.binding.tvPrivacyPolicy to "Privacy Policy", about.binding.tvFeedback to "Survey")) {
            // Each link opens HtmlWebActivity on a server page under /pages/ whose heading is the
            // link's title.
            link.performClick()
            val web = started(HtmlWebActivity::class.java)
            val url = shadowOf(web.binding.webView).lastLoadedUrl
            assertTrue(url, url.startsWith(server.baseUrl + "/pages/"))
            val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
            assertEquals(200, page.code)
            assertTrue(page.body!!.string().contains("<h1>$title</h1>"))
        }
    }

    @Test
    fun movesTheDevicesKeptOnThePhoneToTheAccount() {
        // Two rows with UID, nickname and view password go into the phone's device table; use
        // closes the database afterwards.
        DatabaseManager(app).use { db -> listOf("OLD0000000000001" to "Porch", "OLD0000000000002" to "Yard").forEach { (uid, name) ->
            db.writableDatabase.insert("device", null, ContentValues().apply { put("dev_uid", uid); put("dev_nickname", name); put("view_pwd", "cam12345") })
        } }
        mineTab("amy@example.com", "secret1").mViewBinding.tvSyncDevice.performClick()
        val sync = started(SyncDeviceActivity::class.java)
        sync.binding.btnSync.performClick()
        // Both devices moved, so the message reads 2 of 2.
        assertTrue(idleUntil { sync.binding.textSync.text.toString() == sync.getString(R.string.text_transfer_device_finished, 2, 2) })
        // Sorting makes the comparison independent of the order the server lists them in.
        assertEquals(listOf("OLD0000000000001 Porch cam12345", "OLD0000000000002 Yard cam12345"),
            server.devices.list("amy@example.com").map { "${it.uid} ${it.name} ${it.password}" }.sorted())
        val devices = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentByTag("tab0") as DeviceListFragment
        // The device list in a new MainActivity shows both moved devices.
        assertTrue(idleUntil { devices.mViewBinding.recyclerView.childCount == 2 })

        // Moved again, both are on the account already: the server refuses them and they count as failed.
        val again = Robolectric.buildActivity(SyncDeviceActivity::class.java).setup().get()
        again.binding.btnSync.performClick()
        // The second run formats the failed message with the numbers 2, 2, 0 and 2.
        assertTrue(idleUntil { again.binding.textSync.text.toString() == again.getString(R.string.text_transfer_device_failed, 2, 2, 0, 2) })
    }

    @Test
    fun switchesPushOffAndOn() {
        mineTab("amy@example.com", "secret1").mViewBinding.tvPushSettings.performClick()
        val switch = started(PushSettingsActivity::class.java).binding.btnSwitch
        // Push starts switched on.
        assertTrue(switch.isChecked)
        // The switch is marked pressed before the first click, as a user's touch would leave it.
        switch.isPressed = true
        switch.performClick()
        // Switching off must clear both the stored flag and the server's push state for the
        // account.
        assertTrue(idleUntil { !SpHelper.get("sp_open_push", true) && !server.push.isOn("amy@example.com") })
        switch.performClick()
        // Switching on again must set both back.
        assertTrue(idleUntil { SpHelper.get("sp_open_push", false) && server.push.isOn("amy@example.com") })
    }

    /** A PNG of a QR code holding [text]. */
    private fun qrPicture(text: String, name: String): File {
        // A 240 × 240 bit matrix, one entry for each pixel of the bitmap.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        // Black for set modules and white for the rest, drawn pixel by pixel.
        for (x in 0 until 240) for (y in 0 until 240) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        // The bitmap is written as a PNG into the cache dir, and that file is what the gallery
        // pick returns.
        return File(app.cacheDir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Picks [picture] in the gallery that [activity] opened. */
    private fun pick(activity: Activity, picture: File) {
        var pick: ShadowActivity.IntentForResult? = null
        // The activity must have started a pick for a result before the picture can be returned.
        assertTrue(idleUntil { shadowOf(activity).nextStartedActivityForResult?.also { pick = it } != null })
        assertEquals(Intent.ACTION_PICK, pick!!.intent.action)
        shadowOf(activity).receiveResult(pick!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun feedbackTakesTheDeviceFromAScannedQrPicture() {
        // Camera and image permissions are granted up front, so the scanner opens without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        mineTab("amy@example.com", "secret1").mViewBinding.tvFeedback.performClick()
        val page = started(FeedbackActivity::class.java)
        page.binding.imageScan.performClick()
        var scan: ShadowActivity.IntentForResult? = null
        assertTrue(idleUntil { shadowOf(page).nextStartedActivityForResult?.also { scan = it } != null })
        // The scan is started for a result with request code 117.
        assertEquals(117, scan!!.requestCode)
        // The scanner is built from the intent the feedback page sent.
        val scanner = Robolectric.buildActivity(FeedbackQrCodeActivity::class.java, scan!!.intent).setup().get()

        // A code that is no device UDID is turned down; the device's code is handed back.
        scanner.binding.btnRight.performClick()
        // A QR code holding text that is no device UDID.
        pick(scanner, qrPicture("hello", "other.png"))
        assertTrue(idleUntil { toast() == app.getString(R.string.toast_cant_recognize_qrcode) })
        // The scanner stays open after a refused code.
        assertFalse(scanner.isFinishing)
        // Advances the clock so the next tap is not dropped.
        later()
        scanner.binding.btnRight.performClick()
        // A QR code holding a 20-character UDID.
        pick(scanner, qrPicture("BOB00000000000000001", "device.png"))
        assertTrue(idleUntil { scanner.isFinishing })
        val answer = shadowOf(scanner)
        assertEquals(Activity.RESULT_OK, answer.resultCode)
        // The scanner's result is handed back to the feedback page by hand, with the request's
        // intent, result code and result data.
        shadowOf(page).receiveResult(scan!!.intent, answer.resultCode, answer.resultIntent)
        // The scanned UDID fills the feedback form's UDID field.
        assertEquals("BOB00000000000000001", page.binding.editUdid.text.toString())
    }
}
