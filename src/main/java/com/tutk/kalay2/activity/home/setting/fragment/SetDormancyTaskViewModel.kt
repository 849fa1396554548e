package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import ioctrl.IOCtrlType.TimeOfDay
import protocol.DormancyTask

class SetDormancyTaskViewModel : BaseViewModel() {
    companion object {
        const val PICK_NONE = 0
        const val PICK_START = 1
        const val PICK_END = 2
    }

    var task: DormancyTask? = null

    /** The times of the task; a new one starts as 09:00 to 18:00. */
    var startHour = 9
    var startMinute = 0
    var endHour = 18
    var endMinute = 0
    /** The days the task runs: bit 0 Sunday .. bit 6 Saturday (see DormancyTask). A new task runs every day. */
    var executionTime = DormancyTask.EVERY_DAY

    /** The time being picked, before the picker is confirmed. */
    var tempHour = 0
    var tempMinute = 0

    /** Which time the picker is open for: [PICK_START], [PICK_END], or [PICK_NONE] when closed. */
    val pickerLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>(PICK_NONE) }

    /** The task's times and days changed: the screen shows them again. */
    val taskLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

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
     * loaded task; a new task is on.
     */
    fun buildTask(): DormancyTask {
        val startTime = TimeOfDay(0, 0, 0, 0, startHour.toByte(), startMinute.toByte(), 0)
        val endTime = TimeOfDay(0, 0, 0, 0, endHour.toByte(), endMinute.toByte(), 0)
        val isOn = task?.isOn ?: 1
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

    /** Opens the picker on the start or the end time. */
    fun openPicker(isStartTime: Boolean) {
        selectTempTime(isStartTime)
        pickerLiveData.value = if (isStartTime) PICK_START else PICK_END
    }

    /** Takes the picked time ([tempHour], [tempMinute]) for the time the picker is open for, and closes it. */
    fun confirmPicker() {
        when (pickerLiveData.value) {
            PICK_START -> {
                startHour = tempHour
                startMinute = tempMinute
            }
            PICK_END -> {
                endHour = tempHour
                endMinute = tempMinute
            }
        }
        pickerLiveData.value = PICK_NONE
        taskLiveData.value = true
    }

    fun runsOn(weekday: Int) = executionTime and (1 shl weekday) != 0

    /** Adds or takes out [weekday] (0 = Sunday); the last day stays, as a task runs on one at least. */
    fun toggleDay(weekday: Int) {
        val days = executionTime xor (1 shl weekday)
        if (days and DormancyTask.EVERY_DAY != 0) executionTime = days
        taskLiveData.value = true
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
