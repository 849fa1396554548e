// Part of the stand-in services (see StubServer.kt): the firmware (OTA) service. An in-memory
// catalogue of the newest firmware by device model: version, download URL, size and checksum,
// answered to the device manager's bearer (sp_dm_access_token).
package stubserver

import org.json.JSONObject

class OtaService(private val server: StubServer) {
    class Firmware(val version: String, val url: String, val size: Int, val checksum: String)

    private val catalogue = HashMap<String, Firmware>()

    /** Makes [version] (downloaded from [url]) the newest firmware of [model]. */
    fun add(model: String, version: String, url: String, size: Int, checksum: String) {
        synchronized(this) { catalogue[model] = Firmware(version, url, size, checksum) }
    }

    init {
        server.route("GET", "/api/ota/info") { call ->
            server.accounts.byDeviceToken(call.bearer) ?: return@route StubServer.Reply(401, StubServer.json("error" to "invalid_token"))
            val firmware = synchronized(this) { catalogue[call.query["model"]] }
                ?: return@route StubServer.Reply(404, StubServer.json("error" to "no_firmware"))
            StubServer.Reply(200, JSONObject().put("productmodel", JSONObject().put("version", firmware.version)
                .put("url", firmware.url).put("file_size", firmware.size).put("file_checksum", firmware.checksum)).toString())
        }
    }
}
