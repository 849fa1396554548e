// Part of the camera stand-in (the vendor's P2P SDK): a new camera being paired. It answers the
// profile request with the cert key it was made with (camera.settings["certKey"], by default the
// SDK's default key), and it joins a Wi-Fi from a pairing QR code as a camera does that scans it:
// it keeps the network and reports its UID and device password for the code's session to the
// device-manager service.
package p2p

import com.tutk.IOTC.KYCamera
import org.json.JSONObject
import stubserver.StubServer
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal fun addDeviceSettings(camera: SimulatedCameras.Camera, type: Int, data: ByteArray, reply: (Int, ByteArray) -> Unit): Boolean {
    when (type) {
        36884 -> reply(36885, ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN)
            .put((camera.settings["certKey"] as? String ?: KYCamera.DEFAULT_CERT_KEY).toByteArray().copyOf(64)).array())
        else -> return false
    }
    return true
}

/** The camera reads the pairing QR code [qrText] ({r, s, ss, p, re}): joins its Wi-Fi and reports itself for session "s". */
fun SimulatedCameras.Camera.scanPairingCode(qrText: String, server: StubServer): Boolean {
    val code = JSONObject(qrText)
    settings["device.ssid"] = code.getString("ss")
    settings["device.wifiPassword"] = code.getString("p")
    return server.addDevice.reportSecret(code.getString("s"), uid, password)
}
