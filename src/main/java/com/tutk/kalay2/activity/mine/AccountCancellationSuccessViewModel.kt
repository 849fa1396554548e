/*
 * Waits five seconds on a background dispatcher once the activity is created, then posts an empty
 * string so observers of messageLiveData are notified.
 */
package com.tutk.kalay2.activity.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.kalay2.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AccountCancellationSuccessViewModel : BaseViewModel() {

    val messageLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }


    override fun onActivityCreate() {
        super.onActivityCreate()
        viewModelScope.launch(Dispatchers.Default) {
            delay(5000)
            // postValue is needed because this runs off the main thread.
            messageLiveData.postValue("")
        }
    }
}
