/*
 * Sends push-gateway requests for two services, KPNS and VSaaS, all through Gateway.send. Each
 * call names the service path and a command, adds its parameters, and maps the outcome onto the
 * matching TutkPush.mPushListener callback. Gateway adds the stored push token and push type,
 * URL-encodes every value, and runs the GET on one background thread. Requests therefore go out
 * one at a time in call order, and callbacks arrive on that thread. Without a token, the failure
 * callback runs at once on the caller's thread.
 */
package core

import android.util.ArrayMap
import com.tutk.tutkpush.TutkPush
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/** KPNS: the push gateway's register/mapping calls for this phone's token; results go to TutkPush's listener. */
object KpnsManager {
    /**
     * On success the response body is reported with code 0.
     */
    fun register(appId: String) = Gateway.send("kpns", "register", mapOf("appid" to appId),
        { TutkPush.mPushListener.onKpnsRegistered(it, 0) }, { r, c -> TutkPush.mPushListener.onKpnsError(r, c) })

    /**
     * A null content is sent as an empty value.
     */
    fun mapping(uid: String, title: String, content: String?) = Gateway.send("kpns", "mapping",
        mapOf("uid" to uid, "title" to title, "content" to content.orEmpty()),
        { TutkPush.mPushListener.onKpnsMapped(uid, it, 0) }, { r, c -> TutkPush.mPushListener.onKpnsMappingFailed(uid, r, c) })

    /**
     * A sync's success and failure arrive through the register callbacks.
     */
    fun mappingSync(list: ArrayList<ArrayMap<String, String>>?) = Gateway.send("kpns", "mapsync",
        mapOf("map" to Gateway.join(list)), { TutkPush.mPushListener.onKpnsRegistered(it, 0) },
        { r, c -> TutkPush.mPushListener.onKpnsError(r, c) })

    fun unmapping(uid: String) = Gateway.send("kpns", "rm_mapping", mapOf("uid" to uid),
        { TutkPush.mPushListener.onKpnsMapped(uid, it, 0) }, { r, c -> TutkPush.mPushListener.onKpnsMappingFailed(uid, r, c) })
}

/** VSaaS push: the same calls on the cloud-video service's push gateway. */
object VsaasManager {
    fun register(appId: String) = Gateway.send("vsaas", "register", mapOf("appid" to appId),
        { TutkPush.mPushListener.onVsaasRegistered(it, 0) }, { r, c -> TutkPush.mPushListener.onVsaasError(r, c) })

    fun mapping(uid: String, url: String) = Gateway.send("vsaas", "mapping", mapOf("uid" to uid, "url" to url),
        { TutkPush.mPushListener.onVsaasMapped(uid, it, 0) }, { r, c -> TutkPush.mPushListener.onVsaasMappingFailed(uid, r, c) })

    fun mappingSync(list: ArrayList<ArrayMap<String, String>>?) = Gateway.send("vsaas", "mapsync",
        mapOf("map" to Gateway.join(list)), { TutkPush.mPushListener.onVsaasRegistered(it, 0) },
        { r, c -> TutkPush.mPushListener.onVsaasError(r, c) })

    fun unmapping(uid: String) = Gateway.send("vsaas", "rm_mapping", mapOf("uid" to uid),
        { TutkPush.mPushListener.onVsaasMapped(uid, it, 0) }, { r, c -> TutkPush.mPushListener.onVsaasMappingFailed(uid, r, c) })
}

internal object Gateway {
    /**
     * One thread, so requests never overlap.
     */
    private val worker = Executors.newSingleThreadExecutor()

    /**
     * [{uid=a, title=b}, {uid=c}] becomes "uid=a,title=b;uid=c"; a null or empty list gives "".
     * The whole string is URL-encoded later as one value.
     */
    fun join(list: List<Map<String, String>>?) = list.orEmpty().joinToString(";") { m -> m.entries.joinToString(",") { "${it.key}=${it.value}" } }

    /** GET [TutkPush.US_URL]/[service]?cmd=[cmd]&token=…&os=… with [params]; a 2xx body goes to [ok], else [fail]. */
    fun send(service: String, cmd: String, params: Map<String, String>, ok: (String?) -> Unit, fail: (String?, Int) -> Unit) {
        val token = TutkPush.pushToken ?: return fail(null, TutkPush.ERROR_CODE_EMPTY_TOKEN)
        // With map addition the right side wins, so cmd, token and os replace any parameters of
        // the same name. Only the values are encoded, not the keys.
        val query = (params + mapOf("cmd" to cmd, "token" to token, "os" to TutkPush.pushType.orEmpty()))
            .entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        worker.execute {
            try {
                val connection = URL("${TutkPush.US_URL}/$service?$query").openConnection() as HttpURLConnection
                try {
                    val code = connection.responseCode
                    // A non-2xx status reports a null result with the HTTP status as the code.
                    if (code in 200..299) ok(connection.inputStream.bufferedReader().use { it.readText() }) else fail(null, code)
                } finally {
                    // Runs whether reading succeeded or threw.
                    connection.disconnect()
                }
            } catch (e: Exception) {
                // Any exception in the block, including one thrown by the ok callback, lands here
                // with the process error code.
                fail(e.message, TutkPush.ERROR_CODE_PROCESS)
            }
        }
    }
}
