/*
 * Shows a back-camera preview and hands camera frames to the view model for QR decoding, or lets
 * the user pick a gallery image instead. Camera setup waits until the base and camera permissions
 * are granted. A single-thread executor runs the frame analyzer from initView until onDestroy. The
 * isAnalyzing flag gates every frame and is set by onPause, onResume and the view model's
 * scan-enabled LiveData, while lastAnalyzeTime limits decoding to one frame per second. A decoded
 * value goes back to the caller as an "udid" extra with RESULT_OK, closing the screen.
 */
package com.tutk.kalay2.activity.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityFeedbackQrCodeBinding
import r4.Logger as AppLogger
import util.ClickGuard
import r4.PermissionHelper as CoroutineHelper
import util.GalleryLauncher
import util.StatusBarConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// 反馈二维码页面，用于扫描设备二维码或从相册选择二维码图片
class FeedbackQrCodeActivity : BaseActivity<ActivityFeedbackQrCodeBinding, FeedbackQrCodeViewModel>() {

    // 相机分析与解码在后台线程执行，避免阻塞主线程
    private var cameraExecutor: ExecutorService? = null
    /**
     * Starts at construction time, so frames in the first second are also dropped: created at 0
     * ms, a frame at 400 ms gives 400 < 1000 and is skipped.
     */
    private var lastAnalyzeTime = System.currentTimeMillis()
    private var isAnalyzing = true

    override fun initView() {
        binding.btnLeft.setOnClickListener { onBackClicked(it) }
        binding.btnRight.setOnClickListener { onAlbumClicked(it) }

        // Created before the permission request so it exists when bindCamera dereferences
        // cameraExecutor with !!.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // If any permission is denied, the screen closes without starting the camera.
        CoroutineHelper.request(
            permissions = CoroutineHelper.basePermissions() + CoroutineHelper.cameraPermissions(),
            this,
            onGranted = { startCamera() },
            onDenied = {
                AppLogger.error(getLogTag(), "PermissionXHelper fail---")
                finish()
            }
        )
    }

    override fun initData() {
        // A picked image's path arrives through imagePathLiveData and follows the same
        // processQrCode route as a decoded value, while qrCodeValueLiveData ends the screen.
        viewModel.scanEnabledLiveData.observe(this) { enabled -> onAnalyzeStateChanged(enabled) }
        viewModel.imagePathLiveData.observe(this) { path -> onCodeDetected(path) }
        viewModel.qrCodeValueLiveData.observe(this) { decoded -> returnUdid(decoded) }
    }

    /**
     * Instead of padding, pushes the title below the status bar through its top margin, then
     * returns false.
     */
    override fun needsStatusBarPadding(): Boolean {
        (binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = StatusBarConfig.statusBarHeight
        return false
    }

    // 返回按钮点击事件
    fun onBackClicked(view: View?) {
        if (ClickGuard.isRapidClick(view)) { return }
        finish()
    }

    // 相册按钮点击事件
    fun onAlbumClicked(view: View?) {
        if (ClickGuard.isRapidClick(view)) { return }
        // Request code 100 is matched by onActivityResult, and nothing happens if permission is
        // refused.
        CoroutineHelper.request(CoroutineHelper.galleryPermissions(), this, onGranted = { GalleryLauncher.launchPicker(this, 100) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick has null data and is ignored. For 101, RESULT_OK, 1000 and 1001 are
        // forwarded and close the screen, while RESULT_CANCELED is only recorded and scanning
        // continues.
        if (requestCode == 100) {
            data?.data?.let { uri -> viewModel.copyUriToFile(uri) }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            } else if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED)
            } else if (resultCode == 1000) {
                setResult(1000)
                finish()
            } else if (resultCode == 1001) {
                setResult(1001)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets an analysis already running finish but accepts no new frames.
        cameraExecutor?.shutdown()
    }

    override fun onPause() {
        super.onPause()
        isAnalyzing = false
        // Also pushed to the view model, whose LiveData echoes the value back through
        // onAnalyzeStateChanged.
        viewModel.isScanEnabled = isAnalyzing
    }

    override fun onResume() {
        super.onResume()
        isAnalyzing = true
        viewModel.isScanEnabled = isAnalyzing
    }

    // 监听扫码状态变化，控制相机分析开关
    private fun onAnalyzeStateChanged(enabled: Boolean) {
        // Lets the view model switch frame analysis off or on independently of the lifecycle.
        isAnalyzing = enabled
    }

    // 监听检测到的二维码内容，交给 ViewModel 处理
    private fun onCodeDetected(rawValue: String) {
        viewModel.processQrCode(rawValue)
    }

    // 将识别出的 UDID 回传给上一个页面
    private fun returnUdid(udid: String) {
        val bundle = Bundle().apply { putString("udid", udid) }
        setResult(RESULT_OK, Intent().putExtras(bundle))
        finish()
    }

    // 启动相机并绑定预览与扫码分析能力
    @SuppressLint("UnsafeOptInUsageError")
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({ bindCamera(cameraProviderFuture) }, ContextCompat.getMainExecutor(this))
    }

    // 绑定预览与分析用例，用于实时扫码
    private fun bindCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        try {
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build().apply { setSurfaceProvider(binding.previewView.surfaceProvider) }
            val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
            // Preview and analysis are bound in two calls with the same selector and lifecycle
            // owner.
            cameraProvider.bindToLifecycle(this, cameraSelector, preview)
            // KEEP_ONLY_LATEST drops frames that queue up while the analyzer is busy, so
            // processFrame always gets the newest one.
            val imageAnalysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build().apply { setAnalyzer(cameraExecutor!!) { image -> processFrame(image) } }
            cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis)
        } catch (e: Exception) {
            Log.e(getLogTag(), "Failed to initialize camera", e)
        }
    }

    // 处理相机帧并限制扫码频率，再交给 ViewModel 解码
    private fun processFrame(imageProxy: ImageProxy) {
        // Every skipped frame must be closed here, otherwise CameraX stops delivering frames;
        // accepted frames are handed to scanImage unclosed.
        if (!isAnalyzing) {
            imageProxy.close()
            return
        }

        // 至少间隔 1 秒解码一次
        val currentTime = System.currentTimeMillis()
        // With the last decode at 5000 ms, a frame at 5600 ms is dropped, and one at 6100 ms is
        // decoded and becomes the new baseline.
        if (currentTime - lastAnalyzeTime < 1000) {
            imageProxy.close()
            return
        }
        lastAnalyzeTime =  currentTime

        viewModel.scanImage(imageProxy)
    }
}
