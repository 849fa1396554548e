package i4

import r4.SpHelper

/** The service region ("environment") the app talks to, as stored by the region screens. */
object ApiConfig {
    @Volatile
    var environment: String = "us"
        private set

    fun load() {
        environment = SpHelper.get("sp_user_select_region", "us")
    }
}
