// Stand-in for JPush's JPushInterface (cn.jiguang.sdk:jpush, not served by the registry reachable
// here): this phone's registration ID, made on first request and kept, as the JPush service would
// hand it to the app in its "cn.jpush.android.intent.REGISTRATION" broadcast.
package cn.jpush.android.api

import android.content.Context
import java.util.UUID

object JPushInterface {
    @Volatile
    private var registrationId: String? = null

    @JvmStatic
    fun getRegistrationID(context: Context): String = synchronized(this) {
        registrationId ?: ("jpush-" + UUID.randomUUID()).also { registrationId = it }
    }
}
