/*
 * Returns a fresh, empty MutableLiveData of String whenever it is called.
 */
package com.tutk.kalay2.activity.share

import androidx.lifecycle.MutableLiveData

object ShareErrorLiveDataFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
