/*
 * Requests the other-shared list through getOtherSharedList as soon as the activity is created,
 * showing loading first.
 */
package com.tutk.kalay2.activity.mine.shared

import com.tutk.kalay2.base.BaseViewModel

class OtherSharedViewModel : BaseViewModel() {
    fun loadOtherShared() {
        showLoading(true)
        repository.getOtherSharedList()
    }
    override fun onActivityCreate() {
        super.onActivityCreate()
        loadOtherShared()
    }
}
