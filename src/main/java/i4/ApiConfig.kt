package i4

import r4.SpHelper

/**
 * The service region ("environment") the app talks to, as stored by the region screens, and the
 * service hosts of that region. The setting [HOST_SETTING] (a base URL such as
 * "http://127.0.0.1:8080") points every service at one other server instead.
 */
object ApiConfig {
    const val HOST_SETTING = "sp_api_host"

    @Volatile
    var environment: String = "us"
        private set

    val region: String get() = environment

    private val area: String
        get() = when (environment) {
            "eu" -> "eu"
            "cn", "stg" -> "cn"
            else -> "us"
        }

    fun load() {
        environment = SpHelper.get("sp_user_select_region", "us")
    }

    /** Reads the region again after the region screens changed it. */
    fun reset() = load()

    private fun host(service: String): String {
        val override = SpHelper.get(HOST_SETTING, "")
        return if (override.isNotEmpty()) "$override/$service" else "https://$service-$area.kalay.example"
    }

    /** The account service: login pages, OAuth tokens, user info. */
    fun getAccountHost(): String = host("account")

    /** The app's API host (device manager and cloud services). */
    fun getBaseUrl(): String = host("api")

    fun getHestiaHost(): String = getBaseUrl()

    fun getVsaasHost(): String = getBaseUrl()

    /** add device: whether the app talks to the released services (not the staging region). */
    fun release(): Boolean = environment != "stg"
    // mine: the web pages of the about page (privacy, agreement, ICP record) and the feedback survey.
    fun getPagesHost(): String = host("pages")
}
