package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import ioctrl.IOCtrlType.TimeOfDay
import protocol.DormancyTask

class SetDormancyTaskViewModel : BaseViewModel() {

    var task: DormancyTask? = null

    var startHour = 0
    var startMinute = 0
    var endHour = 0
    var endMinute = 0
    var executionTime = 0

    var tempHour = 0
    var tempMinute = 0

    var repeatMode = 0

    val pickerLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * Pads each part to two digits, e.g. (7, 5) gives "07:05" and (12, 30) gives "12:30".
     */
    fun formatTime(hour: Int, minute: Int): String {
        return if (hour < 10) {
            if (minute < 10) {
                "0$hour:0$minute"
            } else {
                "0$hour:$minute"
            }
        } else {
            if (minute < 10) {
                "$hour:0$minute"
            } else {
                "$hour:$minute"
            }
        }
    }

    /**
     * The list index equals the hour, so a picker position maps straight to 0..23.
     */
    fun getHourLabels(): List<String> = (0..23).map {
        if (it < 10) {
            "0$it${KalayApplication.application.getString(R.string.text_hour)}"
        } else {
            "$it${KalayApplication.application.getString(R.string.text_hour)}"
        }
    }

    fun getMinuteLabels(): List<String> = (0..59).map {
        if (it < 10) {
            "0$it${KalayApplication.application.getString(R.string.text_min)}"
        } else {
            "$it${KalayApplication.application.getString(R.string.text_min)}"
        }
    }


    /**
     * Only hour and minute are set, and the date and second fields are zero. isOn is kept from the
     * loaded task, or is 0 when there is none.
     */
    fun buildTask(): DormancyTask {
        val startTime = TimeOfDay(0, 0, 0, 0, startHour.toByte(), startMinute.toByte(), 0)
        val endTime = TimeOfDay(0, 0, 0, 0, endHour.toByte(), endMinute.toByte(), 0)
        val isOn = task?.isOn ?: 0
        return DormancyTask(startTime, endTime, executionTime, isOn)
    }

    fun loadFromTask() {
        task?.let {
            startHour = it.startTime.hour.toInt()
            startMinute = it.startTime.minute.toInt()
            endHour = it.endTime.hour.toInt()
            endMinute = it.endTime.minute.toInt()
            executionTime = it.executionTime
        }
    }

    fun selectTempTime(isStartTime: Boolean) {
        if (isStartTime) {
            tempHour = startHour
            tempMinute = startMinute
        } else {
            tempHour = endHour
            tempMinute = endMinute
        }
    }


    /**
     * Returns false when no task was loaded, however the fields were edited.
     */
    fun isTaskChanged(): Boolean {
        val origin = task ?: return false
        return startHour != origin.startTime.hour.toInt() ||
                startMinute != origin.startTime.minute.toInt() ||
                endHour != origin.endTime.hour.toInt() ||
                endMinute != origin.endTime.minute.toInt() ||
                executionTime != origin.executionTime
    }

    /**
     * Equal times pass. A range crossing midnight, such as 22:00 to 06:00, fails.
     */
    fun isEndAfterStart(): Boolean {
        return endHour > startHour || (endHour == startHour && endMinute >= startMinute)
    }
}
