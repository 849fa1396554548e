/*
 * Turns on loading and, when PlayerViewModel.session exists, sends its uid, model, name and token
 * with the password to apiClient.verifyPassword.
 */
package com.tutk.kalay2.activity.event

import com.tutk.kalay2.base.BaseViewModel

class InputPasswordViewModel : BaseViewModel() {
    fun submitPassword(password:String){
        // 重新输入密码
        setLoading(true)
        val session = PlayerViewModel.session
        if (null != session) apiClient.verifyPassword(session.uid, session.model, session.name,
            password, session.token)
    }
}
