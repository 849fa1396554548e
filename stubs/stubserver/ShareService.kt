// Part of the stand-in services (see StubServer.kt): device sharing between two accounts. In memory:
// each invitation (pk, device, owner, receiver, state new/accept/reject/remove, live and cloud
// permissions); accepting adds the receiver to the device's sharedWith in DeviceService, cancelling
// or exiting takes it off again. Each call is for the account of the device-manager token.
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * An invitation for a device and receiver that already have one replaces it under a new pk. Reject
 * and exit only change the state, so such shares stay in mine while others hides them; cancel
 * drops the share. setType reads the type as bits, and an absent or non-numeric one counts as 3:
 * type 2 gives allowLive false and allowCloud true. The flags are stored and reported, and nothing
 * here checks them.
 */
class ShareService(private val server: StubServer) {
    class Share(val pk: String, val uid: String, val owner: String, val receiver: String) {
        var state = "new"
        var allowLive = true
        var allowCloud = true
    }

    private val shares = ArrayList<Share>()

    init {
        server.route("POST", "/api/share/invite") { call ->
            val account = account(call) ?: return@route unauthorized()
            val uid = call.form["uid"].orEmpty()
            val receiver = call.form["account"].orEmpty()
            val device = server.devices.list(account).find { it.uid == uid && it.owner == account }
                ?: return@route StubServer.Reply(404, StubServer.json("error" to "no_such_device"))
            if (receiver == account || !server.accounts.exists(receiver)) {
                return@route StubServer.Reply(404, StubServer.json("error" to "no_such_account"))
            }
            val share = synchronized(this) {
                shares.removeAll { it.uid == uid && it.receiver == receiver }
                Share(UUID.randomUUID().toString(), device.uid, account, receiver).also {
                    setType(it, call.form["shared_type"]); shares.add(it)
                }
            }
            StubServer.Reply(200, JSONObject().put("data", toJson(share)).toString())
        }
        server.route("GET", "/api/share/mine") { call ->
            val account = account(call) ?: return@route unauthorized()
            list { it.owner == account }
        }
        server.route("GET", "/api/share/others") { call ->
            val account = account(call) ?: return@route unauthorized()
            list { it.receiver == account && (it.state == "new" || it.state == "accept") }
        }
        server.route("POST", "/api/share/accept") { call -> answer(call, receiver = true) { share ->
            share.state = "accept"
            server.devices.share(share.uid, share.receiver)
        } }
        server.route("POST", "/api/share/reject") { call -> answer(call, receiver = true) { it.state = "reject" } }
        server.route("POST", "/api/share/exit") { call -> answer(call, receiver = true) { share ->
            share.state = "remove"
            device(share)?.sharedWith?.remove(share.receiver)
        } }
        server.route("POST", "/api/share/cancel") { call -> answer(call, receiver = false) { share ->
            shares.remove(share)
            device(share)?.sharedWith?.remove(share.receiver)
        } }
        server.route("POST", "/api/share/update") { call -> answer(call, receiver = false) { share ->
            setType(share, call.form["shared_type"])
        } }
    }

    /** Runs [change] on the share named by the form's pk and uid, when it is [call]'s account's (as receiver or owner). */
    private fun answer(call: StubServer.Call, receiver: Boolean, change: (Share) -> Unit): StubServer.Reply {
        val account = account(call) ?: return unauthorized()
        val share = synchronized(this) {
            shares.find { it.pk == call.form["pk"] && it.uid == call.form["uid"] &&
                (if (receiver) it.receiver else it.owner) == account }?.also(change)
        } ?: return StubServer.Reply(404, StubServer.json("error" to "no_such_share"))
        return StubServer.Reply(200, JSONObject().put("data", toJson(share)).toString())
    }

    /** The share type as the app sends it: 1 live view only, 2 cloud only, 3 both. */
    private fun setType(share: Share, type: String?) {
        val value = type?.toIntOrNull() ?: 3
        share.allowLive = value and 1 != 0
        share.allowCloud = value and 2 != 0
    }

    private fun device(share: Share) = server.devices.list(share.owner).find { it.uid == share.uid && it.owner == share.owner }

    private fun list(filter: (Share) -> Boolean): StubServer.Reply {
        val data = JSONArray()
        synchronized(this) { shares.filter(filter).forEach { data.put(toJson(it)) } }
        return StubServer.Reply(200, JSONObject().put("data", data).toString())
    }

    private fun toJson(share: Share) = JSONObject().put("pk", share.pk).put("uid", share.uid)
        .put("device_name", device(share)?.name ?: share.uid).put("owner", share.owner)
        .put("receiver", share.receiver).put("state", share.state)
        .put("allow_live", share.allowLive).put("allow_cloud", share.allowCloud)

    private fun account(call: StubServer.Call): String? = server.accounts.byDeviceToken(call.bearer)?.email

    private fun unauthorized() = StubServer.Reply(401, StubServer.json("error" to "invalid_token"))
}
