/*
 * Queries the cloud list through EventRecords when the activity is created, and posts null to
 * refreshLiveData once the callback runs so observers refresh.
 */
package com.tutk.kalay2.activity.event

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel

class CloudListViewModel : BaseViewModel() {

    val refreshLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    @set:JvmName("loadingFlag")
    var loading = false

    fun loadCloudList() {
        EventRecords.queryCloudList(requestContext()) {
            refreshLiveData.postValue(null)
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        loadCloudList()
    }
}
