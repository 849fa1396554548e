// Part of the stand-in services (see StubServer.kt): the feedback desk. Takes the app's feedback form
// (multipart: category, device UDID, phone, text and image files) from a signed-in account and keeps
// each report in memory, in arrival order.
package stubserver

class FeedbackService(private val server: StubServer) {
    class Report(val account: String, val fields: Map<String, String>, val images: List<ByteArray>)

    private val reports = ArrayList<Report>()

    /** The reports received so far. */
    fun received(): List<Report> = synchronized(this) { reports.toList() }

    init {
        server.route("POST", "/api/feedback") { call ->
            val account = server.accounts.byDeviceToken(call.bearer)?.email
                ?: return@route StubServer.Reply(401, StubServer.json("error" to "invalid_token"))
            val (fields, images) = parseMultipart(call)
                ?: return@route StubServer.Reply(400, StubServer.json("error" to "not_multipart"))
            if (fields["content"].isNullOrEmpty()) return@route StubServer.Reply(400, StubServer.json("error" to "no_content"))
            synchronized(this) { reports.add(Report(account, fields, images)) }
            StubServer.Reply(200, StubServer.json("id" to reports.size))
        }
    }
}

/** The text fields and file parts of a multipart/form-data request, or null when it is not one. */
fun parseMultipart(call: StubServer.Call): Pair<Map<String, String>, List<ByteArray>>? {
    val boundary = call.exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "")
    if (boundary.isEmpty()) return null
    // ISO-8859-1 keeps every byte as one char, so file parts come back unchanged.
    val body = call.exchange.requestBody.readBytes().toString(Charsets.ISO_8859_1)
    val fields = LinkedHashMap<String, String>()
    val files = ArrayList<ByteArray>()
    body.split("--$boundary").drop(1).filter { !it.startsWith("--") }.forEach { part ->
        val headers = part.substringBefore("\r\n\r\n")
        val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: return@forEach
        if (headers.contains("filename=")) files.add(value.toByteArray(Charsets.ISO_8859_1))
        else fields[name] = String(value.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
    }
    return fields to files
}
