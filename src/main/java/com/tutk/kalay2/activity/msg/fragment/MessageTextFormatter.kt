package com.tutk.kalay2.activity.msg.fragment

import com.tutk.kalay.R
import com.tutk.kalay2.base.KalayApplication
import r4.DateFormatter

/**
 * The message types and their words. Event messages come from the cameras ([getMessageTypes],
 * sent to the server by [MessageType.key]); notifications ([getTypes]) are sent by their name,
 * which is their key; service messages ([messageTypes]) by [MessageType.udid] (= key). A type may
 * arrive with the push prefix "devicePush.".
 */
object MessageTextFormatter {
    class MessageType(val name: String, val key: String) {
        val udid: String get() = key
    }

    private val words = mapOf(
        "motion" to (R.string.msg_title_motion to R.string.msg_content_motion),
        "humanoid" to (R.string.msg_title_humanoid to R.string.msg_content_humanoid),
        "sound" to (R.string.msg_title_sound to R.string.msg_content_sound),
        "deviceOffline" to (R.string.msg_title_device_offline to R.string.msg_content_device_offline),
        "remoteLogin" to (R.string.msg_title_remote_login to R.string.msg_content_remote_login),
        "cloudExpire" to (R.string.msg_title_cloud_expire to R.string.msg_content_cloud_expire),
    )

    private fun typesOf(vararg keys: String, named: Boolean) =
        keys.map { MessageType(if (named) formatTitle(it).toString() else it, it) }.toMutableList()

    fun getMessageTypes(): MutableList<MessageType> = typesOf("motion", "humanoid", "sound", named = true)

    fun getTypes(): MutableList<MessageType> = typesOf("deviceOffline", "remoteLogin", named = false)

    val messageTypes: MutableList<MessageType> @JvmName("serviceTypes") get() = typesOf("cloudExpire", named = true)

    fun currentTime(): Long = System.currentTimeMillis()

    fun getCurrentTime(): Long = currentTime()

    /** Today as yyyyMMdd. */
    val today: Int get() = DateFormatter.format(currentTime(), "yyyyMMdd").toInt()

    fun formatTitle(type: String): CharSequence =
        words[type.removePrefix("devicePush.")]?.let { KalayApplication.application.getString(it.first) } ?: type

    fun formatContent(type: String, name: String): String =
        words[type.removePrefix("devicePush.")]?.let { KalayApplication.application.getString(it.second, name) } ?: name
}
