/*
 * Creates a new, empty MutableLiveData of String on every invocation.
 */
package com.tutk.kalay2.activity.share

import androidx.lifecycle.MutableLiveData

object ResultEventLiveDataFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
