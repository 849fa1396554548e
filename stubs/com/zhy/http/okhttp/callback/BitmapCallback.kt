// Stand-in for okhttputils' BitmapCallback (see ../OkHttpUtils.kt): the answer of a GET as a bitmap.
package com.zhy.http.okhttp.callback

import android.graphics.Bitmap
import okhttp3.Call

abstract class BitmapCallback {
    abstract fun onError(call: Call, e: Exception, id: Int)
    abstract fun onResponse(response: Bitmap, id: Int)
}
