// Part of the stand-in services (see StubServer.kt): the device-manager endpoints of the add flow.
// In memory: the certified-model catalogue (each model's profile with its pairing modes), the
// pairing sessions of each account (the session id the QR code carries, and the UID and credential
// a camera reports for it once it joined, until that device is registered), and registering a
// device, which puts it on the account's device list (DeviceService.add).
package stubserver

import android.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class AddDeviceService(private val server: StubServer) {
    /** A certified model: its cert key, firmware version, type, name and pairing modes ("ap", "qrcode", "iris"). */
    class Model(val certKey: String, val fwVer: String, val type: String, val name: String, val pairingModes: List<String>)

    private class Session(val account: String, var udid: String? = null, var credential: String? = null, var registered: Boolean = false)

    private val models = ArrayList<Model>()
    private val sessions = LinkedHashMap<String, Session>()

    fun addModel(model: Model) = synchronized(this) { models.add(model) }

    /** What a camera does once it joined the Wi-Fi of [sessionId]: reports its UID and device password. */
    fun reportSecret(sessionId: String, udid: String, password: String): Boolean = synchronized(this) {
        val session = sessions[sessionId] ?: return false
        session.udid = udid
        session.credential = Base64.encodeToString(JSONObject().put("av", password).toString().toByteArray(), Base64.NO_WRAP)
        true
    }

    init {
        server.route("GET", "/api/certificate/devices") { call ->
            account(call) ?: return@route unauthorized()
            val list = JSONArray()
            synchronized(this) { models.toList() }.forEach { m ->
                val names = JSONObject().put("cn", m.type).put("cn_tw", m.type).put("en", m.type)
                list.put(JSONObject().put("certkey", m.certKey).put("fw_ver", m.fwVer).put("icon_url", "")
                    .put("model_name_cn", m.name).put("model_name_tw", m.name).put("model_name_en", m.name)
                    .put("sub_type", "").put("sub_type_name", names).put("type", m.type).put("type_name", names))
            }
            StubServer.Reply(200, JSONObject().put("list", list).toString())
        }
        server.route("GET", "/api/certificate/profile") { call ->
            account(call) ?: return@route unauthorized()
            val m = synchronized(this) { models.find { it.certKey == call.query["certkey"] } }
                ?: return@route StubServer.Reply(404, StubServer.json("error" to "no_such_model"))
            val modes = JSONArray().apply { m.pairingModes.forEach { put(JSONObject().put("flag", it)) } }
            val description = JSONObject().put("certkey", m.certKey).put("type", m.type).put("model", m.name)
                .put("pairing_mode", modes).put("sub_type", "").put("vendor", "").put("icon_url", "")
            StubServer.Reply(200, JSONObject().put("description", description).put("fw_ver", m.fwVer).put("thumbnail", "").toString())
        }
        server.route("POST", "/api/device/session_id") { call ->
            val account = account(call) ?: return@route unauthorized()
            val id = UUID.randomUUID().toString()
            synchronized(this) { sessions[id] = Session(account) }
            StubServer.Reply(200, StubServer.json("session_id" to id))
        }
        server.route("POST", "/api/device/secret_data") { call ->
            val ok = reportSecret(call.form["session_id"].orEmpty(), call.form["udid"].orEmpty(), call.form["password"].orEmpty())
            if (ok) StubServer.Reply(200, StubServer.json("result" to 0)) else StubServer.Reply(404, StubServer.json("error" to "no_such_session"))
        }
        server.route("GET", "/api/device/secret_data") { call ->
            val account = account(call) ?: return@route unauthorized()
            val uid = call.query["uid"].orEmpty()
            // The newest session of the account that a camera has reported to and that is not registered yet (given a UID, that camera's).
            val session = synchronized(this) {
                sessions.values.lastOrNull { it.account == account && it.udid != null && !it.registered && (uid.isEmpty() || it.udid == uid) }
            } ?: return@route StubServer.Reply(404, StubServer.json("error" to "no_secret_data"))
            StubServer.Reply(200, JSONObject().put("result", JSONObject().put("secretData",
                JSONObject().put("udid", session.udid).put("credential", session.credential))).toString())
        }
        server.route("POST", "/api/device/register") { call ->
            val account = account(call) ?: return@route unauthorized()
            val uid = call.form["uid"].orEmpty()
            val credential = runCatching { JSONObject(String(Base64.decode(call.form["credential"].orEmpty(), Base64.NO_WRAP))) }.getOrNull()
                ?: return@route StubServer.Reply(400, StubServer.json("error" to "bad_credential"))
            if (uid.isEmpty()) return@route StubServer.Reply(400, StubServer.json("error" to "missing_uid"))
            if (!server.devices.add(account, uid, call.form["name"] ?: uid, credential.optString("av")))
                return@route StubServer.Reply(409, StubServer.json("error" to "device_exists"))
            synchronized(this) { sessions.values.filter { it.account == account && it.udid == uid }.forEach { it.registered = true } }
            StubServer.Reply(200, JSONObject().put("data", JSONObject().put("dmToken", UUID.randomUUID().toString())).toString())
        }
    }

    private fun account(call: StubServer.Call): String? = server.accounts.byDeviceToken(call.bearer)?.email

    private fun unauthorized() = StubServer.Reply(401, StubServer.json("error" to "invalid_token"))
}
