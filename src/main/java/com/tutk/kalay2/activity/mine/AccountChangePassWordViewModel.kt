/*
 * Checks the change-password form in a fixed order: old password present, both new fields present,
 * new fields equal, then the strength rule. The first failed check shows a message and stops. Only
 * when every check passes does it set loading and send the request, whose result the activity
 * handles.
 */
package com.tutk.kalay2.activity.mine

import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import r4.Logger
import r4.SpHelper

class AccountChangePassWordViewModel : BaseViewModel() {

    fun changePassword(oldPwd: String, newPwd: String, confirmPwd: String) {
        Logger.d(
            tag,
            "changeState"
        )
        if (oldPwd.isEmpty()) {
            showMessage(KalayApplication.application.getString(R.string.toast_enter_old_pwd))
            return
        }
        if (newPwd.isEmpty() || confirmPwd.isEmpty()) {
            showMessage(KalayApplication.application.getString(R.string.toast_enter_new_pwd))
            return
        }
        if (newPwd != confirmPwd) {
            showMessage(KalayApplication.application.getString(R.string.toast_new_pwd_not_match))
            return
        }
        if (!isPasswordValid(newPwd)) {
            showMessage(KalayApplication.application.getString(R.string.text_change_pwd_account))
            return
        }
        setLoading(true)
        val account: String = SpHelper.getString("sp_user_account", "")
        // confirmPwd is sent and equals newPwd at this point; the account comes from stored
        // preferences.
        apiClient.changePassword(account, oldPwd, confirmPwd)
    }

    fun isPasswordValid(password: String): Boolean {
        var hasDigit = false
        var hasLetter = false
        // 至少包含一个数字和一个字母, 遍历密码中的字符 判断是否有字符和数字
        for (element in password) {
            if (element.isDigit()) {
                hasDigit = true
            } else if (element.isLetter()) {
                hasLetter = true
            }
        }
        // The regex requires 8 to 20 characters with at least one lowercase letter, one uppercase
        // letter and one digit. For example, "Abcdefg1" passes, while "abcdefg1" fails because it
        // has no uppercase letter.
        return hasDigit && hasLetter && Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d).{8,20}$").matches(
            password
        )
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
    }
}
