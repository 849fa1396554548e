/*
 * Builds a fresh, empty MutableLiveData of String every time it is invoked.
 */
package com.tutk.kalay2.activity.share

import androidx.lifecycle.MutableLiveData

object ShareResultLiveDataFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
