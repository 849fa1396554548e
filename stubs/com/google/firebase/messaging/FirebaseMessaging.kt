// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging, on Google's Maven
// only): this phone's registration token, made on first request and kept until deleted.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {
    @Volatile
    private var current: String? = null

    val token: Task<String>
        get() = Task.of { synchronized(this) { current ?: ("fcm-" + UUID.randomUUID()).also { current = it } } }

    fun deleteToken(): Task<Void?> = Task.of { synchronized(this) { current = null }; null }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
