/*
 * Holds two lists of daily event summaries, filled by queryDayEvents and querySdEvents, and pings
 * refreshLiveData whenever either list is replaced. onActivityCreate registers deviceListener and
 * loads both lists for the current TimeRuleRepository range. The listener reloads only the SD
 * list, and onActivityDestroy unregisters it and empties both lists.
 */
package com.tutk.kalay2.activity.event

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.api.bean.EventDailyInfo
import com.tutk.kalay2.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import r4.Logger

class CalendarViewModel : BaseViewModel() {

    val dayEvents by lazy { arrayListOf<EventDailyInfo>() }
    val sdEvents by lazy { arrayListOf<EventDailyInfo>() }

    /**
     * The posted value is always null, so an emission only marks that a list changed.
     */
    val refreshLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    fun loadDayEvents(startMillis: Long, endMillis: Long) {
        // The callback replaces the list instead of merging into it; postValue lets the signal be
        // sent from any thread.
        EventRecords.queryDayEvents(startMillis, endMillis, requestContext()) { newEvents ->
            dayEvents.clear()
            dayEvents.addAll(newEvents)
            refreshLiveData.postValue(null)
        }
    }

    fun loadSdEvents(startMillis: Long, endMillis: Long) {
        EventRecords.querySdEvents(startMillis, endMillis) { newEvents ->
            sdEvents.clear()
            sdEvents.addAll(newEvents)
            refreshLiveData.postValue(null)
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()

        PlayerViewModel.currentDevice()?.camera?.KY_registerSDKListener(deviceListener)

        // The end bound is the start of endDay plus 86400000 ms (one day), so the last day is
        // covered whole; a one-day range spans exactly 24 hours.
        this@CalendarViewModel.viewModelScope.launch(Dispatchers.Default) {
            val currentRange = TimeRuleRepository.currentRange()
            loadDayEvents(
                TimeRuleRepository.toMillis(currentRange.startDay),
                TimeRuleRepository.toMillis(currentRange.endDay) + 86400000L
            )
            loadSdEvents(
                TimeRuleRepository.toMillis(currentRange.startDay),
                TimeRuleRepository.toMillis(currentRange.endDay) + 86400000L
            )
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()

        // deviceListener is a single property, so the object registered in onActivityCreate is the
        // one removed here.
        PlayerViewModel.currentDevice()?.camera?.KY_unRegisterSDKListener(deviceListener)

        dayEvents.clear()
        sdEvents.clear()
    }


    val deviceListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channel: Int, status: Int) {
            // Only status 2 triggers a reload, and only sdEvents is refreshed; dayEvents stays as
            // is.
            if (status == 2) {
                this@CalendarViewModel.viewModelScope.launch(Dispatchers.Default) {
                    val currentRange = TimeRuleRepository.currentRange()
                    Logger.d(
                        "searchSdCalendar",
                        "[searchSdCalendar]   KY_DeviceStatus---1  mStartDay:${currentRange.startDay}  , mEndDay:${currentRange.endDay}"
                    )
                    loadSdEvents(
                        TimeRuleRepository.toMillis(currentRange.startDay),
                        TimeRuleRepository.toMillis(currentRange.endDay) + 86400000L
                    )
                }
            }
        }
    }
}
