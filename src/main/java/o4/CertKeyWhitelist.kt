package o4

import com.google.gson.Gson
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.api.bean.ProfileObj
import com.tutk.kalay2.base.KalayApplication

/**
 * The device profiles of the certified cert keys (asset cert_key_profiles.json), and what the
 * profile of the device being watched (PlayerViewModel.profile) offers.
 */
object CertKeyWhitelist {
    private val profiles: List<ProfileObj> by lazy {
        KalayApplication.application.assets.open("cert_key_profiles.json").reader().use {
            Gson().fromJson(it, Array<ProfileObj>::class.java).toList()
        }
    }

    fun getProfileFromCertKey(certKey: String): ProfileObj? = profiles.find { it.description.certkey == certKey }

    /** A live-view feature of the current device, such as "ptz" or "sd_event". */
    fun hasFeature(flag: String): Boolean =
        PlayerViewModel.profile?.description?.liveview.orEmpty().any { it.flag == flag }

    /** A setting of the current device, such as "set_sleep". */
    fun hasSetting(flag: String): Boolean = PlayerViewModel.profile?.description?.settings?.run {
        (group1.map { it.flag } + group2.map { it.flag } + group3.map { it.flag } + group4.map { it.flag } +
            group5.map { it.flag }).contains(flag)
    } ?: false

    // add device: the certified cert keys, and a setting of the profile of an (encoded) cert key.
    fun isInWhitelist(certKey: String): Boolean = getProfileFromCertKey(certKey) != null
    fun encode(certKey: String): String = android.util.Base64.encodeToString(certKey.toByteArray(), android.util.Base64.NO_WRAP)
    fun isEnabled(flag: String, encodedKey: String): Boolean =
        getProfileFromCertKey(String(android.util.Base64.decode(encodedKey, android.util.Base64.NO_WRAP)))?.description?.settings?.run {
            (group1.map { it.flag } + group2.map { it.flag } + group3.map { it.flag } + group4.map { it.flag } +
                group5.map { it.flag }).contains(flag)
        } ?: false
}
