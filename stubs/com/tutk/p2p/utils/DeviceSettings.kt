// Stand-in for the camera vendor's P2P SDK: per-device connection settings, kept in memory.
package com.tutk.p2p.utils

import java.util.concurrent.ConcurrentHashMap

object DeviceSettings {
    private val authKeys = ConcurrentHashMap<String, String>()

    fun setDtls(uid: String, dtls: Int) {}

    fun getAuthKey(uid: String): String = authKeys[uid] ?: ""

    fun setAuthKey(uid: String, authKey: String, preferAudioIn: Boolean) {
        authKeys[uid] = authKey
    }

    /** The account's P2P id for the device: none in the simulated network. */
    fun getAccountP2PId(uid: String): String = ""
}
