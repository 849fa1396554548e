// Part of the stand-in services (see StubServer.kt): the app's web pages, at the addresses the app
// names, under /pages/<host>/<path> (HtmlWebViewModel.route). The about page's privacy policy and
// user agreement (per language), the ICP record page, and the feedback survey, whose form answers
// are kept in memory in arrival order; the FAQ answers, one page per question and language group
// (the app's page tokens).
package stubserver

class PageService(server: StubServer) {
    private val answers = ArrayList<Map<String, String>>()
    private val survey = "/pages/www.wjx.cn/vm/eX4aPrI.aspx"

    /** The survey answers received so far. */
    fun surveyAnswers(): List<Map<String, String>> = synchronized(this) { answers.toList() }

    /** The FAQ: question and answer, with the page tokens of its Chinese and other-language pages. */
    private val faq = listOf(
        Triple("What do the device states mean?", "Online: the camera can be watched. Offline: it has no network or no power. Connecting: the app is reaching it.", "6e759237b2323f413dfc58b62f8141cd 1340f271f034fd42175f24dda7bd0ce7"),
        Triple("Why is there no video?", "Check that the camera is online and your phone's network is good, then open the live view again.", "e51b926fb0d64a0d0f8bd83b2093ae7e aa7191e365193b925bbfa601e36488af"),
        Triple("Why does the picture freeze?", "A slow network stalls the picture: lower the video quality or move the camera nearer the router.", "3f1fc7e8693fecd9857bcf0f23c34e65 9b18ef4d5fdf6e1477fa30049e4e1b3d"),
        Triple("Why is there noise?", "Noise comes from the phone and camera being close together while talking: move them apart.", "92579f5a34d946d4c44ddcfdd13daac3 b7d7c6a8d5320e04a24a4a1424eddbcb"),
        Triple("Why did the upgrade fail?", "Keep the camera powered and online during the whole upgrade, then try again.", "dbc1c4808682c5ba305e1ff39b2f0d55 b4289fb6bbf9b187b6d258535b464230"),
        Triple("Why can't I add a device?", "Use a 2.4 GHz Wi-Fi network, type its password right, and keep the camera near the router.", "7623617c157da415590bc3cacd4f16b5 b388de4c767258646cb47642f20d091f"),
        Triple("I forgot the device password", "Reset the camera with its reset button, then add it again with a new password.", "9f5fb9d80009e3c0d0c53c67f8b3a296 fd27dc165e209eee894430c25fd6daaf"),
        Triple("The QR code can't be recognised", "Hold the phone 15 to 20 cm from the code in good light, or type the UDID instead.", "4ac0502e8ec35d1c5e4c69bc58b07364 a71cd9ee1428dfc36047338534092e11"),
        Triple("Network setup", "The camera joins the Wi-Fi network you pick while adding it; change it later in the device settings.", "154a9066ed37f4fac19c1118c6ecc50b 13ecb41da2523b93472761900f1cdac8"),
        Triple("Why are there no notifications?", "Turn notifications on in the app's push settings and allow them for the app in the phone's settings.", "4dbbe7d66a776eeb620aca7e9bc9cefa 87e0c293365d0778bcdae2f4160b0c7c"),
        Triple("Notification permission", "Allow notifications for the app in the phone's settings, and let it run in the background.", "eafd48489941c9d55f0085c3b837d7cf 96d75a27de56f7e4ba5300dd2d8deae1"),
        Triple("Cloud service questions", "A cloud plan keeps the camera's events in the cloud for the plan's days; buy one in the device's cloud page.", "88e11f2c98a816a0c4bf70fe4e365b2b eb4f3e517ff33d853a9a91f13d0895ca"),
        Triple("Event playback questions", "Events are recorded to the SD card or the cloud; pick a day in the player to watch them.", "8277754de2ce50d3149d91df22590cc0 7a6220672355f13421ab0e01802eca64"),
    )

    init {
        for ((question, answer, tokens) in faq) {
            for (token in tokens.split(' ')) {
                server.route("GET", "/pages/www.showdoc.com.cn/p/$token") { html(question, "<p>$answer</p>") }
            }
        }
        for (path in listOf("www.vendor-cn.example/privacy/349.html", "www.vendor-tw.example/app_privacy.html", "www.vendor.example/app_privacy.html")) {
            server.route("GET", "/pages/$path") { html("Privacy Policy",
                "<p>The app keeps your account e-mail, your devices and their events to run the service, and shares them with no one.</p>") }
        }
        for (path in listOf("www.vendor-cn.example/privacy/350.html", "www.vendor-tw.example/app_agreement.html", "www.vendor.example/app_agreement.html")) {
            server.route("GET", "/pages/$path") { html("User Agreement",
                "<p>Use the app and its cloud services only with cameras you own or may use.</p>") }
        }
        server.route("GET", "/pages/beian.miit.gov.cn/") { html("ICP record", "<p>ICP record of the app's service.</p>") }
        server.route("GET", survey) { html("Survey",
            "<form method=\"post\" action=\"$survey\"><p>How happy are you with the app?</p>" +
                (1..5).joinToString("") { "<label><input type=\"radio\" name=\"score\" value=\"$it\">$it</label>" } +
                "<textarea name=\"comment\"></textarea><button type=\"submit\">Send</button></form>") }
        server.route("POST", survey) { call ->
            val count = synchronized(this) { answers.add(call.form); answers.size }
            html("Thank you", "<p>Answer $count received.</p>")
        }
    }

    /**
     * Every page here is this fixed, minimal HTML document with status 200, so none of the
     * content, styling or scripts of the real pages at these addresses are served.
     */
    private fun html(title: String, body: String) = StubServer.Reply(200,
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>$body</body></html>",
        AccountService.HTML)
}
