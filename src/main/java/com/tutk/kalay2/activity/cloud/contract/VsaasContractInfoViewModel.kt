/*
 * Holds the loaded plan and whether a payment during this visit changed it.
 */
package com.tutk.kalay2.activity.cloud.contract

import com.tutk.kalay2.api.bean.VsaasPlanInfo
import com.tutk.kalay2.base.BaseViewModel

class VsaasContractInfoViewModel : BaseViewModel() {

    var planChanged = false
    var planInfo: VsaasPlanInfo? = null
}
