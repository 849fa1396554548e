/*
 * Supplies the login WebView's client, its start URL and region reset, and reads navigated URLs to
 * drive sign-in. Every navigation passed to shouldOverrideUrlLoading goes through handleUrl first.
 * handleUrl either requests a token from an auth code, or sets changePasswordSucceeded, or sets
 * backPressed. Neither flag is ever cleared here, so once one is set, every later navigation takes
 * that branch before the API-URL check. Loading errors are only logged and never reach
 * messageEvent.
 */
package com.tutk.kalay2.activity.login

import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import api.ApiUrls
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import r4.Logger
import util.RegionStore
import r4.SpHelper
import java.util.Locale

class LoginViewModel : BaseViewModel() {
    /**
     * The activity finishes on closeEvent and shows its error overlay on messageEvent; only the
     * notification matters, since null is the value set.
     */
    val closeEvent: MutableLiveData<String> by lazy { MutableLiveData() }
    val messageEvent: MutableLiveData<String> by lazy { MutableLiveData() }
    val regionUpdateEvent: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    private val simplifiedChineseCode = "zh-CN"  // 中国简体
    private val taiwanCode = "zh-TW"             // 中国台湾
    private val hongKongCode = "zh-HK"           // 中国香港
    private val macauCode = "zh-MO"              // 中国澳门

    private var changePasswordSucceeded = false
    private var backPressed = false

    val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            Logger.info(logTag, "loadingUrl--shouldOverrideUrlLoading   url:$url")

            handleUrl(url)

            // Checked before backPressed, so a password-change success wins; the navigation
            // proceeds in the WebView and the application's exiting flag is cleared.
            if (changePasswordSucceeded) {
                KalayApplication.setExiting(false)
                return false
            }
            // 登录页点击back退出登录页
            if (backPressed) {
                closeEvent.value = null
                return false
            }

            // Returning true cancels the load, so URLs under the API base URL never render in the
            // WebView.
            if (url.startsWith(ApiUrls.baseUrl)) {
                Logger.info(logTag, "stop loading url, api requesting in background")
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
            Logger.error(logTag, "onReceivedError")
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
            Logger.error(
                logTag,
                "onReceivedHttpError    statusCode:${response?.statusCode}   hashCode:${response?.hashCode()}   responseHeaders:${response?.responseHeaders} "
            )
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            Logger.error(logTag, "onReceivedSslError")
            // Cancelling makes the WebView refuse any page whose certificate fails, rather than
            // proceed.
            handler?.cancel()
        }
    }

    val language: String
        get() {
            // Takes the first configured locale; for example English (US) gives "en-US", and a
            // locale without a country gives "en-".
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                KalayApplication.application.resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                KalayApplication.application.resources.configuration.locale
            }
            return "${locale.language}-${locale.country}"
        }

    fun getLoadingUrl(webType: String): String {
        var url = ""
        if (webType == "login") {
            url = ApiUrls.loginUrl
        } else if (webType == "change_password") {
            url = ApiUrls.changePasswordUrl
        }
        Logger.debug(logTag, "loadingUrl url: $url")
        return url
    }

    fun resetRegion() {
        // Stores an empty region code and notifies the activity so the region button shows the
        // cleared state.
        RegionStore.setRegionCode("")
        regionUpdateEvent.value = true
    }

    private fun isChangePasswordSuccess(url: String): Boolean {
        return url.indexOf("?changePasswordSuccess") >= 0
    }

    /**
     * Takes the text after the first "code=" up to "&state=" when present. For example
     * "…?code=ab12&state=x" gives "ab12", "…?code=ab12" gives "ab12", and a URL without "code="
     * gives null.
     */
    private fun parseCode(url: String): String? {
        try {
            val codeIndex = url.indexOf("code=")
            if (codeIndex == -1) return null // 如果没有找到code，返回null

            var code = url.substring(codeIndex + "code=".length)
            if (code.contains("&state=")) {
                val stateIndex = url.indexOf("&state=")
                if (stateIndex != -1) {
                    code = url.substring(codeIndex + "code=".length, stateIndex)
                }
            }
            return code
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 判断是否点击了返回按钮的回调
     */
    private fun isBackUrl(url: String): Boolean {
        return url.indexOf("?back") >= 0
    }

    fun handleUrl(url: String) {
        val code = parseCode(url)

        // An auth code takes priority over the other markers. A token is requested only when none
        // is stored under "sp_dm_access_token", so a repeated redirect with a stored token does
        // nothing.
        if (!code.isNullOrEmpty()) {
            Logger.debug(logTag, "parseCode code received")
            val dmToken = SpHelper.getString("sp_dm_access_token", "")
            Logger.debug(logTag, "parseCode--- dmToken isEmpty = ${dmToken.isEmpty()}")
            if (dmToken.isEmpty()) {
                apiState.requestTokenFromUrl(code)
            }
        } else if (isChangePasswordSuccess(url)) {
            changePasswordSucceeded = true
        } else if (isBackUrl(url)) {
            backPressed = true
        }
    }


}
