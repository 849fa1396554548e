/*
 * Turns a session id and the phone's Wi-Fi credentials into a QR code bitmap for a camera to scan,
 * and starts the request for a session id. observeToken registers a fetchToken callback only once;
 * the callback calls requestToken, which shows loading and asks apiClient for a session id.
 * createQrCode takes a session id from its caller and builds a JSON payload with keys s, ss, p, re
 * and, for non-default cert keys, r. It encodes the payload with ZXing and publishes the bitmap on
 * qrCodeBitmap.
 */
package com.tutk.kalay2.activity.home.add.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.IOTC.KYCamera
import com.tutk.kalay2.base.BaseViewModel
import i4.ApiConfig
import org.json.JSONObject
import r4.Logger

class AddQrCode2ViewModel : BaseViewModel() {
    /**
     * Both sizes must be positive before createQrCode is called: they size the QR matrix and the
     * bitmap, and Bitmap.createBitmap rejects zero.
     */
    var imageWidth = 0
    var imageHeight = 0
    val qrCodeBitmap = MutableLiveData<Bitmap>()
    /**
     * ssid and password must be set before createQrCode, which copies them into the payload.
     */
    var ssid: String = ""
    var password: String = ""
    var sessionId: String = ""
    // The SDK's default cert key, so a default-key device gets no region.
    val defaultCertKey = KYCamera.DEFAULT_CERT_KEY
    /**
     * Set by observeToken on its first call, so later calls return without registering fetchToken
     * again.
     */
    var tokenRequested = false


    fun createQrCode(sessionId: String) {
        this.sessionId = sessionId
        val certKey = AddDeviceViewModel.deviceCertKey()
        Logger.Log.d(tag, "[apiGetSessionID] createQrCode  mSessionId = $sessionId    deviceCertKey:$certKey")
        // Create text and format information of the QR code.
        val QRCodeInfo = JSONObject()

        // Region is added only when the device's cert key differs from the default, e.g. a device
        // reporting DEFAULT_CERT_KEY yields a payload without r.
        if (certKey != defaultCertKey) {
            QRCodeInfo.put("r", ApiConfig.region)
        }

        QRCodeInfo.put("s", sessionId)
        QRCodeInfo.put("ss", ssid)
        QRCodeInfo.put("p", password)
        // The log line below masks p on a reparsed copy, so QRCodeInfo keeps the real password for
        // encoding.
        QRCodeInfo.put("re", ApiConfig.release())

        // The Wi-Fi password is masked in the log output
        Logger.Log.d(tag, "[apiGetSessionID] createQrCode  qrCodeInfo = ${JSONObject(QRCodeInfo.toString()).put("p", "***")}")
        //Write the QR code.
        val writer = QRCodeWriter()
        val hints = ArrayMap<EncodeHintType, Any>()
        // Leaves a quiet zone of 2 modules around the code; UTF-8 lets non-ASCII SSIDs and
        // passwords encode.
        hints[EncodeHintType.MARGIN] = 2

        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
        // Create a bitMatrix.
        val bitMatrix: BitMatrix = writer.encode(QRCodeInfo.toString(), BarcodeFormat.QR_CODE, imageWidth, imageHeight, hints)
        //Create the QR code bitmap.
        val bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.RGB_565)
        // Draws one pixel per matrix cell: set cells black, all others white.
        for (x in 0 until imageWidth) {
            for (y in 0 until imageHeight) {
                if (bitMatrix.get(x, y)) {
                    bitmap.setPixel(x, y, Color.BLACK)
                } else {
                    bitmap.setPixel(x, y, Color.WHITE)
                }
            }
        }
        // setValue requires the main thread, so createQrCode must be called there.
        qrCodeBitmap.setValue(bitmap)
    }

    fun requestToken() {
        showLoading(true)
        apiClient.apiGetSessionId()
    }

    fun observeToken() {
        if (tokenRequested) return
        tokenRequested = true
        apiClient.fetchToken {
            requestToken()
        }
    }


}
