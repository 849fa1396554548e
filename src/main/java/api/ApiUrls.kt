package api

import i4.ApiConfig

/** The web pages and callbacks of the account service for the current region. */
object ApiUrls {
    const val CLIENT_ID = "kalay-app"

    /** Everything under this prefix is answered by the app itself, never shown in the web page. */
    val baseUrl: String get() = ApiConfig.getBaseUrl()

    val redirectUrl: String get() = "$baseUrl/oauth/callback"

    val loginUrl: String
        get() = ApiConfig.getAccountHost() + "/oauth/authorize?response_type=code&client_id=$CLIENT_ID" +
            "&redirect_uri=" + java.net.URLEncoder.encode(redirectUrl, "UTF-8") + "&state=login"

    val changePasswordUrl: String get() = ApiConfig.getAccountHost() + "/password/change"
}
