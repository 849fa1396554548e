// Part of the stand-in services (see StubServer.kt): the older cloud-video REST gateway that the
// com.SelvoVo client calls, under "<base>/gateway" (its "https://stg-gateway.example" host).
// In-memory accounts and their web login (login form -> client callback -> token) and change-password
// page, devices (with their owner and reset), shares between accounts, contracts, products,
// contract-device bindings, events, archives, full-time recordings and tags (each list a whole
// window at once, with thumbnails), the vendor services (playback domain, plan page) and the
// playback server's stream URLs and playlists. Replies are {"code":1,"result":…} envelopes;
// paths are registered as the client sends them, double slashes included.
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

/**
 * Keeps every account, device, product, contract, share and list item in this object's maps and
 * serves the gateway from them. The web login hands out a one-time code; POST vsaas/token trades
 * that code for a bearer token. Every API route then looks the bearer up through authed, which
 * also runs the handler under this object's lock. Paths for a single product, contract, device,
 * item or share are added to the server when that entity is created here, and they stay registered
 * after the entity is deleted.
 */
class SelvoVoService(private val server: StubServer) {
    class Account(val email: String, var password: String, val nickname: String, val uid: Int) {
        val devices = LinkedHashMap<String, JSONObject>()
        val contracts = ArrayList<Contract>()
    }
    class Contract(val id: Int, val productId: Int, val start: Long, val end: Long) { val devices = ArrayList<String>() }
    class Product(val id: Int, val nickname: String, val recordType: String, val days: Int) {
        /** What it records, as the client reads a record type: 1 full time, 2 event, 3 free plan. */
        val kind get() = when { "FULLTIME" in recordType -> 1; "EVENT" !in recordType && "FREE_PLAN" in recordType -> 3; else -> 2 }
    }
    class Share(val id: Int, val owner: Account, val device: String, val to: Account, val type: String)
    class Item(val id: Int, val device: String, val eventType: Int, val start: Long, val end: Long)

    private val accounts = LinkedHashMap<String, Account>()
    private val codes = HashMap<String, Account>()
    private val tokens = HashMap<String, Account>()
    private val products = LinkedHashMap<Int, Product>()
    private val contracts = HashMap<Int, Contract>()
    /** Items by list path ("event/generals", "event/archives", "event/fulltimes", "event/fulltimetags"). */
    private val items = HashMap<String, ArrayList<Item>>()
    private val shares = ArrayList<Share>()
    private var nextId = 1

    fun addAccount(email: String, password: String, nickname: String) = synchronized(this) {
        accounts[email] = Account(email, password, nickname, accounts.size + 1)
    }

    /** A device of [email], as adding it through the client would. */
    fun addDevice(email: String, uid: String, nickname: String, password: String) = synchronized(this) {
        putDevice(accounts.getValue(email), uid, JSONObject().put("nickname", nickname).put("username", "admin")
            .put("password", password), 1)
    }

    /** The nickname the server holds for [uid] of [email]. */
    fun nickname(email: String, uid: String): String? =
        synchronized(this) { accounts[email]?.devices?.get(uid)?.getJSONObject("info")?.optString("nickname") }

    fun addProduct(nickname: String, recordType: String, days: Int): Int = synchronized(this) {
        val id = nextId++
        products[id] = Product(id, nickname, recordType, days)
        server.route("GET", "$API/products//$id/") { call -> authed(call) { ok(productJson(products.getValue(id))) } }
        id
    }

    /** A contract of [email] for [productId], running [days] from now, with [devices] bound. */
    fun addContract(email: String, productId: Int, vararg devices: String): Int = synchronized(this) {
        val now = System.currentTimeMillis()
        val contract = Contract(nextId++, productId, now, now + products.getValue(productId).days * 86400_000L)
        contract.devices.addAll(devices)
        contracts[contract.id] = contract
        accounts.getValue(email).contracts.add(contract)
        server.route("GET", "$API/contracts//${contract.id}/") { call -> authed(call) { ok(contractJson(contract)) } }
        contract.id
    }

