/*
 * Supplies a new, empty MutableLiveData of String each time it is invoked.
 */
package com.tutk.kalay2.activity.share

import androidx.lifecycle.MutableLiveData

object ResultErrorLiveDataFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
