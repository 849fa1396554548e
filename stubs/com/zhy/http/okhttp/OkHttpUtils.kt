// Stand-in for the okhttputils library (com.zhy:okhttputils, a JCenter-only artifact, not served
// here): the part the older cloud-video event list calls, a GET whose body is decoded as a bitmap,
// on real OkHttp, the answer (or error) delivered on the main thread.
package com.zhy.http.okhttp

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.zhy.http.okhttp.callback.BitmapCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object OkHttpUtils {
    internal val client = OkHttpClient()
    internal val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun get() = GetBuilder()

    class GetBuilder {
        private var url: String? = null
        fun url(url: String) = apply { this.url = url }
        fun build() = RequestCall(Request.Builder().url(url!!).build())
    }

    class RequestCall(private val request: Request) {
        fun execute(callback: BitmapCallback) {
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    mainHandler.post { callback.onError(call, e, 0) }
                }

                override fun onResponse(call: Call, response: Response) {
                    val bitmap = response.use { if (it.isSuccessful) BitmapFactory.decodeStream(it.body!!.byteStream()) else null }
                    mainHandler.post {
                        if (bitmap != null) callback.onResponse(bitmap, 0)
                        else callback.onError(call, IOException("HTTP ${response.code}: no image"), 0)
                    }
                }
            })
        }
    }
}
