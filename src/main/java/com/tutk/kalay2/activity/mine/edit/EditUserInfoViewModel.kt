/*
 * Keeps the avatar picked for the profile and, only when iconPath is set, passes that file with
 * the stored nickname to updateUserInfo, whose callback sets iconChanged and clears loading.
 */
package com.tutk.kalay2.activity.mine.edit

import android.net.Uri
import com.tutk.kalay2.base.BaseViewModel
import java.io.File
import r4.SpHelper as SpUtil

class EditUserInfoViewModel: BaseViewModel() {
    var iconChanged = false
    var iconUri: Uri? = null
    var iconPath: String? = null

    fun uploadIcon() {
        iconPath?.let {
            api().updateUserInfo(
                SpUtil.get("sp_user_nickname", ""),
                File(it)) {
                SpUtil.put("sp_user_account_icon", it)
                iconChanged = true
                setLoading(false)
            }
        }
    }
}
