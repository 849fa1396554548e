// Stand-in for Firebase's older FirebaseInstanceId (firebase-iid: the real one needs FirebaseApp and
// play-services-tasks, which would clash with the stand-ins here): this phone's FCM token, the one
// the FirebaseMessaging stand-in makes and keeps.
package com.google.firebase.iid

import com.google.firebase.messaging.FirebaseMessaging

class FirebaseInstanceId private constructor() {
    fun getToken(): String? = FirebaseMessaging.getInstance().token.result

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}
