// Part of the stand-in services (see StubServer.kt): the device-manager service. In memory, per
// account: the devices it owns and those other accounts share with it. List, add, rename, remove,
// check a device password and update a device (name, password, firmware version), each for the
// account of the device-manager token (sp_dm_access_token) sent as bearer.
package stubserver

import org.json.JSONArray
import org.json.JSONObject

class DeviceService(private val server: StubServer) {
    /** A device: its [uid], [name], the [owner] account (e-mail), its [password] and the accounts it is shared with. */
    class Device(val uid: String, var name: String, val owner: String, var password: String) {
        val sharedWith = LinkedHashSet<String>()
        var firmwareVersion = ""
    }

    private val devices = LinkedHashMap<String, Device>()

    /** Puts a device of [account] (e-mail) on the server; false when [uid] is taken. */
    fun add(account: String, uid: String, name: String, password: String = ""): Boolean = synchronized(this) {
        if (devices.containsKey(uid)) false else { devices[uid] = Device(uid, name, account, password); true }
    }

    /** Shares the device [uid] with the account [toAccount] (e-mail). */
    fun share(uid: String, toAccount: String) {
        synchronized(this) { devices.getValue(uid).sharedWith.add(toAccount) }
    }

    /** The devices [account] sees: its own, then those shared with it. */
    fun list(account: String): List<Device> = synchronized(this) {
        devices.values.filter { it.owner == account } + devices.values.filter { account in it.sharedWith }
    }

    init {
        server.route("GET", "/api/device/list") { call ->
            val account = account(call) ?: return@route unauthorized()
            val data = JSONArray()
            list(account).forEach { data.put(toJson(it, account)) }
            StubServer.Reply(200, JSONObject().put("data", data).toString())
        }
        server.route("POST", "/api/device/add") { call ->
            val account = account(call) ?: return@route unauthorized()
            val uid = call.form["uid"].orEmpty()
            if (uid.isEmpty()) return@route StubServer.Reply(400, StubServer.json("error" to "missing_uid"))
            if (!add(account, uid, call.form["name"] ?: uid, call.form["password"].orEmpty())) return@route StubServer.Reply(409, StubServer.json("error" to "device_exists"))
            StubServer.Reply(200, data(synchronized(this) { devices.getValue(uid) }, account))
        }
        server.route("POST", "/api/device/rename") { call ->
            val account = account(call) ?: return@route unauthorized()
            val device = synchronized(this) { devices[call.form["uid"]]?.takeIf { it.owner == account } }
                ?: return@route StubServer.Reply(404, StubServer.json("error" to "no_such_device"))
            synchronized(this) { device.name = call.form["name"] ?: device.name }
            StubServer.Reply(200, data(device, account))
        }
        server.route("POST", "/api/device/verify") { call ->
            val account = account(call) ?: return@route unauthorized()
            val device = synchronized(this) { devices[call.form["uid"]]?.takeIf { it.owner == account || account in it.sharedWith } }
                ?: return@route StubServer.Reply(404, StubServer.json("error" to "no_such_device"))
            if (device.password != call.form["password"]) StubServer.Reply(403, StubServer.json("error" to "wrong_password"))
            else StubServer.Reply(200, StubServer.json("uid" to device.uid))
        }
        server.route("POST", "/api/device/update") { call ->
            val account = account(call) ?: return@route unauthorized()
            val device = synchronized(this) { devices[call.form["uid"]]?.takeIf { it.owner == account || account in it.sharedWith } }
                ?: return@route StubServer.Reply(404, StubServer.json("error" to "no_such_device"))
            synchronized(this) {
                call.form["name"]?.let { device.name = it }
                call.form["password"]?.let { device.password = it }
                call.form["version"]?.let { device.firmwareVersion = it }
            }
            StubServer.Reply(200, data(device, account))
        }
        server.route("POST", "/api/device/remove") { call ->
            val account = account(call) ?: return@route unauthorized()
            val removed = synchronized(this) {
                val device = devices[call.form["uid"]]
                when {
                    device == null -> false
                    device.owner == account -> { devices.remove(device.uid); true }
                    else -> device.sharedWith.remove(account)  // leaves the sharing
                }
            }
            if (removed) StubServer.Reply(200, StubServer.json("uid" to call.form["uid"]))
            else StubServer.Reply(404, StubServer.json("error" to "no_such_device"))
        }
    }

    private fun account(call: StubServer.Call): String? = server.accounts.byDeviceToken(call.bearer)?.email

    private fun unauthorized() = StubServer.Reply(401, StubServer.json("error" to "invalid_token"))

    private fun data(device: Device, account: String) = JSONObject().put("data", toJson(device, account)).toString()

    private fun toJson(device: Device, account: String) = synchronized(this) {
        JSONObject().put("uid", device.uid).put("name", device.name).put("owner", device.owner)
            .put("shared", device.owner != account)
    }
}
