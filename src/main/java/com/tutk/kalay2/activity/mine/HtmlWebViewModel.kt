/*
 * Turns a page key, plus a string resource id for the FAQ pages, into the address HtmlWebActivity
 * loads, and supplies the WebViewClient that reports page loading. urlFor picks a base address,
 * mostly through the UrlProvider companion. UrlProvider chooses between a simplified Chinese, a
 * traditional Chinese and a default variant based on the current app language. The result then
 * passes through route, which can send web addresses to a configured pages host. Bundled
 * android_asset pages pass through route unchanged.
 */
package com.tutk.kalay2.activity.mine

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseViewModel
import i4.ApiConfig
import r4.SpHelper
import util.LocaleManager

class HtmlWebViewModel : BaseViewModel() {

    /**
     * Unknown keys, including an empty one, give an empty string, and route returns that
     * unchanged. The record-number and feedback keys use fixed addresses that ignore language but
     * can still be rerouted. nameIds is used only for common_problems.
     */
    fun urlFor(type: String, nameIds: Int): String {
        return route(when (type) {
            "kalay_app_privacy_terms" -> UrlProvider.privacyUrl()
            "kalay_app_agreement_terms" -> UrlProvider.appAgreementUrl()
            "kalay_app_open_source_license_us" -> UrlProvider.openSourceLicenseUrl()
            "kalay_app_record_number" -> "https://beian.miit.gov.cn/#/Integrated/index"
            "automatic_renewa_service_agreement" -> UrlProvider.automaticRenewalUrl()
            "account_cancellation" -> UrlProvider.accountCancellationUrl()
            "feedback" -> "https://www.wjx.cn/vm/eX4aPrI.aspx"
            "coupon_details_common_problems" -> UrlProvider.couponDetailsUrl()
            "qr_code_problems" -> UrlProvider.qrCodeProblemsUrl()
            "common_problems" -> UrlProvider.commonProblemsUrl(nameIds)
            "transfer_devices_common_problems" -> UrlProvider.transferDevicesCommonProblemsUrl()
            "cloud_common_problems" -> UrlProvider.cloudCommonProblemsUrl()
            "cloud_storage_service_terms" -> UrlProvider.cloudStorageTermsUrl()
            else -> ""
        })
    }

    /**
     * With i4.ApiConfig.HOST_SETTING set, a web page ("https://<host>/<path>") is taken from that
     * server's pages instead ("<base>/pages/<host>/<path>"); asset pages stay as they are.
     */
    private fun route(url: String): String =
        if (SpHelper.get(ApiConfig.HOST_SETTING, "").isNotEmpty() && url.startsWith("https://"))
            ApiConfig.getPagesHost() + "/" + url.removePrefix("https://") else url

