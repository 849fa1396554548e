/*
 * Runs the add-device wizard against a StubServer model catalogue and simulated cameras. Each test
 * picks a model in AddDeviceByProfileActivity and builds the next activity from the intent it
 * started. It then follows the wizard's steps, which swap fragments in R.id.layout_content and are
 * read through step(). The phone side is driven through Robolectric shadows for the Wi-Fi name and
 * the network callbacks. The QR code is read back from its bitmap with ZXing, and a simulated
 * camera scans it or answers on its hotspot or over Bluetooth. Results are checked in the server's
 * device list for Amy and on a new main screen's devices tab.
 */
package com.tutk.kalay2.activity.home.add

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.tutk.kalay.R
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.home.DeviceListFragment
import com.tutk.kalay2.activity.home.add.fragment.AddApSetWiFiFragment
import com.tutk.kalay2.activity.home.add.fragment.AddBLESearchFragment
import com.tutk.kalay2.activity.home.add.fragment.AddBLESetWifiFragment
import com.tutk.kalay2.activity.home.add.fragment.AddFailedFragment
import com.tutk.kalay2.activity.home.add.fragment.AddHintApFragment
import com.tutk.kalay2.activity.home.add.fragment.AddLoadingFragment
import com.tutk.kalay2.activity.home.add.fragment.AddQrCode2Fragment
import com.tutk.kalay2.activity.home.add.fragment.AddQrCodeFragment
import com.tutk.kalay2.activity.home.add.fragment.AddSuccessFragment
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.databinding.HolderAddBleBinding
import com.tutk.kalay2.databinding.HolderAddDeviceDetailTypeBinding
import com.tutk.kalay2.databinding.HolderDeviceSelectBinding
import com.tutk.kalay2.databinding.HolderMyDeviceBinding
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.resetCameras
import com.tutk.kalay2.signIn
import i4.ApiConfig
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import p2p.SimulatedCameras
import p2p.scanPairingCode
import r4.AppNavigator
import r4.SpHelper
import stubserver.AddDeviceService
import stubserver.StubServer

