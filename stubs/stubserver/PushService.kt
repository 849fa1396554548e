// Part of the stand-in services (see StubServer.kt): the push registration of the device manager.
// In memory: each phone's push token with its account and push service, the devices bound to it
// (their events go to that phone), and each account's push switch; for the account of the
// device-manager token (sp_dm_access_token) sent as bearer.
package stubserver

import org.json.JSONArray
import org.json.JSONObject

class PushService(private val server: StubServer) {
    class Registration(val account: String, val token: String, val type: String) {
        val devices = LinkedHashSet<String>()
    }

    private val registrations = LinkedHashMap<String, Registration>()
    private val switchedOff = HashSet<String>()

    /** The push tokens registered for [account]. */
    fun tokens(account: String): List<String> = synchronized(this) { registrations.values.filter { it.account == account }.map { it.token } }

    /** Whether [account]'s push is on. */
    fun isOn(account: String): Boolean = synchronized(this) { account !in switchedOff }

    init {
        server.route("POST", "/api/push/register") { call ->
            val account = account(call) ?: return@route unauthorized()
            val token = call.form["token"].orEmpty()
            if (token.isEmpty()) return@route StubServer.Reply(400, StubServer.json("error" to "missing_token"))
            val registration = synchronized(this) {
                registrations[token]?.takeIf { it.account == account }
                    ?: Registration(account, token, call.form["type"].orEmpty()).also { registrations[token] = it }
            }
            StubServer.Reply(200, toJson(registration))
        }
        server.route("POST", "/api/push/unregister") { call ->
            val account = account(call) ?: return@route unauthorized()
            val removed = synchronized(this) {
                registrations[call.form["token"].orEmpty()]?.takeIf { it.account == account }?.also { registrations.remove(it.token) }
            } ?: return@route StubServer.Reply(404, StubServer.json("error" to "unknown_token"))
            StubServer.Reply(200, toJson(removed))
        }
        server.route("POST", "/api/push/bind") { call -> bind(call, true) }
        server.route("POST", "/api/push/unbind") { call -> bind(call, false) }
        server.route("POST", "/api/push/switch") { call ->
            val account = account(call) ?: return@route unauthorized()
            val on = call.form["enabled"] == "true"
            synchronized(this) { if (on) switchedOff.remove(account) else switchedOff.add(account) }
            StubServer.Reply(200, StubServer.json("enabled" to on))
        }
    }

    /** Binds (or unbinds) the device "uid" of the account to the phone "token". */
    private fun bind(call: StubServer.Call, bind: Boolean): StubServer.Reply {
        val account = account(call) ?: return unauthorized()
        val uid = call.form["uid"].orEmpty()
        val registration = synchronized(this) { registrations[call.form["token"].orEmpty()]?.takeIf { it.account == account } }
            ?: return StubServer.Reply(404, StubServer.json("error" to "unknown_token"))
        synchronized(this) { if (bind) registration.devices.add(uid) else registration.devices.remove(uid) }
        return StubServer.Reply(200, toJson(registration))
    }

    private fun toJson(registration: Registration) = synchronized(this) {
        JSONObject().put("token", registration.token).put("type", registration.type)
            .put("devices", JSONArray(registration.devices.toList())).put("enabled", registration.account !in switchedOff).toString()
    }

    private fun account(call: StubServer.Call): String? = server.accounts.byDeviceToken(call.bearer)?.email

    private fun unauthorized() = StubServer.Reply(401, StubServer.json("error" to "invalid_token"))
}
