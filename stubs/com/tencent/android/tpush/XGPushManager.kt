// Stand-in for Tencent XG push (com.tencent.xinge, gone with the service): XGIOperateCallback,
// XGPushConfig and XGPushManager. The settings go nowhere; registration fails as on a phone that
// can't reach the XG service, so no XG token is ever handed out.
package com.tencent.android.tpush

import android.content.Context

interface XGIOperateCallback {
    fun onSuccess(data: Any?, flag: Int)
    fun onFail(data: Any?, errCode: Int, msg: String?)
}

object XGPushConfig {
    @JvmStatic fun enableDebug(context: Context, debug: Boolean) {}
    @JvmStatic fun setMiPushAppId(context: Context, id: String?) {}
    @JvmStatic fun setMiPushAppKey(context: Context, key: String?) {}
    @JvmStatic fun setMzPushAppId(context: Context, id: String?) {}
    @JvmStatic fun setMzPushAppKey(context: Context, key: String?) {}
    @JvmStatic fun enableOtherPush(context: Context, enable: Boolean) {}
    @JvmStatic fun setHuaweiDebug(debug: Boolean) {}
}

object XGPushManager {
    /** No XG service to register with: the callback's onFail, with a network error code. */
    @JvmStatic
    fun registerPush(context: Context, callback: XGIOperateCallback?) {
        callback?.onFail(context, -502, "XG push service unreachable")
    }
}
