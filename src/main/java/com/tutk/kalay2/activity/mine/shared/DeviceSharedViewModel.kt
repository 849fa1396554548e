package com.tutk.kalay2.activity.mine.shared

import com.tutk.kalay2.base.BaseViewModel

/** A device's sharing; its companion turns the two permissions into the server's share type. */
class DeviceSharedViewModel : BaseViewModel() {
    companion object {
        /** 1 live view only, 2 cloud recordings only, 3 both. */
        fun getSharedType(allowCloud: Boolean, allowLive: Boolean): Int =
            (if (allowLive) 1 else 0) + (if (allowCloud) 2 else 0)
    }
}
