/*
 * Shows the login or change-password web page picked by the "web_type" extra in a WebView, and
 * turns view-model events into navigation. initWebView sets up the WebView and registers this
 * activity with page scripts as "Android". It also hands navigation to the view model's client,
 * whose URL handling feeds the apiState observers: code to token, token to user info, then login
 * to the main screen. The region button is disabled until regionUpdateEvent arrives. isShowRegion
 * is written by ShowLocale from page script and read by back-key handling to decide whether back
 * steps through web history.
 */
package com.tutk.kalay2.activity.login

import android.annotation.SuppressLint
import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import api.ApiError
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityLoginBinding
import com.tutk.kalay2.databinding.LayoutActionbarBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import p4.PushManager
import r4.AppNavigator
import util.ClickGuard
import r4.DensityUtil
import r4.Logger
import util.RegionStore
import com.tutk.kalay2.widget.NetworkErrorLayout
import listener.OnNetworkErrorRetryListener

class LoginActivity : BaseActivity<ActivityLoginBinding, LoginViewModel>() {
    var webType: String? = null
        private set
    private var isShowRegion = true
    private var networkErrorView: NetworkErrorLayout? = null

    override fun observeViewModel() {
        viewModel.apiState.tokenLiveData.observe(this) {
            viewModel.apiState.fetchUserInfo()
        }
        viewModel.apiState.codeLiveData.observe(this) {
            viewModel.apiState.requestTokenByCode(it.data.code)
        }
        viewModel.apiState.loginLiveData.observe(this){
            // Signed in: push starts again (stopped at log-out) and its token goes to this account.
            PushManager.setEnabled(true)
            AppNavigator.startMain(this, null)
            finish()
        }
        viewModel.closeEvent.observe(this) {
            finish()
        }
        // Any message event is treated as a network failure. Loading stops and the full-screen
        // overlay built in setupRegionButton is shown; if initWebView returned early, the overlay
        // was never created and only loading is cleared.
        viewModel.messageEvent.observe(this) {
            viewModel.setLoading(false)
            networkErrorView?.show()
        }
        // Re-enables the button that initWebView disabled and shows the stored region's name, or
        // no text when no region is stored.
        viewModel.regionUpdateEvent.observe(this) {
            binding.btnSelectRegion.text = RegionStore.getRegion()?.name
            binding.btnSelectRegion.isEnabled = true
        }
    }

    override fun onApiError(apiError: ApiError) {
        // Setting the value, even to null, notifies the messageEvent observer, so the error
        // overlay is shown before the main screen opens and this activity finishes.
        viewModel.messageEvent.value = null
        AppNavigator.startMain(this, null)
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initWebView() {
        // Treated as visible until the page says otherwise through ShowLocale; while true,
        // onKeyDown leaves back presses to the activity.
        isShowRegion = true
        // Without extras, no page loads and neither the region button nor the error overlay is set
        // up.
        val bundle = intent.extras ?: return
        // Only "login" and "change_password" give getLoadingUrl a URL; any other value loads an
        // empty string.
        webType = bundle.getString("web_type", "")
        Logger.debug(logTag, "登录类型：$webType    language:${viewModel.language}")

        binding.webView.settings.apply {
            // 启用js
            javaScriptEnabled = true
            // 启用Web存储功能
            domStorageEnabled = true
            // 调整网页适应屏幕大小
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_DEFAULT
            defaultTextEncodingName = "UTF-8"
        }
        binding.webView.addJavascriptInterface(this, "Android")  // 注册JavaScript接口
        // The view model's client reads each navigation for an auth code, a password-change
        // success marker or a back marker.
        binding.webView.webViewClient = viewModel.webViewClient  // 设置WebViewClient
        webType?.let {
            binding.webView.loadUrl(viewModel.getLoadingUrl(it)) // 加载Url
        }

        binding.btnSelectRegion.setOnClickListener { v ->
            // 拦截快速重复点击
            if (ClickGuard.isFastClick(v)) {
                return@setOnClickListener
            }
            AppNavigator.openRegionList(this)
        }
        // Clears the stored region and fires regionUpdateEvent; the observer of that event
        // re-enables the button disabled just below.
        viewModel.resetRegion()
        binding.btnSelectRegion.isEnabled = false
        setupRegionButton()
    }

    /**
     * Page script calls this on a WebView background thread, so the view change runs on the main
     * dispatcher; the stored flag then governs back-key handling.
     */
    @JavascriptInterface
    fun ShowLocale(isShow: Boolean) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            Logger.debug(logTag, "JavascriptInterface---showLocale---   isShowRegion：$isShow     ")
            binding.btnSelectRegion.isVisible = isShow
            isShowRegion = isShow
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful result for request code 114 refreshes the region button through
        // regionUpdateEvent and reloads the page for the current webType.
        if (requestCode == 114 && resultCode == RESULT_OK) {
            viewModel.regionUpdateEvent.value = true
            webType?.let {
                binding.webView.loadUrl(viewModel.getLoadingUrl(it))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webView.destroy()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back steps to the previous web page only when history exists and the page has hidden the
        // region button; otherwise the activity handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack() && !isShowRegion) {
            binding.webView.goBack() // goBack()表示返回WebView的上一页面
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Adds a full-screen network error overlay whose retry hides it and reloads the page for
     * webType; it stays hidden until messageEvent shows it.
     */
    fun setupRegionButton() {
        networkErrorView = NetworkErrorLayout(this).apply {
            setOnNetworkErrorRetryListener(object : OnNetworkErrorRetryListener {
                override fun onRetry() {
                    networkErrorView?.hide()
                    webType?.let {
                        binding.webView.loadUrl(viewModel.getLoadingUrl(it))
                    }
                }
            })

        }
        binding.root.addView(
            networkErrorView,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        )

        // The change-password screen gets a 44dp action bar on top of the overlay, so its back
        // button can still close the activity while the error is shown.
        if (webType == "change_password") {
            val actionBarBinding =
                LayoutActionbarBinding.inflate(LayoutInflater.from(this), null, false)
            actionBarBinding.tvTitle.setText(R.string.text_change_pwd)
            actionBarBinding.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
            actionBarBinding.btnLeft.setOnClickListener { finish() }
            networkErrorView?.addView(
                actionBarBinding.root,
                ConstraintLayout.LayoutParams(-1, DensityUtil.dpToPx(44f).toInt())
            )
        }
    }
}
