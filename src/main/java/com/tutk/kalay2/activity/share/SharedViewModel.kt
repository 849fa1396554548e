/*
 * Offers three lazily created string holders for progress, state and result; no code here ever
 * sets them.
 */
package com.tutk.kalay2.activity.share

import androidx.lifecycle.MutableLiveData

import com.tutk.kalay2.base.BaseViewModel

class SharedViewModel: BaseViewModel() {
    val progressLiveData by lazy { MutableLiveData<String>() }
    val stateLiveData by lazy { MutableLiveData<String>() }
    val resultLiveData by lazy { MutableLiveData<String>() }

    // mine: the events SharedActivity observes (the unused LiveData factories' own kind).
    val closeEvent = ResultEventLiveDataFactory()
    val shareSuccessEvent = ShareResultLiveDataFactory()
    val shareFailureEvent = ShareErrorLiveDataFactory()
}
