// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging, on Google's Maven
// only): a message read from its delivery extras — "from", the data pairs, and the notification
// part under "gcm.notification.*" (body, title, body_loc_key, body_loc_args as a JSON array, title_loc_key).
package com.google.firebase.messaging

import android.os.Bundle
import org.json.JSONArray

class RemoteMessage(private val bundle: Bundle) {
    val from: String? get() = bundle.getString("from")

    val data: Map<String, String>
        get() = bundle.keySet().filter { it != "from" && !it.startsWith("google.") && !it.startsWith("gcm.") }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()

    val notification: Notification?
        get() = if (bundle.keySet().any { it.startsWith(PREFIX) }) Notification(bundle) else null

    class Notification internal constructor(private val bundle: Bundle) {
        val title: String? get() = bundle.getString(PREFIX + "title")
        val body: String? get() = bundle.getString(PREFIX + "body")
        val titleLocalizationKey: String? get() = bundle.getString(PREFIX + "title_loc_key")
        val bodyLocalizationKey: String? get() = bundle.getString(PREFIX + "body_loc_key")
        val bodyLocalizationArgs: Array<String>?
            get() = bundle.getString(PREFIX + "body_loc_args")?.let { JSONArray(it) }?.let { a -> Array(a.length()) { a.getString(it) } }
    }

    private companion object {
        const val PREFIX = "gcm.notification."
    }
}