/** Adding a camera by QR code (also a second one), by AP and by Bluetooth: from the model catalogue (and its search) to the device list, and a camera of another model. */
@RunWith(RobolectricTestRunner::class)
class AddDeviceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StubServer()
    /**
     * Cert key of the Cube model registered in setUp. A paired camera that reports a different key
     * ends on the failed page.
     */
    private val certKey = "KALAYCUBE00000000001"

    @Before
    fun startServer() {
        server.accounts.add("amy@example.com", "secret1", "Amy")
        // Cube offers only the qrcode method, so picking it opens the wizard at the QR form.
        server.addDevice.addModel(AddDeviceService.Model(certKey, "1.0.0", "ipcam", "Cube", listOf("qrcode")))
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        KalayApplication.statusCode = 1
        resetCameras()
        server.signIn("amy@example.com", "secret1")
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Makes seconds / 5 idleUntil attempts and stops at the first that succeeds. For example, 20
     * gives 4 attempts and 30 gives 6; anything below 5 gives none and returns false.
     */
    private fun waitFor(seconds: Int, done: () -> Boolean) = (0 until seconds / 5).any { idleUntil(done) }

    /** Opens the model catalogue from the devices tab's add route. */
    private fun openCatalogue(): AddDeviceByProfileActivity {
        AppNavigator.openAddDevice(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // The catalogue is built from the intent that openAddDevice started.
        return Robolectric.buildActivity(AddDeviceByProfileActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** From the devices tab's add route, picks the model [name] in the catalogue; returns the wizard it opens. */
    private fun openWizard(name: String): AddDeviceActivity {
        val catalogue = openCatalogue()
        val models = catalogue.binding.recyclerDetail
        // Rows are searched once the catalogue has some; first() throws if no row shows the name.
        assertTrue(idleUntil { models.childCount > 0 })
        (0 until models.childCount).map { models.getChildAt(it) }
            .first { HolderAddDeviceDetailTypeBinding.bind(it).tvName.text.toString() == name }.performClick()
        // peek leaves the intent queued for the next line to take.
        assertTrue(idleUntil { shadowOf(catalogue).peekNextStartedActivity() != null })
        return Robolectric.buildActivity(AddDeviceActivity::class.java, shadowOf(catalogue).nextStartedActivity).setup().get()
    }

    private fun AddDeviceActivity.step() = supportFragmentManager.findFragmentById(R.id.layout_content)

    /** The phone joins the Wi-Fi "Home", as the Wi-Fi forms' network listeners hear it. */
    private fun joinHomeWifi() {
        val wifi = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home") }
        // The Wi-Fi manager reports the SSID Home. Every registered network callback is then told
        // the capabilities changed, so forms that listen for network changes read the new name.
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifi)
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).networkCallbacks
            .forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(1), ShadowNetworkCapabilities.newInstance()) }
    }

    /** Picks the QR model and fills the Wi-Fi form; returns the wizard showing the QR code, and the code. */
    private fun showQrCode(): Pair<AddDeviceActivity, JSONObject> {
        val wizard = openWizard("Cube")
        assertTrue(idleUntil { wizard.supportFragmentManager.findFragmentById(R.id.layout_content) is AddQrCodeFragment })
        joinHomeWifi()
        val form = wizard.supportFragmentManager.findFragmentById(R.id.layout_content) as AddQrCodeFragment
        // The form must show Home before the password is typed and the code is created.
        assertTrue(idleUntil { form.binding.tvWifi.text.toString() == "Home" })
        form.binding.editPwd.setText("wifi-pass1")
        form.binding.btnCreateQrCode.performClick()

        assertTrue(idleUntil { (wizard.supportFragmentManager.findFragmentById(R.id.layout_content) as? AddQrCode2Fragment)
            ?.binding?.imageQrCode?.drawable != null })
        val qr = wizard.supportFragmentManager.findFragmentById(R.id.layout_content) as AddQrCode2Fragment
        // The code's JSON carries the SSID under ss and the Wi-Fi password under p, as the checks
        // below require.
        val code = JSONObject(decode((qr.binding.imageQrCode.drawable as BitmapDrawable).bitmap))
        assertEquals("Home", code.getString("ss"))
        assertEquals("wifi-pass1", code.getString("p"))
        return wizard to code
    }

    /** Shows the QR code and lets a camera with [cameraCertKey] scan it; returns the wizard at "next". */
    private fun pairByQrCode(cameraCertKey: String): AddDeviceActivity {
        val (wizard, code) = showQrCode()
        // The camera scans it, joins the Wi-Fi and reports itself to the service.
        val camera = SimulatedCameras.add("CUBE0000000000000001", "cam-pw-77")
        // The camera reports this cert key. A key that no catalogue model has leads to the failed
        // page.
        camera.settings["certKey"] = cameraCertKey
        // Scanning must return true and leave the camera joined to Home, as its device.ssid
        // setting shows.
        assertTrue(camera.scanPairingCode(code.toString(), server))
        assertEquals("Home", camera.settings["device.ssid"])
        (wizard.step() as AddQrCode2Fragment).binding.btnNext.performClick()
        return wizard
    }

    /** The names of the devices on a new main screen's devices tab, once it lists [count]. */
    private fun devicesTab(count: Int): List<String> {
        val tab = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentByTag("tab0") as DeviceListFragment
        assertTrue(idleUntil { tab.mViewBinding.recyclerView.childCount == count })
        return (0 until count).map { HolderMyDeviceBinding.bind(tab.mViewBinding.recyclerView.getChildAt(it)).tvDeviceName.text.toString() }
    }

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        // Copies every pixel row by row, using the bitmap width as the stride, into the array
        // ZXing reads.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // PURE_BARCODE tells the reader that the image holds only the code; decode throws if no
        // code is found.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test
    fun qrPairingAddsTheCameraToTheList() {
        val wizard = pairByQrCode(certKey)
        assertTrue(waitFor(20) { wizard.supportFragmentManager.findFragmentById(R.id.layout_content) is AddSuccessFragment })
        // Exactly the scanned camera is registered on Amy's account.
        assertEquals(listOf("CUBE0000000000000001"), server.devices.list("amy@example.com").map { it.uid })
        (wizard.supportFragmentManager.findFragmentById(R.id.layout_content) as AddSuccessFragment).binding.btnDone.performClick()
        // Done finishes the wizard with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)
        // A new main screen lists the added device under the name Camera 1.
        assertEquals(listOf("Camera 1"), devicesTab(1))
    }

    @Test
    fun searchingTheCatalogueForANameWithABracketListsThatModel() {
        server.addDevice.addModel(AddDeviceService.Model("KALAYCAM200000000004", "1.0.0", "ipcam", "Cam (2K)", listOf("qrcode")))
        val catalogue = openCatalogue()
        val models = catalogue.binding.recyclerDetail
        assertTrue(idleUntil { models.childCount == 2 })
        // Typing "cam (" must leave only "Cam (2K)", so the filter ignores case and treats the
        // bracket as a plain character, which leaves Cube out.
        catalogue.binding.editSearch.setText("cam (")
        assertTrue(idleUntil { models.childCount == 1 })
        assertEquals("Cam (2K)", HolderAddDeviceDetailTypeBinding.bind(models.getChildAt(0)).tvName.text.toString())
    }

    @Test
    fun aSecondQrPairingWaitsForItsOwnCamera() {
        val first = pairByQrCode(certKey)
        assertTrue(waitFor(20) { first.step() is AddSuccessFragment })
        val (wizard, code) = showQrCode()
        (wizard.step() as AddQrCode2Fragment).binding.btnNext.performClick()
        // No camera has scanned this code yet: the step waits (the first camera is not reported again).
        assertTrue(idleUntil { wizard.step() is AddLoadingFragment })
        assertFalse(idleUntil { wizard.step() !is AddLoadingFragment })
        val camera = SimulatedCameras.add("CUBE0000000000000002", "cam-pw-78").apply { settings["certKey"] = certKey }
        assertTrue(camera.scanPairingCode(code.toString(), server))
        assertTrue(waitFor(20) { wizard.step() is AddSuccessFragment })
        // Both cameras end up on the account, each added once; sorting makes the check independent
        // of list order.
        assertEquals(listOf("CUBE0000000000000001", "CUBE0000000000000002"), server.devices.list("amy@example.com").map { it.uid }.sorted())
    }

    @Test
    fun aCameraOfAnotherModelEndsOnTheFailedPage() {
        // This camera reports a key that no catalogue model has, so pairing ends on the failed
        // page and nothing is registered.
        val wizard = pairByQrCode("KALAYBULB00000000009")
        assertTrue(waitFor(20) { wizard.supportFragmentManager.findFragmentById(R.id.layout_content) is AddFailedFragment })
        val failed = wizard.supportFragmentManager.findFragmentById(R.id.layout_content) as AddFailedFragment
        assertEquals(app.getString(R.string.text_add_device_failed), failed.binding.tvMessage.text.toString())
        assertTrue(server.devices.list("amy@example.com").isEmpty())
    }

    @Test
    fun apPairingFindsTheCameraOnItsHotspotAndSendsItTheWifi() {
        server.addDevice.addModel(AddDeviceService.Model("KALAYDOME00000000002", "1.0.0", "ipcam", "Dome", listOf("ap")))
        // A hotspot camera carrying the Dome model's cert key. It stays off the LAN until the
        // first search has failed.
        val camera = SimulatedCameras.add("DOME0000000000000001", "00000000")
        camera.settings["certKey"] = "KALAYDOME00000000002"
        val wizard = openWizard("Dome")
        assertTrue(idleUntil { wizard.step() is AddHintApFragment })

        // Not on the camera's hotspot yet: nothing found.
        (wizard.step() as AddHintApFragment).binding.btnSearch.performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_cant_find_device) })
        // Now that it is on the LAN, the camera is found by the second search.
        camera.onLan = true
        (wizard.step() as AddHintApFragment).binding.btnSearch.performClick()

        assertTrue(idleUntil { (wizard.step() as? AddApSetWiFiFragment)?.binding?.recyclerWifi?.childCount == 3 })
        val form = wizard.step() as AddApSetWiFiFragment
        // The third of the three listed networks is Guest, which the camera must end up joined to.
        form.binding.recyclerWifi.getChildAt(2).performClick()
        form.binding.editPwd.setText("guest-pass")
        form.binding.btnConfirm.performClick()

        assertTrue(waitFor(20) { wizard.step() is AddSuccessFragment })
        assertEquals("Guest", camera.settings["device.ssid"])
        assertEquals(listOf("DOME0000000000000001"), server.devices.list("amy@example.com").map { it.uid })
    }

    @Test
    fun aModelWithSeveralMethodsOffersThemAndSmartConfigAddsTheScannedCamera() {
        // Bell offers two methods, so the catalogue opens the method picker instead of the wizard;
        // iris appears there as smart config.
        server.addDevice.addModel(AddDeviceService.Model("KALAYBELL00000000003", "1.0.0", "doorphone", "Bell", listOf("qrcode", "iris")))
        val bell = SimulatedCameras.add("BELL0000000000000001", "00000000")
        // The Bluetooth search lists the camera by this address.
        bell.settings["bleAddress"] = "00:11:22:33:44:55"
        bell.settings["certKey"] = "KALAYBELL00000000003"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppNavigator.openAddDevice(main)
        val catalogue = Robolectric.buildActivity(AddDeviceByProfileActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The catalogue holds Cube from setUp and Bell.
        assertTrue(idleUntil { catalogue.binding.recyclerDetail.childCount == 2 })
        (0 until 2).map { catalogue.binding.recyclerDetail.getChildAt(it) }
            .first { HolderAddDeviceDetailTypeBinding.bind(it).tvName.text.toString() == "Bell" }.performClick()
        assertTrue(idleUntil { shadowOf(catalogue).peekNextStartedActivity() != null })

        val methods = Robolectric.buildActivity(SelectDeviceActivity::class.java, shadowOf(catalogue).nextStartedActivity).setup().get()
        val rows = methods.binding.recyclerAddType
        assertTrue(idleUntil { rows.childCount == 2 })
        // Only the first line of each row's text, its title, is compared.
        val titles = (0 until 2).map { HolderDeviceSelectBinding.bind(rows.getChildAt(it)).tvDisplayName.text.toString().substringBefore("\n") }
        assertEquals(listOf(app.getString(R.string.text_device_scan_qrcode), app.getString(R.string.text_smart_config)), titles)
        rows.getChildAt(1).performClick()

        val wizard = Robolectric.buildActivity(AddDeviceActivity::class.java, shadowOf(methods).nextStartedActivity).setup().get()
        assertTrue(idleUntil { (wizard.step() as? AddBLESearchFragment)?.binding?.recyclerView?.childCount == 1 })
        val found = (wizard.step() as AddBLESearchFragment).binding.recyclerView.getChildAt(0)
        assertEquals("00:11:22:33:44:55", HolderAddBleBinding.bind(found).tvName.text.toString())
        found.performClick()
        assertTrue(idleUntil { wizard.step() is AddBLESetWifiFragment })

        // The Wi-Fi goes to the picked camera over Bluetooth; it joins, and the add step registers it.
        joinHomeWifi()
        val form = wizard.step() as AddBLESetWifiFragment
        assertTrue(idleUntil { form.binding.tvWifi.text.toString() == "Home" })
        form.binding.editPwd.setText("wifi-pass1")
        form.binding.btnCreateQrCode.performClick()
        // Up to 6 idleUntil attempts are allowed for the Bluetooth route.
        assertTrue(waitFor(30) { wizard.step() is AddSuccessFragment })
        assertEquals("Home", bell.settings["device.ssid"])
        assertEquals(listOf("BELL0000000000000001"), server.devices.list("amy@example.com").map { it.uid })
        // The new main screen lists the bell under the same default name, Camera 1.
        assertEquals(listOf("Camera 1"), devicesTab(1))
    }
}
