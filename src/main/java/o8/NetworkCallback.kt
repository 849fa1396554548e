package o8

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.KalayApplication

/** Posts the phone's Wi-Fi name to [ssid] whenever its Wi-Fi network changes (Android 12 on); "" when it is lost. */
class NetworkCallback(private val ssid: MutableLiveData<String>) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        val name = (capabilities.transportInfo as? WifiInfo)?.ssid?.removeSurrounding("\"")
            ?.takeIf { it.isNotEmpty() && it != android.net.wifi.WifiManager.UNKNOWN_SSID }
        ssid.postValue(name ?: WifiSsidProvider.getSsid(KalayApplication.application) ?: "")
    }

    override fun onLost(network: Network) = ssid.postValue("")
}
