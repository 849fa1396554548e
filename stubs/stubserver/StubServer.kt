// Stand-in for the app's remote services (account/OAuth, device manager and firmware now; cloud and push
// endpoints join as their parts come in). A small HTTP server on 127.0.0.1 with in-memory state
// that computes its answers from the requests. Tests and the README's start command run it and
// point the app at it with the setting i4.ApiConfig.HOST_SETTING.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class StubServer {
    /** A request as the handlers see it: method, path, query and form fields, bearer token. */
    class Call(val exchange: HttpExchange) {
        val method: String = exchange.requestMethod
        val path: String = exchange.requestURI.path
        val rawQuery: String = exchange.requestURI.rawQuery.orEmpty()
        val query: Map<String, String> = parseForm(rawQuery)
        val form: Map<String, String> by lazy { parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8)) }
        val bearer: String? = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
    }

    /** An answer: status, content type, body (or its [bytes]) and extra headers. */
    class Reply(val status: Int, val body: String, val type: String = "application/json",
                val headers: Map<String, String> = emptyMap(), val bytes: ByteArray = body.toByteArray())

    private val routes = LinkedHashMap<String, (Call) -> Reply>()
    private var server: HttpServer? = null

    val accounts = AccountService(this)
    val devices = DeviceService(this)
    val ota = OtaService(this)
    val events = EventService(this)
    val addDevice = AddDeviceService(this)
    val push = PushService(this)
    val shares = ShareService(this)
    val feedback = FeedbackService(this)
    val pages = PageService(this)
    val cloud = CloudService(this)
    val selvoVo = SelvoVoService(this)
    val tpns = TpnsService(this)

    /** Adds the handler of "METHOD /path". */
    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes["$method $path"] = handler
    }

    /** Starts on an ephemeral port of 127.0.0.1 and returns the base URL. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.executor = Executors.newFixedThreadPool(4)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        return baseUrl
    }

    val baseUrl: String get() = "http://127.0.0.1:" + server!!.address.port

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val call = Call(exchange)
        val reply = try {
            routes["${call.method} ${call.path}"]?.invoke(call) ?: Reply(404, "{\"error\":\"not_found\"}")
        } catch (e: Exception) {
            Reply(500, "{\"error\":\"${e.message}\"}")
        }
        val bytes = reply.bytes
        exchange.responseHeaders.add("Content-Type", reply.type + "; charset=utf-8")
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        fun parseForm(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }
            .associate {
                val name = it.substringBefore('=')
                val value = it.substringAfter('=', "")
                URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }

        fun json(vararg fields: Pair<String, Any?>): String = org.json.JSONObject(fields.toMap()).toString()
    }
}
