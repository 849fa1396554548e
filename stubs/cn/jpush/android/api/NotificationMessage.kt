// Stand-in for JPush's NotificationMessage and CustomMessage (cn.jiguang.sdk:jpush, not served by
// the registry reachable here): a notification's or custom message's fields, read from the
// broadcast that delivered it ("title", "content"/"message", "extras" as JSON).
package cn.jpush.android.api

import android.content.Intent

class NotificationMessage(intent: Intent) {
    @JvmField val notificationTitle: String? = intent.getStringExtra("title")
    @JvmField val notificationContent: String? = intent.getStringExtra("content")
    @JvmField val notificationExtras: String? = intent.getStringExtra("extras")

    override fun toString() = "NotificationMessage{title=$notificationTitle, content=$notificationContent, extras=$notificationExtras}"
}

class CustomMessage(intent: Intent) {
    @JvmField val message: String? = intent.getStringExtra("message")
    @JvmField val extra: String? = intent.getStringExtra("extras")
}
