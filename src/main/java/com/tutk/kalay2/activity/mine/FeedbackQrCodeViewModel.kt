/*
 * Validates QR codes read from a live CameraX frame or from a picked image file, and hands
 * accepted values to observers through LiveData. ML Kit's barcode scanner is created in onInit and
 * shared by both scan paths. A value is accepted only if it is non-empty, 20 or 40 characters
 * long, and not already a known device; otherwise a toast is shown and scanning is re-enabled
 * after 1.5 s. For gallery picks, copyUriToFile turns a content Uri into a readable file path and
 * posts it, and that path is the kind of input processQrCode decodes.
 */
package com.tutk.kalay2.activity.mine

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.util.Log
import androidx.camera.core.ImageProxy
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import l4.DeviceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import r4.Logger as AppLogger
import util.GalleryLauncher
import util.PathUtil
import util.ScanFeedback
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class FeedbackQrCodeViewModel : BaseViewModel() {
    /**
     * Null until onInit runs; before that, both scan methods call process on null and nothing is
     * scanned.
     */
    private var barcodeScanner: BarcodeScanner? = null
    /**
     * Mirrors isScanEnabled for the UI: false once a code is taken, true again 1.5 s after a
     * rejected one.
     */
    val scanEnabledLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Receives a file path from copyUriToFile, either resolved from the Uri or a copy in app
     * storage.
     */
    val imagePathLiveData by lazy { MutableLiveData<String>() }
    /**
     * Receives only values that passed the length and duplicate-device checks.
     */
    val qrCodeValueLiveData by lazy { MutableLiveData<String>() }
    /**
     * Gate for camera frames; once a QR value is taken, later frames are ignored until the delayed
     * reset sets it back to true.
     */
    var isScanEnabled = true

    override fun onActivityCreate() {
        super.onActivityCreate()
        barcodeScanner = BarcodeScanning.getClient()
    }

    override fun onCleared() {
        super.onCleared()
        barcodeScanner?.close()
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun scanImage(image: ImageProxy) {
        try {
            val mediaImage = image.image
            if (mediaImage != null) {
                // Passing the frame's rotation lets ML Kit read codes from a camera held in any
                // orientation.
                val inputImage = InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)
                barcodeScanner?.process(inputImage)
                    ?.addOnSuccessListener { barcodes: List<Barcode> ->
                        if (barcodes.isEmpty()) return@addOnSuccessListener
                        // A `break` here leaves the whole loop, so one disabled or empty QR result
                        // stops processing of every other barcode in the frame.
                        for (barcode in barcodes) {
                            when (barcode.format) {
                                Barcode.FORMAT_QR_CODE -> {
                                    val qrCodeValue = barcode.rawValue
                                    var isFail = false
                                    Log.e(tag, "   qrCodeValue:$qrCodeValue")
                                    if (!isScanEnabled) {
                                        break
                                    }
                                    if (qrCodeValue == null || qrCodeValue.isEmpty()) {
                                        break
                                    }
                                    // Scanning is switched off before validation so frames that
                                    // are already queued cannot trigger a second toast or a second
                                    // accepted value.
                                    scanEnabledLiveData.postValue(false)
                                    isScanEnabled = false
                                    ScanFeedback.play()
                                    //是否满足20和40代码规则
                                    if (qrCodeValue.length != 20 && qrCodeValue.length != 40) {
                                        isFail = true
                                        showToast(R.string.toast_cant_recognize_qrcode)
                                    }
                                    //已经添加过的DID，则提示相关信息
                                    if (DeviceManager.isDeviceExist(qrCodeValue)) {
                                        isFail = true
                                        showToast(R.string.toast_device_already_exist)
                                    }
                                    //失败则1.5s后才可以再次扫描
                                    if (isFail) {
                                        // Runs in viewModelScope, so the re-enable is dropped if
                                        // the view model is cleared during the 1.5 s wait.
                                        viewModelScope.launch {
                                            delay(1500)
                                            isScanEnabled = true
                                            scanEnabledLiveData.postValue(true)
                                        }
                                        return@addOnSuccessListener
                                    }
                                    // On success the flag stays false here, so the camera path
                                    // stays paused after a value is handed on.
                                    qrCodeValueLiveData.postValue(qrCodeValue)
                                }
                                else -> {

                                }
                            }
                        }
                    }
                    ?.addOnFailureListener { e: Exception ->
                        Log.e(
                            tag,
                            "Failed to scan barcode",
                            e
                        )
                    }
                    ?.addOnCompleteListener {
                        // Runs after success or failure; CameraX delivers no further analysis
                        // frames until the current ImageProxy is closed.
                        image.close()
                    }
            } else {
                // A frame without a backing media image still has to be closed to keep frames
                // flowing.
                image.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gallery counterpart of scanImage with the same checks, except that it ignores isScanEnabled
     * and does not switch scanning off before validating.
     */
    fun processQrCode(imagePath: String) {
        AppLogger.d(tag, "  processQRCode:$imagePath  ")
        // An unreadable or undecodable file yields null and the call ends silently with no toast.
        val bitmap = decodeBitmap(imagePath) ?: return
        // Rotation 0 because a decoded bitmap is already upright as stored.
        val image = InputImage.fromBitmap(bitmap, 0)
        barcodeScanner?.process(image)
            ?.addOnSuccessListener { barcodes ->
                for (barcode in barcodes) {
                    when (barcode.format) {
                        Barcode.FORMAT_QR_CODE -> {
                            val qrCodeValue = barcode.rawValue
                            var isFail = false
                            AppLogger.d(tag, "processQRCode--  qrCodeValue:$qrCodeValue  ")
                            if (qrCodeValue == null || qrCodeValue.isEmpty()) break
                            ScanFeedback.play()
                            //是否满足20和40代码规则
                            if (qrCodeValue.length != 20 && qrCodeValue.length != 40) {
                                isFail = true
                                showToast(R.string.toast_cant_recognize_qrcode)
                            }
                            //已经添加过的DID，则提示相关信息
                            if (DeviceManager.isDeviceExist(qrCodeValue)) {
                                isFail = true
                                showToast(R.string.toast_device_already_exist)
                            }
                            //失败则1.5s后才可以再次扫描
                            if (isFail) {
                                viewModelScope.launch {
                                    delay(1500)
                                    isScanEnabled = true
                                    scanEnabledLiveData.postValue(true)
                                }
                                return@addOnSuccessListener
                            }
                            qrCodeValueLiveData.postValue(qrCodeValue)
                        }
                        else -> {

                        }
                    }
                }
            }
            ?.addOnFailureListener { e: Exception ->
                Log.e(tag, "qrCodeValue Failed to scan barcode", e)
                // Unlike the camera path, a failed gallery scan tells the user, since there is no
                // next frame to retry with.
                showToast(R.string.toast_cant_recognize_qrcode)
            }
    }

    /**
     * Returns null when the file cannot be opened or BitmapFactory cannot decode its contents.
     */
    fun decodeBitmap(it: String): Bitmap? {
        try {
            val file = File(it)
            return file.inputStream().use { stream -> BitmapFactory.decodeStream(stream) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun copyUriToFile(uri: Uri) {
        // android.os.FileUtils.copy exists only from API 29, so older releases resolve the Uri to
        // a path instead of copying.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            imagePathLiveData.postValue(GalleryLauncher.getPathFromUri(uri))
        } else {
            try {
                // File I/O runs on the IO dispatcher, so the path is published with postValue from
                // a background thread.
                viewModelScope.launch(Dispatchers.IO) {
                    val resolver: ContentResolver = KalayApplication.application.contentResolver
                    val inputPFD = try {
                        resolver.openAssetFileDescriptor(uri, "r")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    inputPFD?.run {
                        // Every pick is written to the same qrcode.png, replacing the previous
                        // copy.
                        val path = PathUtil.getFilePath("qrcode.png")
                        var inputStream: InputStream? = null
                        var outputStream: OutputStream? = null
                        try {
                            inputStream = FileInputStream(fileDescriptor)
                            outputStream = FileOutputStream(path)
                            FileUtils.copy(inputStream, outputStream)
                            // Posted only after the copy finishes, so observers never read a
                            // half-written file.
                            imagePathLiveData.postValue(path)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            inputStream?.close()
                            outputStream?.close()
                            this.close()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
