/*
 * Declares an empty view model with no state or behavior of its own.
 */
package com.tutk.kalay2.activity.cloud.contract

import com.tutk.kalay2.base.BaseViewModel

class VsaasOrderDetailsViewModel : BaseViewModel() {


}
