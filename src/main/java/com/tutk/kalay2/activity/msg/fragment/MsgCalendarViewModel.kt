/*
 * Holds the daily event list the calendar fragment reads and a trigger it observes; onStart fires
 * the trigger so the fragment redraws, and onStop empties the list.
 */
package com.tutk.kalay2.activity.msg.fragment

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.api.bean.EventDailyInfo
import com.tutk.kalay2.base.BaseViewModel

class MsgCalendarViewModel : BaseViewModel() {
    val eventDailyList by lazy {
        ArrayList<EventDailyInfo>()
    }
    val refreshTrigger by lazy {
        MutableLiveData<String>()
    }


    override fun onStart() {
        super.onStart()
        refreshTrigger.value = ""
    }

    override fun onStop() {
        super.onStop()
        eventDailyList.clear()
    }
}
