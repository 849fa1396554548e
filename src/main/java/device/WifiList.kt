package device

import ioctrl.IOCtrlType

/** The Wi-Fi networks the camera last listed, shared by the screens that pick one. */
object WifiList {
    val items: MutableList<IOCtrlType.WifiInfo> = ArrayList()
}
