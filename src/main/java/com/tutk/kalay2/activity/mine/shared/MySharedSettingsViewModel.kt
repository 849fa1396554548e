/*
 * Sends a share update: the two flags become a type through DeviceSharedViewModel.getSharedType,
 * and the name comes from DeviceManager, or is empty if the udid is unknown.
 */
package com.tutk.kalay2.activity.mine.shared

import com.tutk.kalay2.base.BaseViewModel
import l4.DeviceManager

class MySharedSettingsViewModel : BaseViewModel() {

    fun updateSharing(receivedPk: String, udid: String, allowCloud: Boolean, allowLive: Boolean) {
        showLoading(true)
        val sharedType = DeviceSharedViewModel.getSharedType(allowCloud, allowLive)
        repository.updateSharedDevice(
            receivedPk,
            udid,
            DeviceManager.getDevice(udid)?.name ?: "",
            sharedType
        )
    }
}
