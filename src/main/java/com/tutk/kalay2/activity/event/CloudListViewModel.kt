package com.tutk.kalay2.activity.event

import androidx.lifecycle.MutableLiveData as w_2
import com.tutk.kalay2.base.BaseViewModel

class CloudListViewModel : BaseViewModel() {

    val refreshLiveData: w_2<String> by lazy { w_2<String>() }

    @set:JvmName("loadingFlag")
    var loading = false

    fun loadCloudList() {
        // This runs on every activity creation. The callback ignores the result and only signals a
        // refresh.
        EventRecords.queryCloudList(requestContext()) {
            refreshLiveData.postValue(null)
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        loadCloudList()
    }
}