    /** An item of a list ("event/generals", "event/archives", "event/fulltimes", "event/fulltimetags"). */
    fun addItem(list: String, device: String, eventType: Int, start: Long, end: Long = start) = synchronized(this) {
        val item = Item(nextId++, device, eventType, start, end)
        items.getOrPut(list) { ArrayList() }.add(item)
        DELETES[list].orEmpty().forEach { path ->
            server.route("DELETE", "$API/$path/${item.id}/") { call ->
                authed(call) { if (items[list]!!.remove(item)) StubServer.Reply(204, "") else fail(404, "not found") }
            }
        }
        // The body is a short text line sent as video/mp4, not playable video, unlike a real media
        // server, which serves MP4 data at such a path.
        server.route("GET", "$GW/media/${item.id}.mp4") { StubServer.Reply(200, "clip ${item.id} of $device", "video/mp4") }
        server.route("GET", "$GW/media/${item.id}.m3u8") { playlist(item, true) }
        server.route("GET", "$GW/thumbnails/${item.id}.jpg") { StubServer.Reply(200, "", "image/jpeg", bytes = frame) }
    }

    private fun putDevice(account: Account, uid: String, info: JSONObject, type: Int) {
        account.devices[uid] = JSONObject().put("uuid", uid).put("device_type", type).put("info", info)
        // An update (name, password) and a reset, which sets the info it sends (a new password).
        val update = { call: StubServer.Call ->
            authed(call) { acc ->
                val device = acc.devices[uid] ?: return@authed fail(404, "no such device")
                val info = device.getJSONObject("info")
                val change = JSONObject(call.form["info"] ?: "{}")
                change.keys().forEach { info.put(it, change.get(it)) }
                ok(device)
            }
        }
        server.route("PUT", "$API/devices/$uid/", update)
        server.route("POST", "$API/device/reset/$uid/", update)
        server.route("DELETE", "$API/devices/$uid/") { call ->
            authed(call) { acc -> if (acc.devices.remove(uid) != null) StubServer.Reply(204, "") else fail(404, "no such device") }
        }
        server.route("GET", "$API/device/owner/$uid/") { call ->
            authed(call) { accounts.values.find { uid in it.devices }?.let { ok(accountJson(it)) } ?: fail(404, "no such device") }
        }
        // The live stream: a playlist of the camera's newest clip.
        server.route("GET", "$GW/live/$uid.m3u8") {
            synchronized(this) { items.values.flatten().filter { it.device == uid }.maxByOrNull { it.start } }
                ?.let { playlist(it, false) } ?: StubServer.Reply(404, "no recording", "text/plain")
        }
    }

