// Part of the stand-in services (see StubServer.kt): the app's web pages. The about page's privacy
// policy and user agreement (per language folder cn/tw/us), the ICP record page, and the feedback
// survey, whose form answers are kept in memory in arrival order.
package stubserver

class PageService(server: StubServer) {
    private val answers = ArrayList<Map<String, String>>()

    /** The survey answers received so far. */
    fun surveyAnswers(): List<Map<String, String>> = synchronized(this) { answers.toList() }

    init {
        for (lang in listOf("cn", "tw", "us")) {
            server.route("GET", "/pages/$lang/privacy.html") { html("Privacy Policy",
                "<p>The app keeps your account e-mail, your devices and their events to run the service, and shares them with no one.</p>") }
            server.route("GET", "/pages/$lang/agreement.html") { html("User Agreement",
                "<p>Use the app and its cloud services only with cameras you own or may use.</p>") }
        }
        server.route("GET", "/pages/icp.html") { html("ICP record", "<p>ICP record of the app's service.</p>") }
        server.route("GET", "/pages/survey.html") { html("Survey",
            "<form method=\"post\" action=\"/pages/survey.html\"><p>How happy are you with the app?</p>" +
                (1..5).joinToString("") { "<label><input type=\"radio\" name=\"score\" value=\"$it\">$it</label>" } +
                "<textarea name=\"comment\"></textarea><button type=\"submit\">Send</button></form>") }
        server.route("POST", "/pages/survey.html") { call ->
            val count = synchronized(this) { answers.add(call.form); answers.size }
            html("Thank you", "<p>Answer $count received.</p>")
        }
    }

    private fun html(title: String, body: String) = StubServer.Reply(200,
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>$body</body></html>",
        AccountService.HTML)
}
