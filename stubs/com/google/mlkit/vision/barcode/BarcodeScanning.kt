// Stand-in for ML Kit's barcode scanner (com.google.mlkit:barcode-scanning: native, on Google's
// Maven, not reachable here). Decodes QR codes with ZXing (com.google.zxing:core, Maven Central).
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

class BarcodeScanner internal constructor() {
    /** The QR codes in [image]: none when there is none (a failure only when the decoder breaks). */
    fun process(image: InputImage): Task<List<Barcode>> = Task.of {
        val source = PlanarYUVLuminanceSource(image.luminance, image.width, image.height, 0, 0, image.width, image.height, false)
        try {
            val result = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)))
            listOf(Barcode(if (result.barcodeFormat == BarcodeFormat.QR_CODE) Barcode.FORMAT_QR_CODE else Barcode.FORMAT_UNKNOWN, result.text))
        } catch (e: NotFoundException) {
            emptyList()
        }
    }

    fun close() {}
}

object BarcodeScanning {
    fun getClient(): BarcodeScanner = BarcodeScanner()
}
