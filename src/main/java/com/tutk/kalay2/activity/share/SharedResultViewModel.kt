/*
 * Runs a five-second countdown between onStart and onStop, passing the remaining seconds to
 * tickLiveData each tick and an empty string to doneLiveData at the end; stopping cancels it, and
 * the next start counts from five again.
 */
package com.tutk.kalay2.activity.share

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel

class SharedResultViewModel: BaseViewModel() {
    val doneLiveData by lazy { MutableLiveData<String>() }
    val tickLiveData by lazy { MutableLiveData<String>() }

    private val countdownTimer = object: CountDownTimer(5 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up: 4990 ms left gives 4 + 1, shown as 5.
            tickLiveData.postValue(((millisUntilFinished / 1000) + 1).toString())
        }

        override fun onFinish() {
            doneLiveData.postValue("")
        }

    }

    override fun onStart() {
        super.onStart()

        countdownTimer.start()
    }

    override fun onStop() {
        super.onStop()
        countdownTimer.cancel()
    }

    companion object
}