    init {
        server.route("GET", "$GW/oauth/login/") { StubServer.Reply(200, formPage(null, "Log in", "password"), HTML) }
        server.route("POST", "$GW/oauth/login/") { call ->
            val account = synchronized(this) { accounts[call.form["account"]] }
            if (account == null || account.password != call.form["password"]) {
                StubServer.Reply(200, formPage("Wrong account or password.", "Log in", "password"), HTML)
            } else {
                val code = UUID.randomUUID().toString()
                synchronized(this) { codes[code] = account }
                StubServer.Reply(302, "", HTML, mapOf("Location" to "https://gateway.example/oauth/client-callback?cb=$code"))
            }
        }
        // Logout: the token stops working, and the page goes on to "next" (the login page).
        server.route("GET", "$GW/oauth/logout/") { call ->
            synchronized(this) { tokens.remove(call.query["token"]) }
            StubServer.Reply(302, "", HTML, mapOf("Location" to call.query["next"].orEmpty()))
        }
        // The account center's change-password page: the new password, then on to the profile page.
        server.route("GET", "$GW/accounts/change_password/") {
            StubServer.Reply(200, formPage(null, "Change password", "old_password", "new_password"), HTML)
        }
        server.route("POST", "$GW/accounts/change_password/") { call ->
            val account = synchronized(this) { accounts[call.form["account"]] }
            val password = call.form["new_password"].orEmpty()
            if (account == null || account.password != call.form["old_password"] || password.isEmpty()) {
                StubServer.Reply(200, formPage("Wrong account or password.", "Change password", "old_password", "new_password"), HTML)
            } else {
                synchronized(this) { account.password = password }
                StubServer.Reply(302, "", HTML, mapOf("Location" to "https://account-center.example/accounts/profile/"))
            }
        }
        server.route("POST", "$GW/vsaas/token/") { call ->
            val url = decode(call.form["cb"].orEmpty())
            val code = StubServer.parseForm(url.substringAfter('?', ""))["cb"]
            val account = synchronized(this) { codes.remove(code) }
                ?: return@route StubServer.Reply(400, StubServer.json("error" to "invalid_grant"))
            val token = UUID.randomUUID().toString()
            synchronized(this) { tokens[token] = account }
            // The token is stored with no lifetime, so it keeps working after the 3600 seconds it
            // announces; only the logout route removes it.
            StubServer.Reply(200, StubServer.json("access_token" to token, "token_type" to "Bearer", "expires_in" to 3600))
        }
        server.route("GET", "$API/accounts/") { call ->
            authed(call) { acc -> ok(JSONArray().put(accountJson(acc))) }
        }
        server.route("GET", "$API/devices/") { call ->
            authed(call) { acc ->
                val device = call.query["device"]
                ok(JSONArray(acc.devices.values.filter { device == null || it.getString("uuid") == device }))
            }
        }
        server.route("POST", "$API/devices/") { call ->
            authed(call) { acc ->
                val uid = call.form["uuid"].orEmpty()
                when {
                    !uid.matches(Regex("[A-Z0-9]{20}")) -> fail(40012, "illegal UID")
                    accounts.values.any { uid in it.devices } -> fail(4001, "device already added")
                    else -> {
                        putDevice(acc, uid, JSONObject(call.form["info"] ?: "{}"), call.form["device_type"]?.toIntOrNull() ?: 0)
                        ok(acc.devices.getValue(uid))
                    }
                }
            }
        }
        server.route("GET", "$API/products/") { authed(it) { ok(JSONArray(products.values.map { p -> productJson(p) })) } }
        server.route("GET", "$API/contracts/") { call ->
            authed(call) { acc -> ok(JSONArray(acc.contracts.map { contractJson(it) })) }
        }
        server.route("GET", "$API/contract/bindings/") { call ->
            authed(call) { acc ->
                ok(JSONArray(acc.contracts.flatMap { c ->
                    c.devices.map { JSONObject().put("contract", c.id).put("device", it).put("start_time", c.start).put("end_time", c.end) }
                }))
            }
        }
        server.route("POST", "$API/contract/bindings/") { call ->
            authed(call) { acc ->
                val contract = acc.contracts.find { it.id.toString() == call.form["contract"] }
                    ?: return@authed fail(404, "no such contract")
                val device = call.form["device"].orEmpty()
                if (device !in acc.devices) return@authed fail(404, "no such device")
                if (device !in contract.devices) contract.devices.add(device)
                ok(JSONObject().put("contract", contract.id).put("device", device))
            }
        }
        server.route("GET", "$API/account/vendorservices/") { call ->
            authed(call) {
                val host = server.baseUrl.substringAfter("://")
                ok(JSONObject().put("playback_domain", host).put("frontend_domain", host))
            }
        }
        // The plan page (at the vendor services' frontend_domain): the products; nothing is sold here.
        server.route("GET", "/") {
            StubServer.Reply(200, "<html><body><h1>Plans</h1><ul>" + synchronized(this) { products.values.joinToString("") {
                "<li>${it.nickname}: ${it.recordType.replace(Regex("[\\[\\]\"]"), "")}, ${it.days} days</li>" } } +
                "</ul></body></html>", HTML)
        }
        server.route("GET", "$API/shares/") { call -> authed(call) { acc -> ok(JSONArray(shares.filter { it.owner == acc }.map { shareJson(it) })) } }
        server.route("GET", "$API/shared/") { call -> authed(call) { acc -> ok(JSONArray(shares.filter { it.to == acc }.map { shareJson(it) })) } }
        server.route("POST", "$API/shares/") { call -> authed(call) { acc -> addShare(acc, call.form) } }
        // The playback server (at the vendor services' playback_domain): the stream of the recording
        // of a device that holds [time] (mode 0: m3u8, mode 1: mp4), or the live stream.
        server.route("GET", "/index3.php") { call ->
            authed(call) { acc ->
                val uid = call.query["uid"].orEmpty()
                val time = call.query["time"]?.toLongOrNull() ?: 0L
                val item = items.values.flatten().find { it.device == uid && time in it.start..maxOf(it.end, it.start + 30_000L) }
                if (uid !in acc.devices || item == null) return@authed fail(404, "no recording")
                val url = server.baseUrl + "$GW/media/${item.id}"
                if (call.query["mode"] == "1") StubServer.Reply(200, StubServer.json("code" to 1, "mp4_URL" to URLEncoder.encode("$url.mp4", "UTF-8")))
                else StubServer.Reply(200, StubServer.json("code" to 1, "m3u8_URL" to "$url.m3u8"))
            }
        }
        server.route("GET", "/ss/v1/u/device") { call ->
            authed(call) { acc ->
                val uid = call.query["uid"].orEmpty()
                if (uid !in acc.devices) return@authed fail(404, "no such device")
                StubServer.Reply(200, StubServer.json("code" to 1,
                    "m3u8_URL" to URLEncoder.encode(server.baseUrl + "$GW/live/$uid.m3u8", "UTF-8")))
            }
        }
        listOf("event/generals", "event/archives", "event/fulltimes", "event/fulltimetags").forEach { list ->
            server.route("GET", "$API/$list/") { call -> authed(call) { acc -> window(call, list, acc) } }
        }
    }

