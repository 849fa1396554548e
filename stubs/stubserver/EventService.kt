// Part of the stand-in services (see StubServer.kt): the event-message service. In memory, per
// account: the messages of its devices (camera events, notifications, service messages), their
// read state and the day counts; each answer is computed from the request's filters and paging,
// for the account of the device-manager token (sp_dm_access_token) sent as bearer. An event's
// picture, when it has one, is served at the thumbnail address its message carries.
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EventService(private val server: StubServer) {
    /** A message of [account]: from the device [uid] ("" for an account notice), at [time] (millis), of [type]. */
    class Event(val account: String, val uid: String, val time: Long, val type: String, val mode: String,
                val customData: Map<String, String>, val picture: ByteArray? = null) {
        var read = false
    }

    private val events = ArrayList<Event>()

    /** A camera event of the device [uid] (e.g. type "motion"), unread, with its [picture] (image bytes) if any. */
    fun add(account: String, uid: String, timeMillis: Long, type: String, mode: String = "vsaas", picture: ByteArray? = null): Event =
        put(Event(account, uid, timeMillis, type, mode, emptyMap(), picture))

    /** An account notification (e.g. "deviceOffline", "remoteLogin") or service message ("cloudExpire"). */
    fun notify(account: String, timeMillis: Long, type: String, customData: Map<String, String> = emptyMap(), uid: String = ""): Event =
        put(Event(account, uid, timeMillis, type, "notify", customData))

    fun isRead(account: String, uid: String, timeMillis: Long): Boolean =
        synchronized(this) { events.any { it.account == account && it.uid == uid && it.time == timeMillis && it.read } }

    private fun put(event: Event) = event.also { synchronized(this) { events.add(it) } }

    init {
        server.route("POST", "/api/event/list") { call ->
            val account = account(call) ?: return@route unauthorized()
            val form = call.form
            val found = select(account, form).sortedByDescending { it.time }
                .drop(form["offset"]?.toIntOrNull() ?: 0).take(form["count"]?.toIntOrNull() ?: 20)
            val data = JSONArray()
            found.forEach { data.put(toJson(it)) }
            StubServer.Reply(200, JSONObject().put("data", data).toString())
        }
        server.route("POST", "/api/event/read") { call ->
            val account = account(call) ?: return@route unauthorized()
            val uid = call.form["udid"].orEmpty()
            val times = call.form["times"].orEmpty().split(',').mapNotNull { it.toLongOrNull() }.toSet()
            val marked = synchronized(this) {
                events.filter { it.account == account && (uid.isEmpty() || it.uid == uid) && it.time in times }
                    .onEach { it.read = true }.size
            }
            StubServer.Reply(200, StubServer.json("updated" to marked))
        }
        server.route("POST", "/api/event/daily") { call ->
            val account = account(call) ?: return@route unauthorized()
            val format = SimpleDateFormat("yyyyMMdd", Locale.US)
            val data = JSONArray()
            select(account, call.form).groupBy { format.format(Date(it.time)).toInt() }.toSortedMap()
                .forEach { (day, list) -> data.put(JSONObject().put("date", day).put("count", list.size)) }
            StubServer.Reply(200, JSONObject().put("data", data).toString())
        }
        server.route("GET", "/api/event/picture") { call ->
            val event = synchronized(this) { events.find { it.uid == call.query["udid"] && it.time.toString() == call.query["time"] } }
            event?.picture?.let { StubServer.Reply(200, "", "application/octet-stream", bytes = it) } ?: StubServer.Reply(404, StubServer.json("error" to "no_picture"))
        }
        server.route("GET", "/api/device/binding_server") { call ->
            account(call) ?: return@route unauthorized()
            val uid = call.query["uid"].orEmpty()
            StubServer.Reply(200, JSONObject().put("data", JSONObject().put("get_binding_server", server.baseUrl + "/cloud/" + uid)).toString())
        }
    }

    /** The account's messages matching the form's device list, type list (bare or "devicePush.") and [start, end). */
    private fun select(account: String, form: Map<String, String>): List<Event> {
        val uids = form["udids"].orEmpty().split(',').filter { it.isNotEmpty() }.toSet()
        val types = form["types"].orEmpty().split(',').filter { it.isNotEmpty() }.map { it.removePrefix("devicePush.") }.toSet()
        val start = form["start"]?.toLongOrNull() ?: 0L
        val end = form["end"]?.toLongOrNull() ?: Long.MAX_VALUE
        return synchronized(this) {
            events.filter {
                it.account == account && (uids.isEmpty() || it.uid in uids) && (types.isEmpty() || it.type in types) &&
                    it.time >= start && it.time < end
            }
        }
    }

    private fun toJson(event: Event) = JSONObject().put("udid", event.uid)
        .put("created", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date(event.time)))
        .put("type", event.type).put("mode", event.mode).put("readStatus", if (event.read) "read" else "new")
        .put("thumbnail", if (event.picture == null) "" else "${server.baseUrl}/api/event/picture?udid=${event.uid}&time=${event.time}")
        .put("state", 0).put("starttimems", event.time).put("eventId", event.account + "/" + event.time)
        .put("customData", JSONObject().put("ip-addr", event.customData["ip-addr"].orEmpty())
            .put("user-agent", event.customData["user-agent"].orEmpty()).put("to", event.customData["to"].orEmpty())
            .put("whom", event.customData["whom"].orEmpty()))

    private fun account(call: StubServer.Call): String? = server.accounts.byDeviceToken(call.bearer)?.email

    private fun unauthorized() = StubServer.Reply(401, StubServer.json("error" to "invalid_token"))
}
