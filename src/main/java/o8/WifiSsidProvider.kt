package o8

import android.content.Context
import android.net.wifi.WifiManager

/** The name of the Wi-Fi the phone is on, or null when it is on none (or may not say which). */
object WifiSsidProvider {
    @Suppress("DEPRECATION")
    fun getSsid(context: Context): String? {
        val ssid = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo?.ssid
        return ssid?.removeSurrounding("\"")?.takeIf { it.isNotEmpty() && it != WifiManager.UNKNOWN_SSID }
    }
}
