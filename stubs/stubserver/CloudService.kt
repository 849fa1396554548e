// Part of the stand-in services (see StubServer.kt): the cloud-plan (VSaaS) service. In memory, per
// account: the plan catalogue's products, the contracts (a plan bound to a device), the orders and
// the coupons; each answer is computed from that state, for the account of the device-manager
// token sent as bearer. An order becomes a contract only when the payment provider reports it paid
// (the notify call) or the store's purchase token comes with it.
// It also keeps the devices' cloud recordings (addRecording), listed and played only under a contract.
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class CloudService(private val server: StubServer) {
    /** A product: its id, the app's meal id for it, its length and how many days of recordings it keeps. */
    class Product(val id: String, val meal: String, val days: Int, val eventDays: Int)

    class Contract(val pk: String, val account: String, val product: Product, var udid: String, val created: Long)

    class Order(val key: String, val account: String, val product: Product, val udid: String) {
        var paid = false
    }

    val products = listOf(
        Product("605c4f01e8d7e07d302fe87e", "6009403f6f1d13cec6028e51", 180, 7),
        Product("605c4339c9f255e8e1e0e24f", "60093c500585bd3472423eef", 30, 7),
        Product("605c540371dc039d93e06e15", "6009457db10e362537102223", 180, 30),
        Product("605c5181399bc7a490e597fa", "600942852c4a30e854ccecff", 30, 30))

    private val contracts = ArrayList<Contract>()
    private val orders = HashMap<String, Order>()
    private val coupons = HashMap<String, String>()

    /** A plan of [product] (id or meal id) for the device [udid] of [account]. */
    fun addContract(account: String, udid: String, product: String): Contract = synchronized(this) {
        Contract(UUID.randomUUID().toString().replace("-", "").take(24), account, product(product)!!, udid,
            System.currentTimeMillis()).also { contracts.add(it) }
    }

    /** A coupon [code] that redeems one plan of [product]; it can be used once. */
    fun addCoupon(code: String, product: String) = synchronized(this) { coupons[code] = product }

    fun contracts(account: String): List<Contract> = synchronized(this) { contracts.filter { it.account == account } }

    private fun product(id: String) = products.find { it.id == id || it.meal == id }

    init {
        server.route("GET", "/api/vsaas/api/v1/contract/list") { call ->
            val account = account(call) ?: return@route unauthorized()
            val result = JSONArray()
            contracts(account).forEach { result.put(toJson(it)) }
            StubServer.Reply(200, JSONObject().put("result", result).toString())
        }
        server.route("POST", "/api/vsaas/api/v1/order/create") { call ->
            val account = account(call) ?: return@route unauthorized()
            val form = call.form
            val product = product(form["plan"].orEmpty()) ?: return@route StubServer.Reply(400, StubServer.json("error" to "unknown_plan"))
            val order = synchronized(this) { Order(UUID.randomUUID().toString(), account, product, form["udid"].orEmpty()).also { orders[it.key] = it } }
            // A store purchase token is the store's word that it was paid.
            if (form["pay_type"] == "google" && form["receipt"].orEmpty().isNotEmpty()) paid(order)
            val url = when (form["pay_type"]) {
                "wechatpay" -> "appid=wx0&partnerid=1&prepayid=${order.key}&noncestr=${order.key.take(8)}&timestamp=${System.currentTimeMillis() / 1000}&package=Sign=WXPay&sign=0"
                "alipay" -> "out_trade_no=${order.key}&subject=${product.meal}&total_amount=1.00"
                else -> ""
            }
            StubServer.Reply(200, StubServer.json("url" to url))
        }
        // The payment provider's notice that an order was paid.
        server.route("POST", "/api/vsaas/api/v1/order/notify") { call ->
            val order = synchronized(this) { orders[call.form["out_trade_no"]] }
                ?: return@route StubServer.Reply(404, StubServer.json("error" to "unknown_order"))
            if (call.form["trade_status"] == "TRADE_SUCCESS") paid(order)
            StubServer.Reply(200, "success", "text/plain")
        }
        server.route("POST", "/api/vsaas/api/v1/contract/bind") { call ->
            val account = account(call) ?: return@route unauthorized()
            val from = call.form["from"].orEmpty()
            val moved = synchronized(this) { contracts.filter { it.account == account && it.udid == from }.onEach { it.udid = call.form["to"].orEmpty() } }
            if (moved.isEmpty()) StubServer.Reply(404, StubServer.json("error" to "no_contract"))
            else StubServer.Reply(200, StubServer.json("result" to "ok"))
        }
        server.route("POST", "/api/vsaas/api/v1/coupon/redeem") { call ->
            val account = account(call) ?: return@route unauthorized()
            val product = synchronized(this) { coupons.remove(call.form["code"]) }
                ?: return@route StubServer.Reply(400, StubServer.json("result" to "invalid_coupon"))
            addContract(account, call.form["udid"].orEmpty(), product)
            StubServer.Reply(200, StubServer.json("result" to "ok"))
        }
        // Cloud recordings: only those of a device the caller's account holds a contract for.
        server.route("GET", "/api/vsaas/api/v1/event/list") { call ->
            val found = recordings(call) ?: return@route unauthorized()
            val result = JSONArray()
            found.forEach {
                result.put(JSONObject().put("id", it.id).put("udid", it.udid).put("start", it.startMillis)
                    .put("seconds", it.seconds).put("event", it.event).put("url", url(it)))
            }
            StubServer.Reply(200, JSONObject().put("result", result).toString())
        }
        server.route("GET", "/api/vsaas/api/v1/event/daily") { call ->
            val found = recordings(call) ?: return@route unauthorized()
            val day = SimpleDateFormat("yyyyMMdd", Locale.US)
            val data = JSONArray()
            found.groupBy { day.format(Date(it.startMillis)).toInt() }.forEach { (date, list) ->
                data.put(JSONObject().put("date", date).put("count", list.size))
            }
            StubServer.Reply(200, JSONObject().put("data", data).toString())
        }
        server.route("GET", "/api/vsaas/playback") { call ->
            val account = account(call) ?: return@route unauthorized()
            val recording = synchronized(this) {
                recordings.find { it.id == call.query["label"] || (it.udid == call.query["udid"] && it.startMillis.toString() == call.query["start"]) }
            }?.takeIf { holds(account, it.udid) } ?: return@route StubServer.Reply(404, StubServer.json("error" to "no_recording"))
            StubServer.Reply(200, JSONObject().put("data", JSONObject().put("ask_media", JSONObject().put("url", url(recording)))).toString())
        }
        server.route("GET", "/api/vsaas/recording") { call ->
            val recording = synchronized(this) { recordings.find { it.id == call.query["id"] } }
                ?: return@route StubServer.Reply(404, StubServer.json("error" to "no_recording"))
            StubServer.Reply(200, "recording ${recording.udid} ${recording.startMillis} ${recording.seconds}s", "video/mp4")
        }
        server.route("POST", "/api/vsaas/event/delete") { call ->
            val account = account(call) ?: return@route unauthorized()
            val ids = call.form["udids"].orEmpty().split(',')
            val removed = synchronized(this) { recordings.removeAll { it.id in ids && holds(account, it.udid) } }
            if (removed) StubServer.Reply(200, StubServer.json("result" to "ok"))
            else StubServer.Reply(404, StubServer.json("error" to "no_recording"))
        }
    }

    private fun paid(order: Order) = synchronized(this) {
        if (!order.paid) {
            order.paid = true
            contracts.add(Contract(order.key.replace("-", "").take(24), order.account, order.product, order.udid, System.currentTimeMillis()))
        }
    }

    private fun toJson(contract: Contract): JSONObject {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return JSONObject().put("pk", contract.pk).put("created", format.format(Date(contract.created)))
            .put("expires", format.format(Date(contract.created + contract.product.days * 86_400_000L)))
            .put("duration", contract.product.days).put("durationType", "regular").put("product", contract.product.id)
            .put("plan", contract.product.meal).put("account", contract.account).put("purpose", contract.udid)
    }

    private fun account(call: StubServer.Call): String? = server.accounts.byDeviceToken(call.bearer)?.email

    private fun unauthorized() = StubServer.Reply(401, StubServer.json("error" to "invalid_token"))

    /** A cloud recording of the device [udid]: [seconds] long from [startMillis], of the event type [event]. */
    class Recording(val id: String, val udid: String, val startMillis: Long, val seconds: Int, val event: Int)

    private val recordings = ArrayList<Recording>()

    fun addRecording(udid: String, startMillis: Long, seconds: Int, event: Int = 0): Recording = synchronized(this) {
        Recording(UUID.randomUUID().toString().replace("-", ""), udid, startMillis, seconds, event).also { recordings.add(it) }
    }

    private fun holds(account: String, udid: String) = contracts(account).any { it.udid == udid }

    /** The recordings of the asked device ("udid") in ["start", "end"), oldest first; null without a token. */
    private fun recordings(call: StubServer.Call): List<Recording>? {
        val account = account(call) ?: return null
        val udid = call.query["udid"].orEmpty()
        if (!holds(account, udid)) return emptyList()
        val start = call.query["start"]?.toLongOrNull() ?: 0L
        val end = call.query["end"]?.toLongOrNull() ?: Long.MAX_VALUE
        return synchronized(this) { recordings.filter { it.udid == udid && it.startMillis >= start && it.startMillis < end } }
            .sortedBy { it.startMillis }
    }

    private fun url(recording: Recording) = server.baseUrl + "/api/vsaas/recording?id=" + recording.id
}
