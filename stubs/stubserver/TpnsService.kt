// Part of the stand-in services (see StubServer.kt): the older app's push server (TPNS), the query
// API on "/tpns/apns.php" (TPNSManager.URL's host goes to the base set in i4.ApiConfig.HOST_SETTING).
// In memory: each phone registered by "cmd=client" (its push service, app id, token, language,
// model) and the devices mapped to it ("cmd=mapping", "rm_mapping", or the whole list by "mapsync"
// with a Base64 JSON array of {"uid": ...}), both by app id and phone id (udid). A done command is
// answered {"cmd": ..., "code": 200, "status": "Success"}, the words its callers look for.
package stubserver

import org.json.JSONArray
import java.util.Base64

class TpnsService(server: StubServer) {
    class Client(val os: String, val appid: String, val udid: String, val token: String, val lang: String, val model: String?)

    private val clients = LinkedHashMap<String, Client>()
    private val mappings = HashMap<String, LinkedHashSet<String>>()

    /** The phone [udid]'s registration, if any. */
    fun client(udid: String): Client? = synchronized(this) { clients.values.lastOrNull { it.udid == udid } }

    /** The device UIDs mapped to the phone [udid]. */
    fun mapped(udid: String): Set<String> = synchronized(this) { mappings.filterKeys { it.endsWith("|$udid") }.values.flatten().toSet() }

    init {
        server.route("GET", "/tpns/apns.php") { call ->
            val q = call.query
            val appid = q["appid"].orEmpty()
            val udid = q["udid"].orEmpty()
            if (appid.isEmpty() || udid.isEmpty()) return@route StubServer.Reply(400, "missing appid or udid", "text/plain")
            val key = "$appid|$udid"
            synchronized(this) {
                val mapped = mappings.getOrPut(key) { LinkedHashSet() }
                when (q["cmd"]) {
                    "client" -> clients[key] = Client(q["os"].orEmpty(), appid, udid, q["token"].orEmpty(), q["lang"].orEmpty(), q["model"])
                    "mapping" -> mapped.add(q["uid"] ?: return@route StubServer.Reply(400, "missing uid", "text/plain"))
                    "rm_mapping" -> mapped.remove(q["uid"])
                    "mapsync" -> {
                        val list = JSONArray(String(Base64.getDecoder().decode(q["map"].orEmpty().replace(' ', '+'))))
                        mapped.clear()
                        for (i in 0 until list.length()) mapped.add(list.getJSONObject(i).getString("uid"))
                    }
                    else -> return@route StubServer.Reply(400, "unknown cmd", "text/plain")
                }
            }
            StubServer.Reply(200, StubServer.json("cmd" to q["cmd"], "code" to 200, "status" to "Success"))
        }
    }
}
