package com.tutk.kalay2.splash

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.api.bean.RegionalBean
import com.tutk.kalay2.base.BaseViewModel
import util.RegionStore

/** The region screen's country: set from the location or the picker, looked up in the country list. */
class UserRegionalViewModel : BaseViewModel() {
    /** Emits after the located country was set: true when it is in the country list. */
    val regionChanged = MutableLiveData<Boolean>()

    @Volatile
    private var region: RegionalBean? = null

    /** The country shown, or null when none is known. */
    val selectedRegion: RegionalBean?
        get() = region

    /** The located country ("" when unknown); may be called from any thread. */
    fun setCountryCode(code: String) {
        region = RegionStore.find(code)
        regionChanged.postValue(region != null)
    }

    /** The country picked in the list (RegionStore); the screen emits [regionChanged] itself. */
    fun setSavedCountryCode(code: String?) {
        region = RegionStore.find(code)
    }
}
