/*
 * Exercises the first-run region screen and the country picker, with Robolectric's location
 * shadows acting as the device. CountryGeocoder replaces Geocoder so that a position at a known
 * capital yields that country's code, and grantLocationAt supplies permission and a position
 * before the screen starts. waitFor polls the main looper together with a condition, and tap moves
 * the clock forward so each click counts. Results are read back from SpHelper, ApiConfig.region
 * and RegionStore, where the chosen country and its server region end up.
 */
package com.tutk.kalay2.splash

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay.R
import com.tutk.kalay2.base.KalayApplication
import i4.ApiConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import r4.SpHelper
import util.RegionStore
import java.time.Duration
import java.util.Locale

/** The first-run region screen and the country picker, with the location shadows as the device. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UserRegionalActivityTest.CountryGeocoder::class])
class UserRegionalActivityTest {
    /** A geocoder that knows the country of a few capitals. */
    @Implements(Geocoder::class)
    class CountryGeocoder {
        companion object {
            /**
             * Keys are matched as exact Double pairs, so only a position built from the same
             * literals, such as 39.9 and 116.4, finds "CN".
             */
            private val capitals = mapOf((39.9 to 116.4) to "CN", (52.5 to 13.4) to "DE")

            @JvmStatic
            @Implementation
            fun isPresent() = true
        }

        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) {
            val code = capitals[latitude to longitude]
            // An unknown position still calls the listener, with an empty list.
            listener.onGeocode(listOfNotNull(code).map { Address(Locale.US).apply { countryCode = it } }.toMutableList())
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun appStarted() {
        KalayApplication.statusCode = 1
    }

    /** Runs the main looper until [done] holds (the location work runs on Dispatchers.Default). */
    private fun waitFor(what: String, done: () -> Boolean) {
        // At most 500 rounds of about 10 ms each, some five seconds, before failing with the name
        // of what was awaited.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A tap well after any earlier one (ClickGuard drops taps within 500 ms). */
    private fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        // performClick returns false when the view has no click listener, so this also checks that
        // the view is wired.
        assertTrue(view.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun grantLocationAt(latitude: Double, longitude: Double) {
        // Both permissions are granted before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        }
        // Hands this position to the shadow LocationManager as the device's location.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
    }

    @Test
    fun locatedCountryIsShownAndLoginStoresItsRegion() {
        grantLocationAt(39.9, 116.4)
        val screen = Robolectric.buildActivity(UserRegionalActivity::class.java).setup().get()
        waitFor("the located country") {
            // The country name together with the cleared first-run flag marks the located path as
            // finished; the region is already stored before login is tapped.
            screen.binding.btnSelectType.text.toString() == "China" && !SpHelper.get("sp_user_first", true)
        }
        assertEquals("cn", SpHelper.get("sp_user_select_region", ""))

        tap(screen.binding.btnLogin)
        // Login keeps the located region and also sets it on ApiConfig before opening the web
        // login.
        assertEquals("cn", SpHelper.get("sp_user_select_region", ""))
        assertEquals("cn", ApiConfig.region)
        val next = shadowOf(app).nextStartedActivity
        assertEquals("com.tutk.kalay2.activity.login.LoginActivity", next.component?.className)
        assertEquals("login", next.getStringExtra("web_type"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun pickerSearchesAndSavesAnEuCountryAfterTheNotices() {
        val picker = Robolectric.buildActivity(UserSelsecRegionalActivity::class.java).setup().get()
        val list = picker.binding.recyclerView
        // More than 40 rows means the full country list has loaded before the search starts.
        waitFor("the country list") { (list.adapter?.itemCount ?: 0) > 40 }

        picker.binding.editName.setText("germ")
        // The search "germ" must leave Germany as the only row.
        waitFor("the search result") { list.adapter?.itemCount == 1 }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Germany", row.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        tap(row)

        // EU, first time: the EU notice, then the switch question; OK saves and answers the caller.
        tap(picker.binding.layoutActionbar.bind.tvRight)
        val notice = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.text_switch_eu_server_note), notice.findViewById<TextView>(R.id.tv_dialog_content)!!.text.toString())
        tap(notice.findViewById<Button>(R.id.btn_dialog_confirm)!!)
        // Confirming the EU notice clears the first-time hint flag.
        assertFalse(SpHelper.get("sp_user_hint_first", true))
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.text_switch_server_note), question.findViewById<TextView>(android.R.id.message)!!.text.toString())
        tap(question.getButton(DialogInterface.BUTTON_POSITIVE)!!)

        // The country is stored as "de", while the server region saved for it is "eu".
        assertEquals("de", RegionStore.load())
        assertEquals("Germany", RegionStore.getRegion()?.name)
        assertEquals("eu", SpHelper.get("sp_user_select_region", ""))
        assertEquals("eu", ApiConfig.region)
        assertTrue(picker.isFinishing)
        // RESULT_OK is the answer the calling screen receives.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
    }

    @Test
    fun deniedLocationFallsBackToUs() {
        val screen = Robolectric.buildActivity(UserRegionalActivity::class.java).setup().get()
        // No permission was granted, so the screen asked for it; the test answers with every
        // requested permission denied.
        val request = shadowOf(screen).lastRequestedPermission
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitFor("the fallback") { !SpHelper.get("sp_user_first", true) }
        // With no location, the region falls back to "us" and the button keeps its prompt label.
        assertEquals("us", SpHelper.get("sp_user_select_region", ""))
        assertEquals(app.getString(R.string.label_select_region), screen.binding.btnSelectType.text.toString())
    }
}
