/*
 * Turns the profile details into the device type menus: updateTypes reads allDetails, rebuilds the
 * main type list headed by an "All" entry with an empty key, groups distinct sub-types under each
 * type and copies the main list into showTypes. The type lists live in the companion object, so
 * every instance shares them and each updateTypes call replaces what the last one built.
 * getSearchPattern builds a search pattern, and requestProfile fetches a profile while the loading
 * state is shown.
 */
package com.tutk.kalay2.activity.home.add

import com.tutk.kalay.R
import com.tutk.kalay2.api.bean.AllProfileObj
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import o4.DeviceType
import util.LocaleManager
import r4.Logger
import java.util.regex.Pattern

class AddDeviceByProfileViewModel : BaseViewModel() {
    /**
     * Source for updateTypes, read in order, so the first detail of each type decides that type's
     * name and its position in the menu.
     */
    val allDetails = arrayListOf<AllProfileObj.Detail>()

    companion object {
        // Maps a main type key to its sub-types in first-seen order with no duplicate keys; a type
        // whose details all lack a sub-type gets no entry.
        val subTypes = hashMapOf<String, ArrayList<DeviceType>>()
        val mainTypes = arrayListOf<DeviceType>()
        val showTypes = arrayListOf<DeviceType>()
        // Fixed camera kinds whose labels are read from resources once, when the companion is
        // first used, with two leading spaces like the sub-type labels.
        val typeOptions = arrayListOf(
            DeviceType("non_ptz", "  ${KalayApplication.application.getString(R.string.text_non_ptz)}"),
            DeviceType("ptz_cam", "  ${KalayApplication.application.getString(R.string.text_ptz_cam)}"),
            DeviceType("outdoor_cam", "  ${KalayApplication.application.getString(R.string.text_outdoor_cam)}"),
            DeviceType("dome_cam", "  ${KalayApplication.application.getString(R.string.text_dome_cam)}")
        )
    }

    // Builds a case-insensitive pattern that matches text containing every character of the search
    fun getSearchPattern(search: String): Pattern {
        val trimmedSearch = search.trim()
        val responseString = StringBuilder()
        for (char in trimmedSearch) {
            // Each character becomes a lookahead from the same start, so order and repeats do not
            // matter: "ab" and "ba" both find "Bar", and "aa" needs only one "a". Quoting keeps
            // characters such as "." literal, and an empty search gives an empty pattern, which
            // matches anything.
            responseString.append("(?=.*${Pattern.quote(char.toString())})")
        }
        return Pattern.compile(responseString.toString(), Pattern.CASE_INSENSITIVE)
    }

    fun requestProfile(certKey: String, profileVer: String) {
        setLoading(true)
        repository().fetchProfile(certKey, profileVer) {
            // The loading state is cleared only inside the callback passed to fetchProfile.
            setLoading(false)
        }
    }

    fun updateTypes() {
        mainTypes.clear()
        showTypes.clear()
        subTypes.clear()
        mainTypes.add(DeviceType("", KalayApplication.application.getString(R.string.text_all)))
        allDetails.forEach { detail ->
            var type = mainTypes.firstOrNull { it.key == detail.type }
            if (type == null) {
                if (detail.sub_type.isNotEmpty()) {
                    Logger.d(
                        tag,
                        " initData   detail.type==${detail.type}      detail.sub_type= ${detail.sub_type}"
                    )
                    var subTypeArr = arrayListOf(
                        DeviceType(
                            detail.sub_type,
                            "  ${
                                when (LocaleManager.language()) {
                                    "cn" -> detail.sub_type_name.cn ?: ""
                                    "tw" -> detail.sub_type_name.cn_tw ?: ""
                                    else -> detail.sub_type_name.en ?: ""
                                }
                            }"
                        )
                    )
                    subTypes.put(detail.type, subTypeArr)
                }
                mainTypes.add(
                    DeviceType(
                        detail.type,
                        when (LocaleManager.language()) {
                            "cn" -> detail.type_name.cn ?: ""
                            "tw" -> detail.type_name.cn_tw ?: ""
                            else -> detail.type_name.en ?: ""
                        }
                    )
                )
            } else {
                if (detail.sub_type.isNotEmpty()) {
                    var formerSubTypes = subTypes.getOrPut(detail.type) { arrayListOf() }
                    // If the first detail of this type had no sub-type, its sub-type list starts here.
                    if (formerSubTypes != null) {
                        val formerSubType =
                            formerSubTypes.firstOrNull { subType -> subType.key == detail.sub_type }
                        if (formerSubType == null) {
                            Logger.d(
                                this.tag,
                                " initData  detail.type==${detail.type}    detail.sub_type= ${detail.sub_type}"
                            )
                            formerSubTypes.add(
                                DeviceType(
                                    detail.sub_type,
                                    "  ${
                                        when (LocaleManager.language()) {
                                            "cn" -> detail.sub_type_name.cn ?: ""
                                            "tw" -> detail.sub_type_name.cn_tw ?: ""
                                            else -> detail.sub_type_name.en ?: ""
                                        }
                                    }"
                                )
                            )
                        }
                    }
                }
            }
        }

        showTypes.addAll(mainTypes)
    }
}
