/*
 * Produces a new, empty MutableLiveData of String on each call.
 */
package com.tutk.kalay2.activity.share

import androidx.lifecycle.MutableLiveData

object ShareEventLiveDataFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
