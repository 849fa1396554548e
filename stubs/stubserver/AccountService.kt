// Part of the stand-in services (see StubServer.kt): the account service. In-memory accounts; a
// plain login page whose form redirects with ?code=...&state=... on a right password, the OAuth
// code and token exchanges, user info and the change-password page.
package stubserver

import java.net.URLEncoder
import java.util.UUID

class AccountService(server: StubServer) {
    class Account(val email: String, var password: String, val nickname: String, val userId: String)

    private val accounts = HashMap<String, Account>()
    private val loginCodes = HashMap<String, Account>()
    private val deviceCodes = HashMap<String, Account>()
    private val accountTokens = HashMap<String, Account>()
    private val deviceTokens = HashMap<String, Account>()
    private val verifyCodes = HashMap<String, String>()
    private val icons = HashMap<String, ByteArray>()

    fun add(email: String, password: String, nickname: String) {
        synchronized(this) { accounts[email] = Account(email, password, nickname, "u" + (accounts.size + 1)) }
    }

    /** The verification code last mailed to [email] for deleting the account, or null. */
    fun verifyCode(email: String): String? = synchronized(this) { verifyCodes[email] }

    /** Whether [email] still has an account. */
    fun exists(email: String): Boolean = synchronized(this) { accounts.containsKey(email) }

    /** The account that a device-manager (sp_dm_*) token belongs to, for the device endpoints. */
    fun byDeviceToken(token: String?): Account? = synchronized(this) { deviceTokens[token] }

