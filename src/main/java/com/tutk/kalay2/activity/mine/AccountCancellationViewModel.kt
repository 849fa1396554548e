/*
 * Supplies a language code derived from the device locale and a one-per-second countdown for the
 * account cancellation screen. startTimeThread posts the remaining seconds to timeLiveData from a
 * background coroutine, and onCleared cancels that coroutine.
 */
package com.tutk.kalay2.activity.mine

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import r4.Logger

class AccountCancellationViewModel : BaseViewModel() {
    companion object

    val timeLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()

    }
    /**
     * Holds the countdown coroutine started by startTimeThread so it can be cancelled later.
     */
    var timerJob: Job? = null


    fun getLanguageTag(): String {
        val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            KalayApplication.application
                .resources.configuration.locales.get(0)
        } else {
            KalayApplication.application.resources.configuration.locale
        }
        // For example, a Taiwan locale gives "zh-TW" here.
        val languageTag = language.language + "-" + language.country
        Logger.d(tag, " getLanguage---      lang= $languageTag")
        // Only "zh-CN" with the expected display country yields "zh-cn"; Hong Kong, Macau and
        // Taiwan yield "zh-tw", and any other locale falls back to "en".
        return when (languageTag) {
            "zh-CN" -> {
                if ("中国" == language.displayCountry) {
                    "zh-cn"
                } else {
                    "zh-tw"
                }
            }
            "zh-HK", "zh-MO", "zh-TW" -> "zh-tw"
            else -> {
                "en"
            }
        }
    }

    fun startTimeThread() {
        timerJob = viewModelScope.launch(Dispatchers.Default) {
            // The range 0..60 is inclusive, so 61 values are posted, 60 down to 0, about one
            // second apart.
            for (i in 0..60) {
                // stop when the job is missing or cancelled
                if (coroutineContext[Job]?.isCancelled != false || i > 60) {
                    break
                }
                timeLiveData.postValue(60 - i)
                delay(1000)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown so no further values are posted after the view model is gone.
        timerJob?.cancel()
    }

}
