// Stand-in for Tencent XG push (com.tencent.xinge, gone with the service): XGIOperateCallback,
// XGPushConfig and XGPushManager. The settings are kept; registration fails as on a phone that
// can't reach the XG service, so no XG token is ever handed out.
package com.tencent.android.tpush

import android.content.Context

interface XGIOperateCallback {
    fun onSuccess(data: Any?, flag: Int)
    fun onFail(data: Any?, errCode: Int, msg: String?)
}

object XGPushConfig {
    private val settings = HashMap<String, Any?>()

    @JvmStatic fun enableDebug(context: Context, debug: Boolean) { settings["debug"] = debug }
    @JvmStatic fun setMiPushAppId(context: Context, id: String?) { settings["miAppId"] = id }
    @JvmStatic fun setMiPushAppKey(context: Context, key: String?) { settings["miAppKey"] = key }
    @JvmStatic fun setMzPushAppId(context: Context, id: String?) { settings["mzAppId"] = id }
    @JvmStatic fun setMzPushAppKey(context: Context, key: String?) { settings["mzAppKey"] = key }
    @JvmStatic fun enableOtherPush(context: Context, enable: Boolean) { settings["otherPush"] = enable }
    @JvmStatic fun setHuaweiDebug(debug: Boolean) { settings["huaweiDebug"] = debug }
}

object XGPushManager {
    /** No XG service to register with: the callback's onFail, with a network error code. */
    @JvmStatic
    fun registerPush(context: Context, callback: XGIOperateCallback?) {
        callback?.onFail(context, -502, "XG push service unreachable")
    }
}