    init {
        server.route("GET", "/account/oauth/authorize") { call ->
            if (call.query.containsKey("back")) StubServer.Reply(200, page("Bye", "<p>Closing.</p>"), HTML)
            else StubServer.Reply(200, loginPage(call.query, null), HTML)
        }
        server.route("POST", "/account/oauth/authorize") { call ->
            val form = call.form
            val account = synchronized(this) { accounts[form["account"]] }
            if (account == null || account.password != form["password"]) {
                StubServer.Reply(200, loginPage(form, "Wrong account or password."), HTML)
            } else {
                val code = newKey(loginCodes, account)
                val target = form["redirect_uri"].orEmpty() + "?code=" + code + "&state=" + enc(form["state"].orEmpty())
                StubServer.Reply(302, "", HTML, mapOf("Location" to target))
            }
        }
        // Only the code and grant_type are checked here; client_id and redirect_uri are not
        // compared with the authorization request, as an OAuth authorization-code exchange would
        // require.
        server.route("POST", "/account/oauth/token") { call ->
            val account = synchronized(this) { loginCodes.remove(call.form["code"]) }
            if (account == null || call.form["grant_type"] != "authorization_code") {
                StubServer.Reply(400, StubServer.json("error" to "invalid_grant"))
            } else {
                // Tokens are kept with no expiry, so this access token stays valid past the 3600
                // seconds that expires_in names, where an OAuth server ends it after that
                // lifetime.
                StubServer.Reply(200, StubServer.json("access_token" to newKey(accountTokens, account),
                    "refresh_token" to UUID.randomUUID().toString(), "token_type" to "Bearer", "expires_in" to 3600))
            }
        }
        server.route("GET", "/account/oauth/device_code") { call ->
            val account = synchronized(this) { accountTokens[call.bearer] }
                ?: return@route StubServer.Reply(401, StubServer.json("error" to "invalid_token"))
            StubServer.Reply(200, "{\"data\":" + StubServer.json("code" to newKey(deviceCodes, account)) + "}")
        }
        server.route("POST", "/api/oauth/token") { call ->
            val account = synchronized(this) { deviceCodes.remove(call.form["code"]) }
                ?: return@route StubServer.Reply(400, StubServer.json("error" to "invalid_grant"))
            StubServer.Reply(200, StubServer.json("access_token" to newKey(deviceTokens, account),
                "refresh_token" to UUID.randomUUID().toString(),
                "vsaas_access_token" to UUID.randomUUID().toString(),
                "vsaas_refresh_token" to UUID.randomUUID().toString()))
        }
        server.route("GET", "/account/user/info") { call ->
            val account = synchronized(this) { accountTokens[call.bearer] }
                ?: return@route StubServer.Reply(401, StubServer.json("error" to "invalid_token"))
            StubServer.Reply(200, StubServer.json("username" to account.nickname, "email" to account.email,
                "userId" to account.userId, "phone" to "",
                "icon" to (if (synchronized(this) { account.userId in icons }) "/account/user/icon/" + account.userId + ".jpg" else "")))
        }
        server.route("GET", "/account/password/change") { call ->
            if (call.query.containsKey("changePasswordSuccess")) StubServer.Reply(200, page("Done", "<p>Password changed.</p>"), HTML)
            else StubServer.Reply(200, passwordPage(null), HTML)
        }
        server.route("POST", "/account/password/change") { call ->
            val form = call.form
            val account = synchronized(this) { accounts[form["account"]] }
            if (account == null || account.password != form["old_password"] || form["new_password"].isNullOrEmpty()) {
                StubServer.Reply(200, passwordPage("Wrong account or password."), HTML)
            } else {
                synchronized(this) { account.password = form["new_password"]!! }
                StubServer.Reply(302, "", HTML, mapOf("Location" to "/account/password/change?changePasswordSuccess"))
            }
        }
        // mine: the app's own change-password call (JSON) and account deletion with a mailed code.
        server.route("POST", "/account/user/password") { call ->
            val account = synchronized(this) { accountTokens[call.bearer] }
                ?: return@route StubServer.Reply(401, StubServer.json("error" to "invalid_token"))
            val body = org.json.JSONObject(call.exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            when {
                account.email != body.optString("account") || account.password != body.optString("old_password") ->
                    StubServer.Reply(400, "{\"error\":{\"code\":-1001}}")
                body.optString("new_password").isEmpty() -> StubServer.Reply(400, "{\"error\":{\"code\":-1002}}")
                else -> {
                    synchronized(this) { account.password = body.getString("new_password") }
                    StubServer.Reply(200, StubServer.json("account" to account.email))
                }
            }
        }
        server.route("POST", "/account/user/verify_code") { call ->
            val account = synchronized(this) { accountTokens[call.bearer]?.takeIf { it.email == call.form["account"] } }
                ?: return@route StubServer.Reply(401, StubServer.json("error" to "invalid_token"))
            val code = (100000 + java.util.Random().nextInt(900000)).toString()
            synchronized(this) { verifyCodes[account.email] = code }
            StubServer.Reply(200, StubServer.json("sent" to account.email))
        }
        server.route("POST", "/account/user/cancel") { call ->
            val account = synchronized(this) { accountTokens[call.bearer]?.takeIf { it.email == call.form["account"] } }
                ?: return@route StubServer.Reply(401, StubServer.json("error" to "invalid_token"))
            synchronized(this) {
                if (verifyCodes[account.email] == null || verifyCodes[account.email] != call.form["code"]) {
                    return@route StubServer.Reply(400, "{\"error\":{\"code\":-1003}}")
                }
                verifyCodes.remove(account.email)
                accounts.remove(account.email)
                listOf(loginCodes, deviceCodes, accountTokens, deviceTokens).forEach { map -> map.values.removeAll { it == account } }
            }
            StubServer.Reply(200, StubServer.json("deleted" to account.email))
        }
        // mine: the profile's avatar upload (multipart: nickname and the picture), kept by user id and served at the address the answer names.
        server.route("POST", "/account/user/icon") { call ->
            val account = synchronized(this) { accountTokens[call.bearer] }
                ?: return@route StubServer.Reply(401, StubServer.json("error" to "invalid_token"))
            val picture = parseMultipart(call)?.second?.firstOrNull()
                ?: return@route StubServer.Reply(400, StubServer.json("error" to "no_icon"))
            synchronized(this) { icons[account.userId] = picture }
            server.route("GET", "/account/user/icon/" + account.userId + ".jpg") {
                StubServer.Reply(200, "", "image/jpeg", bytes = synchronized(this) { icons.getValue(account.userId) })
            }
            StubServer.Reply(200, StubServer.json("icon" to "/account/user/icon/" + account.userId + ".jpg", "size" to picture.size))
        }
    }

    private fun newKey(map: HashMap<String, Account>, account: Account): String =
        UUID.randomUUID().toString().also { synchronized(this) { map[it] = account } }

    private fun loginPage(fields: Map<String, String>, error: String?): String = page("Sign in",
        (error?.let { "<p class=\"error\">$it</p>" } ?: "") +
            "<form method=\"post\" action=\"/account/oauth/authorize\">" +
            hidden("redirect_uri", fields["redirect_uri"]) + hidden("state", fields["state"]) +
            hidden("client_id", fields["client_id"]) +
            "<input name=\"account\" placeholder=\"Account\" value=\"${esc(fields["account"])}\">" +
            "<input name=\"password\" type=\"password\" placeholder=\"Password\">" +
            "<button type=\"submit\">Sign in</button></form>" +
            "<a href=\"/account/oauth/authorize?back\">Back</a>" +
            "<script>if (window.Android) Android.ShowLocale(true);</script>")

    private fun passwordPage(error: String?): String = page("Change password",
        (error?.let { "<p class=\"error\">$it</p>" } ?: "") +
            "<form method=\"post\" action=\"/account/password/change\">" +
            "<input name=\"account\" placeholder=\"Account\"><input name=\"old_password\" type=\"password\">" +
            "<input name=\"new_password\" type=\"password\"><button type=\"submit\">Change</button></form>")

    private fun hidden(name: String, value: String?) = "<input type=\"hidden\" name=\"$name\" value=\"${esc(value)}\">"

    companion object {
        const val HTML = "text/html"

        private fun page(title: String, body: String) =
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>$body</body></html>"

        private fun esc(text: String?) = text.orEmpty().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")

        private fun enc(text: String) = URLEncoder.encode(text, "UTF-8")
    }
}