    /** A list's window: the account's device's items in [start_time, end_time], all at once (its callers send no_page=1). */
    private fun window(call: StubServer.Call, list: String, account: Account): StubServer.Reply {
        val device = call.query["device"].orEmpty()
        if (device !in account.devices) return fail(404, "no such device")
        val from = call.query["start_time"]?.toLongOrNull() ?: 0L
        val to = call.query["end_time"]?.toLongOrNull() ?: Long.MAX_VALUE
        val all = items[list].orEmpty().filter { it.device == device && it.start in from..to }.sortedBy { it.start }
        return ok(JSONObject().put("next", JSONObject.NULL).put("items", JSONArray(all.map {
            JSONObject().put("id", it.id).put("event_type", it.eventType).put("start_time", it.start)
                .put("end_time", it.end).put("thumbnail", server.baseUrl + "$GW/thumbnails/${it.id}.jpg")
        })))
    }

    /** A share of [owner]'s device with the account the form names; each side deletes it from its list. */
    private fun addShare(owner: Account, form: Map<String, String>): StubServer.Reply {
        val device = form["device"].orEmpty()
        if (device !in owner.devices) return fail(404, "no such device")
        val to = accounts[form["shared_account"]] ?: return fail(404, "no such account")
        val share = Share(nextId++, owner, device, to, form["share_type_id"].orEmpty())
        shares.add(share)
        mapOf("shares" to share.owner, "shared" to share.to).forEach { (list, side) ->
            server.route("DELETE", "$API/$list/${share.id}/") { call ->
                authed(call) { acc -> if (acc == side && shares.remove(share)) StubServer.Reply(204, "") else fail(404, "no such share", 404) }
            }
        }
        return ok(shareJson(share))
    }