    /**
     * Each function compares the language tag exactly. "zh-CN" gets the simplified variant, and
     * "zh-TW", "zh-HK" and "zh-MO" share the traditional one. Any other tag, such as a bare "zh"
     * or "en-US", gets the default.
     */
    companion object UrlProvider {
        fun userNoteUrl(): String = when (LocaleManager.currentLanguage()) {
            "zh-CN" -> "file:///android_asset/cn/user_note_cn.html"
            "zh-TW", "zh-HK", "zh-MO" -> "file:///android_asset/tw/user_note_tw.html"
            else -> "file:///android_asset/us/user_note_us.html"
        }

        /**
         * privacyUrl, appAgreementUrl and commonProblemsUrl are the providers that return web
         * addresses. That makes them the only provider results route can redirect.
         */
        fun privacyUrl(): String = when (LocaleManager.currentLanguage()) {
            "zh-CN" -> "https://www.vendor-cn.example/privacy/349.html"
            "zh-TW", "zh-HK", "zh-MO" -> "https://www.vendor-tw.example/app_privacy.html"
            else -> "https://www.vendor.example/app_privacy.html"
        }

        fun appAgreementUrl(): String = when (LocaleManager.currentLanguage()) {
            "zh-CN" -> "https://www.vendor-cn.example/privacy/350.html"
            "zh-TW", "zh-HK", "zh-MO" -> "https://www.vendor-tw.example/app_agreement.html"
            else -> "https://www.vendor.example/app_agreement.html"
        }

        /**
         * From here through cloudStorageTermsUrl, each function returns a bundled page from a
         * per-language asset folder, so the result does not depend on the host setting.
         */
        fun openSourceLicenseUrl(): String = when (LocaleManager.currentLanguage()) {
            "zh-CN" -> "file:///android_asset/cn/kalay_app_open_source_license_cn.html"
            "zh-TW", "zh-HK", "zh-MO" -> "file:///android_asset/tw/kalay_app_open_source_license_tw.html"
            else -> "file:///android_asset/us/kalay_app_open_source_license_us.html"
        }

        fun automaticRenewalUrl(): String = when (LocaleManager.currentLanguage()) {
            "zh-CN" -> "file:///android_asset/cn/automatic_renewa_service_agreement_cn.html"
            "zh-TW", "zh-HK", "zh-MO" -> "file:///android_asset/tw/automatic_renewa_service_agreement_tw.html"
            else -> "file:///android_asset/us/automatic_renewa_service_agreement_us.html"
        }

        fun accountCancellationUrl(): String = when (LocaleManager.currentLanguage()) {
            "zh-CN" -> "file:///android_asset/cn/account_cancellation_cn.html"
            "zh-TW", "zh-HK", "zh-MO" -> "file:///android_asset/tw/account_cancellation_tw.html"
            else -> "file:///android_asset/us/account_cancellation_us.html"
        }

        fun couponDetailsUrl(): String = when (LocaleManager.currentLanguage()) {
            "zh-CN" -> "file:///android_asset/cn/coupon_details_cn.html"
            "zh-TW", "zh-HK", "zh-MO" -> "file:///android_asset/tw/coupon_details_tw.html"
            else -> "file:///android_asset/us/coupon_details_us.html"
        }

        fun qrCodeProblemsUrl(): String = when (LocaleManager.currentLanguage()) {
            "zh-CN" -> "file:///android_asset/cn/qr_code_cannot_be_recognized_cn.html"
            "zh-TW", "zh-HK", "zh-MO" -> "file:///android_asset/tw/qr_code_cannot_be_recognized_tw.html"
            else -> "file:///android_asset/us/qr_code_cannot_be_recognized_us.html"
        }

        fun transferDevicesCommonProblemsUrl(): String = when (LocaleManager.currentLanguage()) {
            "zh-CN" -> "file:///android_asset/cn/common_problems_of_transfer_devices_cn.html"
            "zh-TW", "zh-HK", "zh-MO" -> "file:///android_asset/tw/common_problems_of_transfer_devices_tw.html"
            else -> "file:///android_asset/us/common_problems_of_transfer_devices_us.html"
        }

        fun cloudCommonProblemsUrl(): String = when (LocaleManager.currentLanguage()) {
            "zh-CN" -> "file:///android_asset/cn/common_problems_of_cloud_service_cn.html"
            "zh-TW", "zh-HK", "zh-MO" -> "file:///android_asset/tw/common_problems_of_cloud_service_tw.html"
            else -> "file:///android_asset/us/common_problems_of_cloud_service_us.html"
        }

        fun cloudStorageTermsUrl(): String = when (LocaleManager.currentLanguage()) {
            "zh-CN" -> "file:///android_asset/cn/cloud_storage_service_terms_cn.html"
            "zh-TW", "zh-HK", "zh-MO" -> "file:///android_asset/tw/cloud_storage_service_terms_tw.html"
            else -> "file:///android_asset/us/cloud_storage_service_terms_us.html"
        }

        /**
         * nameIds is a string resource id that names the question. The four Chinese tags share one
         * table, and every other language uses the second table. Each table maps the same thirteen
         * ids. Any other id, such as 0 from a missing extra, gives an empty string, so the WebView
         * is asked to load an empty address.
         */
        fun commonProblemsUrl(nameIds: Int): String {
            val cn = "https://www.showdoc.com.cn/p/"
            val tw = "https://www.showdoc.com.cn/p/"
            return when (LocaleManager.currentLanguage()) {
                "zh-CN", "zh-TW", "zh-HK", "zh-MO" -> {
                    when (nameIds) {
                        R.string.text_cant_recognized_qrcode -> cn + "4ac0502e8ec35d1c5e4c69bc58b07364"
                        R.string.text_network_config_faq -> cn + "154a9066ed37f4fac19c1118c6ecc50b"
                        R.string.text_why_ota_failed -> cn + "dbc1c4808682c5ba305e1ff39b2f0d55"
                        R.string.text_description_device_status -> cn + "6e759237b2323f413dfc58b62f8141cd"
                        R.string.text_forget_device_pwd -> cn + "9f5fb9d80009e3c0d0c53c67f8b3a296"
                        R.string.text_cloud_service_faq -> cn + "88e11f2c98a816a0c4bf70fe4e365b2b"
                        R.string.text_faq_notification_permission -> cn + "eafd48489941c9d55f0085c3b837d7cf"
                        R.string.text_faq_event_plakback -> cn + "8277754de2ce50d3149d91df22590cc0"
                        R.string.text_why_no_vidio -> cn + "e51b926fb0d64a0d0f8bd83b2093ae7e"
                        R.string.text_why_no_notification -> cn + "4dbbe7d66a776eeb620aca7e9bc9cefa"
                        R.string.text_why_frozen_screen -> cn + "3f1fc7e8693fecd9857bcf0f23c34e65"
                        R.string.text_why_add_device_failed -> cn + "7623617c157da415590bc3cacd4f16b5"
                        R.string.text_why_noise -> cn + "92579f5a34d946d4c44ddcfdd13daac3"
                        else -> ""
                    }
                }
                else -> {
                    when (nameIds) {
                        R.string.text_cant_recognized_qrcode -> tw + "a71cd9ee1428dfc36047338534092e11"
                        R.string.text_network_config_faq -> tw + "13ecb41da2523b93472761900f1cdac8"
                        R.string.text_why_ota_failed -> tw + "b4289fb6bbf9b187b6d258535b464230"
                        R.string.text_description_device_status -> tw + "1340f271f034fd42175f24dda7bd0ce7"
                        R.string.text_forget_device_pwd -> tw + "fd27dc165e209eee894430c25fd6daaf"
                        R.string.text_cloud_service_faq -> tw + "eb4f3e517ff33d853a9a91f13d0895ca"
                        R.string.text_faq_notification_permission -> tw + "96d75a27de56f7e4ba5300dd2d8deae1"
                        R.string.text_faq_event_plakback -> tw + "7a6220672355f13421ab0e01802eca64"
                        R.string.text_why_no_vidio -> tw + "aa7191e365193b925bbfa601e36488af"
                        R.string.text_why_no_notification -> tw + "87e0c293365d0778bcdae2f4160b0c7c"
                        R.string.text_why_frozen_screen -> tw + "9b18ef4d5fdf6e1477fa30049e4e1b3d"
                        R.string.text_why_add_device_failed -> tw + "b388de4c767258646cb47642f20d091f"
                        R.string.text_why_noise -> tw + "b7d7c6a8d5320e04a24a4a1424eddbcb"
                        else -> ""
                    }
                }
            }
        }
    }

    /**
     * Created once per view model, so every page this WebView loads reports through the same
     * client.
     */
    val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Each page start turns loading on and each finish turns it off. WebView calls both
            // methods on the UI thread.
            setLoading(true)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            setLoading(false)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Returning the default result lets the WebView load each requested link itself
            // instead of handing it to another app.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
