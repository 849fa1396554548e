package com.kalay.common.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiError
import api.ApiRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/** Runs a view model's service requests in its [scope]. */
class RequestHelper(val scope: CoroutineScope) {
    // cloud: the cloud-plan calls of the contract and payment screens
    private val api = ApiRepository(scope, MutableSharedFlow<ApiError>(extraBufferCapacity = 16))
    private val updateLiveData = MutableLiveData<String>()

    /** The device a plan was moved to, once the service has moved it. */
    fun getUpdateLiveData(): LiveData<String> = updateLiveData

    /** Moves the plan of [fromUdid] to [toUdid]; [done] runs when the service has answered. */
    fun changePlan(fromUdid: String, toUdid: String, done: () -> Unit) {
        api.changePlan(fromUdid, toUdid) { moved ->
            if (moved) api.checkSubscription { updateLiveData.postValue(toUdid) }
            done()
        }
    }

    /** The loading overlay is the view model's; the screens clear it themselves. */
    fun dismissLoading() {}

    fun purchasePlan(payType: String, planId: String, receipt: String, orderKey: String, callback: (String) -> Unit) {
        api.createOrder(payType, planId, receipt, orderKey, callback)
    }

    fun refreshPurchaseState(callback: () -> Unit) {
        api.checkSubscription(callback)
    }
}
