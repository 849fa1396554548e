package com.tutk.kalay2.splash

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.kalay2.api.bean.RegionalBean
import com.tutk.kalay2.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.RegionStore

/** The country picker: the country list (loaded once), the search text and the picked country. */
class UserSelectRegionalViewModel : BaseViewModel() {
    /** The countries, filled on the main thread before [itemsLoaded] emits. */
    val regionList: MutableList<RegionalBean> = ArrayList()

    private val loaded = MutableLiveData<Boolean>()
    val itemsLoaded: LiveData<Boolean> get() = loaded

    private val search = MutableLiveData<String>()
    val searchText: LiveData<String> get() = search

    private var region: RegionalBean? = null
    val selectedRegion: RegionalBean?
        get() = region

    /** Feeds the search box into [searchText]. */
    val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            search.value = s?.toString()?.trim().orEmpty()
        }
    }

    init {
        viewModelScope.launch {
            regionList.addAll(withContext(Dispatchers.IO) { RegionStore.countries() })
            loaded.value = true
        }
    }

    fun setSelectedRegion(bean: RegionalBean?) {
        region = bean
    }
}
