// Stand-in for the app's Bluetooth LE scanner (ble.BleScanner over the phone's Bluetooth, a device
// the JVM does not have): a scan finds the simulated cameras that advertise over Bluetooth (those
// with a Bluetooth address in camera.settings["bleAddress"], see p2p.SimulatedCameras) as the
// phone's adapter's devices, reports them, and ends after the scan time. Given a network over
// Bluetooth, the camera at that address joins it and answers its UID.
package ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.fragment.app.Fragment
import com.tutk.kalay2.base.KalayApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import p2p.SimulatedCameras

object BleScanner {
    private var scan: Job? = null

    /** Scans for [timeoutMs]: [onResult] gets the cameras found, [onTimeout] runs when the time is up. */
    fun startScan(scope: CoroutineScope, timeoutMs: Long, onTimeout: () -> Unit, onResult: (ArrayList<BluetoothDevice>) -> Unit) {
        scan?.cancel()
        scan = scope.launch(Dispatchers.Default) {
            val adapter = (KalayApplication.application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            val found = SimulatedCameras.all().mapNotNull { it.settings["bleAddress"] as? String }.map { adapter.getRemoteDevice(it) }
            if (found.isNotEmpty()) onResult(ArrayList(found))
            delay(timeoutMs)
            onTimeout()
        }
    }

    /** Hands the Wi-Fi [ssid] and [password] to the camera at [address]: it joins that network, and [onJoined] gets its UID. */
    fun sendWifi(address: String, ssid: String, password: String, onJoined: (String) -> Unit) {
        val camera = SimulatedCameras.all().find { it.settings["bleAddress"] == address } ?: return
        camera.settings["device.ssid"] = ssid
        camera.settings["device.wifiPassword"] = password
        onJoined(camera.uid)
    }

    fun stopScan(fragment: Fragment) {
        scan?.cancel()
    }
}
