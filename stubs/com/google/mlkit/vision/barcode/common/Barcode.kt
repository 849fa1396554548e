// Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning, on Google's Maven, not reachable
// here): a decoded code's format and text.
package com.google.mlkit.vision.barcode.common

class Barcode(val format: Int, val rawValue: String?) {
    companion object {
        const val FORMAT_UNKNOWN = -1
        const val FORMAT_QR_CODE = 256
    }
}
