/*
 * Loads the user's contracts through the API client, sorts them newest first and replaces the
 * shared PlanRepository.contracts list with them. The loading LiveData then receives true to tell
 * observers the list is ready, while setLoading brackets the request.
 */
package com.tutk.kalay2.activity.cloud

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.api.bean.ContractRecord
import com.tutk.kalay2.base.BaseViewModel
import p3.PlanRepository

class CloudSubscribeViewModel : BaseViewModel() {

    private val loading = MutableLiveData<Boolean>() // eager: a lazy delegate clashes with its get function (JVM name)

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    override fun loadContracts() {
        super.loadContracts()
        setLoading(true)
        apiClient().getContracts {
            setLoading(false)
            val contracts = ArrayList<ContractRecord>()
            contracts.addAll(it?.result ?: arrayListOf())
            // Zero or one record needs no ordering.
            if (contracts.size > 1) {
                contracts.sortWith(CreatedTimeComparator())
            }
            // Clearing before adding replaces the shared list instead of appending to the previous
            // result.
            PlanRepository.contracts.clear()
            PlanRepository.contracts.addAll(contracts)
            getLoading().value = true
        }
    }

    class CreatedTimeComparator : Comparator<ContractRecord> {
        override fun compare(o1: ContractRecord, o2: ContractRecord): Int {
            // The arguments are swapped to give descending order: created 9 sorts before created
            // 5.
            return compareValues(o2.created, o1.created)
        }
    }
}