    private fun shareJson(s: Share) = JSONObject().put("id", s.id).put("device", s.device).put("share_type", s.type)
        .put("account_id", s.owner.uid).put("account_name", s.owner.nickname).put("account_email", s.owner.email)
        .put("shared_account_id", s.to.uid).put("shared_account_name", s.to.nickname).put("shared_account_email", s.to.email)
        .put("info", s.owner.devices[s.device]?.getJSONObject("info"))

    private fun accountJson(a: Account) = JSONObject().put("uid", a.uid).put("nickname", a.nickname).put("vendor", 1).put("email", a.email)

    private fun productJson(p: Product) = JSONObject().put("id", p.id).put("product_type", p.kind).put("nickname", p.nickname)
        .put("category", p.kind).put("info", JSONObject().put("record_type", p.recordType)
            .put("payment_frequency_interval", p.days.toString()).put("frequency_interval", p.days.toString()))

    /** An HLS playlist of [item]'s clip: ended for a recording, open for the live stream. */
    private fun playlist(item: Item, ended: Boolean): StubServer.Reply {
        val seconds = maxOf(item.end - item.start, 30_000L) / 1000
        return StubServer.Reply(200, "#EXTM3U\n#EXT-X-TARGETDURATION:$seconds\n#EXTINF:$seconds,\n" + server.baseUrl +
            "$GW/media/${item.id}.mp4\n" + (if (ended) "#EXT-X-ENDLIST\n" else ""), "application/vnd.apple.mpegurl")
    }

    /** A recording's thumbnail: its frame as a JPEG, dark, as no video is decoded. */
    private val frame: ByteArray by lazy {
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
    }

    private fun contractJson(c: Contract): JSONObject {
        val p = products.getValue(c.productId)
        return JSONObject().put("product", JSONObject().put("product_id", p.id).put("info", JSONObject()
            .put("record_type", p.recordType).put("frequency_interval", p.days.toString())))
            .put("payment", 0).put("state", if (System.currentTimeMillis() < c.end) 1 else -1).put("short_info", p.nickname)
            .put("info", JSONObject().put("description", p.nickname).put("id", c.id).put("expires", c.end)
                .put("contract_id", c.id).put("plan_id", p.id))
    }

    private fun authed(call: StubServer.Call, handler: (Account) -> StubServer.Reply): StubServer.Reply {
        val account = synchronized(this) { tokens[call.bearer] } ?: return fail(401, "invalid token", 401)
        return synchronized(this) { handler(account) }
    }

    private fun ok(result: Any) = StubServer.Reply(200, JSONObject().put("code", 1).put("result", result).toString())

    private fun fail(code: Int, message: String, status: Int = 200) =
        StubServer.Reply(status, JSONObject().put("code", code).put("message", message).toString())

    private fun decode(text: String): String = try {
        String(Base64.getMimeDecoder().decode(text.replace('-', '+').replace('_', '/')))
    } catch (e: IllegalArgumentException) { "" }

    private fun formPage(error: String?, button: String, vararg passwords: String) = "<html><body><form method='post'>" +
        (error?.let { "<p>$it</p>" } ?: "") + "<input name='account'>" +
        passwords.joinToString("") { "<input name='$it' type='password'>" } + "<button>$button</button></form></body></html>"

    /** The start times of the items of [list] that [device] still has. */
    fun itemStarts(list: String, device: String): List<Long> =
        synchronized(this) { items[list].orEmpty().filter { it.device == device }.map { it.start } }

    companion object {
        const val GW = "/gateway"
        const val API = "$GW/api/v1"
        /** The paths the client deletes each list's items by. */
        private val DELETES = mapOf("event/generals" to listOf("event/generals"), "event/fulltimetags" to listOf("event/fulltimetags"),
            "event/archives" to listOf("event/archived/generals", "event/archives/fulltimetags"))
        private const val HTML = "text/html"
    }
}
