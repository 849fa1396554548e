/*
 * Keeps a camera's dormancy (sleep) setting, a sleep switch plus up to ten timed tasks, as two
 * copies: the confirmed state from the camera and a staged copy the screen edits. The screen
 * changes the staged copy through putTask, removeTask, setTaskOn and setSleep, checks hasChanges,
 * and calls sendCmd. Each query or set runs as a coroutine in sendJob that waits for a reply. The
 * SDK listener passes the reply to onReply on the main thread. onReply cancels that wait, then
 * copies the staged state over the confirmed one, or back the other way, and saves it to a
 * per-camera cache. That cache is shown when the camera is offline or does not answer.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import ioctrl.IOCtrlType.TimeOfDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import protocol.DormancyPacket
import protocol.DormancyResult
import protocol.DormancyTask
import r4.Logger
import r4.SpHelper

class SetDormancyViewModel : BaseViewModel() {
    companion object {
        /** The most tasks a schedule holds (a set of them stays well within an IO control's size). */
        const val MAX_TASKS = 10
    }

    /**
     * Sleep switch as last confirmed by the camera, or as read from the cache; 1 is on, 0 is off,
     * as setSleep writes it.
     */
    var sleepState = 0
    /**
     * Set to true after any change of either copy, so the screen draws the state again.
     */
    val stateLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Staged sleep switch that sendCmd sends; reset to sleepState when a set fails or times out.
     */
    var tempSleepState = 0

    /**
     * Confirmed task list; it changes only from a reply, the cache, or a successful set.
     */
    val listTask: ArrayList<DormancyTask> = ArrayList()
    /**
     * Staged task list edited by the screen; only this class replaces or refills it.
     */
    var temListTask: ArrayList<DormancyTask> = ArrayList()
        private set

    /**
     * The pending query or set, whose coroutine fails or falls back when its delay runs out; a
     * reply cancels it.
     */
    var sendJob: Job? = null
        private set

    private val stateListener = object : KY_SDKListener {
        // Replies come on the SDK's thread; they are handled on the main thread, where the jobs
        // they cancel run and the LiveData may be set.
        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String,
            iIOType: Int,
            data: ByteArray,
            dataSize: Int
        ) {
            // Replies to other IO controls are ignored.
            if (iIOType == DormancyPacket.GET_RESP || iIOType == DormancyPacket.SET_RESP) {
                viewModelScope.launch(Dispatchers.Main) { onReply(iIOType, data) }
            }
        }

        // Only logs status changes of the camera in the current session.
        override fun KY_DeviceStatus(uid: String, mask: Int, status: Int) {
            val device = PlayerViewModel.session
            if (uid != device?.uid) return
            Logger.d(tag, "KY_DeviceStatus    KYDeviceState:${status}")
        }
    }

    private fun onReply(iIOType: Int, data: ByteArray) {
        when (iIOType) {
            // response to the dormancy state query
            DormancyPacket.GET_RESP -> {
                // A reply ends the wait, so cancelling sendJob stops its timeout branch from also
                // running.
                setLoading(false)
                sendJob?.cancel()
                val info = DormancyPacket.parse(data)
                sleepState = info.sleepState
                tempSleepState = info.sleepState
                listTask.clear()
                listTask.addAll(info.tasks)
                // After a query, both copies hold the camera's state, so hasChanges is false.
                copyTasks(listTask, temListTask)
                saveState()
                Logger.d(tag, "KY_DeviceStatus    list:${listTask.size}   mSleepState:${sleepState}")
                stateLiveData.value = true
            }

            // response to the dormancy setting command
            DormancyPacket.SET_RESP -> {
                setLoading(false)
                sendJob?.cancel()
                val result = DormancyResult.parse(data).success
                Logger.d(tag, "KY_DeviceStatus    状态设置返回  result:${result}")
                // On success the staged values become the confirmed ones; on failure the staged
                // values are thrown away and rebuilt from the confirmed ones.
                if (DormancyResult.parse(data).success) {
                    // saveState writes the staged values, which here are the ones the camera just
                    // accepted.
                    saveState()
                    showToast(R.string.toast_setting_successed)
                    sleepState = tempSleepState
                    copyTasks(temListTask, listTask)
                } else {
                    showToast(R.string.toast_setting_failed)
                    tempSleepState = sleepState
                    copyTasks(listTask, temListTask)
                }
                stateLiveData.value = true
            }
        }
    }


    /**
     * Builds a new DormancyTask from each entry's fields, so a later change of isOn in one list
     * does not show in the other.
     */
    fun copyTasks(
        list: ArrayList<DormancyTask>,
        toList: ArrayList<DormancyTask>,
    ) {
        toList.clear()
        list.forEach {
            toList.add(
                DormancyTask(
                    it.startTime, it.endTime, it.executionTime, it.isOn
                )
            )
        }
    }

    /**
     * Fills the confirmed copy from the JSON that saveState wrote for this camera's uid.
     */
    private fun loadLastState() {
        val device = PlayerViewModel.session
        val lastStateJson = SpHelper.getString("sp_device_dormancy" + device?.uid, "")
        if (lastStateJson.isEmpty().not()) {
            // A key that is missing or has the wrong type throws, and the exception is only
            // logged. Tasks read before that stay in listTask, and the staged copy is not
            // refreshed.
            try {
                val jsonObject = JSONObject(lastStateJson)
                sleepState = jsonObject.optInt("sleepState")
                val array = jsonObject.getJSONArray("list")
                listTask.clear()
                for (i in 0 until array.length()) {
                    val item = array.getJSONObject(i)
                    val startTimeH = item.getInt("startTimeH")
                    val startTimeM = item.getLong("startTimeM")
                    val endTimeH = item.getLong("endTimeH")
                    val endTimeM = item.getLong("endTimeM")
                    val executionTime = item.getInt("executionTime")
                    val isOn = item.getInt("isOn")
                    Logger.i(
                        tag,
                        "getLastState  startTimeH:${startTimeH}  ,startTimeM:${startTimeM}    ,executionTime:${executionTime}  ,isOn:${isOn}"
                    )
                    listTask.add(
                        DormancyTask(
                            TimeOfDay(
                                0,
                                0,
                                0,
                                0,
                                startTimeH.toByte(),
                                startTimeM.toInt().toByte(),
                                0
                            ),
                            TimeOfDay(
                                0,
                                0,
                                0,
                                0,
                                endTimeH.toInt().toByte(),
                                endTimeM.toInt().toByte(),
                                0
                            ),
                            executionTime,
                            isOn
                        )
                    )
                }
                copyTasks(listTask, temListTask)
                tempSleepState = sleepState
            } catch (e: Exception) {
                Logger.i(tag, "getLastState  e:${e}")
            }
        }
    }

    /**
     * Tells whether the staged state differs from the confirmed one, for example when the save
     * button is enabled.
     */
    fun hasChanges(): Boolean {
        // A task added or removed is a change, whatever the other tasks hold.
        if (temListTask.size != listTask.size) {
            return true
        }
        var isNeed = false
        for (i in temListTask.indices) {
            Logger.d(
                tag,
                "isCanClick    temListTask[i].isOn:${temListTask[i].isOn}    ,listTask[i].isOn:${listTask[i].isOn}"
            )
            if (temListTask[i].isOn != listTask[i].isOn) {
                isNeed = true
                break
            }

            // Times are compared through toTime(false) rather than field by field.
            if (temListTask[i].startTime.toTime(false) != listTask[i].startTime.toTime(false)) {
                isNeed = true
                break
            }

            if (temListTask[i].endTime.toTime(false) != listTask[i].endTime.toTime(false)) {
                isNeed = true
                break
            }

            if (temListTask[i].executionTime != listTask[i].executionTime) {
                isNeed = true
                break
            }
        }
        Logger.d(tag, "isCanClick    isNeed:${isNeed}")
        // A changed sleep switch alone is enough; for example, with equal task lists and sleep 0
        // confirmed but 1 staged, the result is true.
        return sleepState != tempSleepState || isNeed
    }

    /**
     * The cache is one JSON object per camera: sleepState plus a list of tasks, each task stored
     * as hours, minutes, days and isOn.
     */
    fun saveState() {
        val list = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("sleepState", tempSleepState)
        temListTask.forEach {
            val item = JSONObject()
            item.put("startTimeH", it.startTime.hour.toInt())
            item.put("startTimeM", it.startTime.minute.toInt())
            item.put("endTimeH", it.endTime.hour.toInt())
            item.put("endTimeM", it.endTime.minute.toInt())
            item.put("executionTime", it.executionTime)
            item.put("isOn", it.isOn)
            list.put(item)
        }
        jsonObject.put("list", list)
        val device = PlayerViewModel.session
        SpHelper.put("sp_device_dormancy" + device?.uid, jsonObject.toString())
    }

    /**
     * Sends the staged switch and tasks. If SET_RESP arrives in time, onReply settles the result;
     * otherwise the coroutine reports failure and reverts.
     */
    fun sendCmd() {
        // A job still waiting (the query, an earlier set) gives way: one reply ends one wait.
        sendJob?.cancel()
        sendJob = viewModelScope.launch(Dispatchers.Main) {
            Logger.d(tag, "[sendCmd]   ----mSleepState:${sleepState}    ---temSleepState:${tempSleepState} ")
            temListTask.forEach {
                Logger.d(
                    tag,
                    "sendCmd    temListTask[i].isOn:${it.isOn}" +
                            "    ,startTime=${it.startTime.hour}:${it.startTime.minute}" +
                            "    ,endTime=${it.endTime.hour}:${it.endTime.minute}" +
                            "    ,executionTime:${it.executionTime}"
                )
            }

            setLoading(true)
            val device = PlayerViewModel.session
            // With no session or camera nothing is sent, but the 10 s wait still runs and ends in
            // the failure toast.
            device?.camera?.KY_SendIOCtrlToChannel(
                DormancyPacket.SET_REQ,
                DormancyPacket.encode(0, tempSleepState, temListTask)
            )
            // For example, a reply after 3 s cancels the job here, so none of the following lines
            // run. With no reply within 10 s, they revert the staged copy.
            delay(10000L)
            setLoading(false)
            showToast(R.string.toast_setting_failed)
            tempSleepState = sleepState
            temListTask.clear()
            copyTasks(listTask, temListTask)
            stateLiveData.value = true
        }
    }

    /** Stages [task] at [index] of the edited list, or adds it at the end when [index] is not in it. */
    fun putTask(index: Int, task: DormancyTask) {
        // For example, an index of -1, or one equal to the size, appends a new task.
        if (index in temListTask.indices) temListTask[index] = task else temListTask.add(task)
        stateLiveData.value = true
    }

    /**
     * An index out of range changes nothing, but the screen is still told to redraw.
     */
    fun removeTask(index: Int) {
        if (index in temListTask.indices) temListTask.removeAt(index)
        stateLiveData.value = true
    }

    fun setTaskOn(index: Int, on: Boolean) {
        // Changes isOn in place on the staged task; the confirmed copy is unaffected, since
        // copyTasks built separate objects.
        temListTask.getOrNull(index)?.isOn = if (on) 1 else 0
        stateLiveData.value = true
    }

    fun setSleep(on: Boolean) {
        tempSleepState = if (on) 1 else 0
        stateLiveData.value = true
    }

    /**
     * Up to MAX_TASKS; with 10 staged tasks, no more can be added.
     */
    fun canAddTask() = temListTask.size < MAX_TASKS

    override fun onActivityCreate() {
        super.onActivityCreate()
        val device = PlayerViewModel.session
        // The listener is registered before the query goes out, so the reply reaches onReply.
        device?.camera?.KY_registerSDKListener(stateListener)
        Logger.d(tag, "[onActivityCreate]   state:${device?.status}")
        // only a connected camera is asked; otherwise the cached state is shown
        if (device?.status == KYCamera.KY_STATE_CONNECTED) {
            // The query runs as sendJob, so GET_RESP cancels it. With no reply within 5 s, it
            // falls back to the cached state.
            sendJob = viewModelScope.launch(Dispatchers.Main) {
                Logger.d(tag, "[sendCmd]   ")
                setLoading(true)
                val device = PlayerViewModel.session
                device?.camera?.KY_SendIOCtrlToChannel(
                    DormancyPacket.GET_REQ,
                    DormancyPacket.create(0)
                )
                delay(5000L)
                setLoading(false)
                loadLastState()
                stateLiveData.value = true
            }
        } else {
            Logger.d(tag, "设备离线")
            loadLastState()
            stateLiveData.value = true
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        val device = PlayerViewModel.session
        // Matches the registration in onActivityCreate, so no replies reach this model after the
        // screen is gone.
        device?.camera?.KY_unRegisterSDKListener(stateListener)
    }
}
