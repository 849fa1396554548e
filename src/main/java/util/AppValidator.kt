package util

import com.tutk.kalay2.base.KalayApplication

/** Whether the app was set up in this process (KalayApplication.onCreate ran). */
object AppValidator {
    fun isValid(): Boolean = runCatching { KalayApplication.application }.isSuccess
}
