/*
 * Requests the user's shared list through getMySharedList as soon as the activity is created,
 * showing loading first.
 */
package com.tutk.kalay2.activity.mine.shared

import com.tutk.kalay2.base.BaseViewModel

class MySharedViewModel : BaseViewModel() {
    fun loadSharedDevices() {
        showLoading(true)
        repository.getMySharedList()
    }
    override fun onActivityCreate() {
        super.onActivityCreate()
        loadSharedDevices()
    }
}
