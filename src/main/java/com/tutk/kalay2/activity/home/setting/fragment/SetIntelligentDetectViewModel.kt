/*
 * Drives a settings screen that switches a camera's detection kinds on or off and sets motion
 * sensitivity, talking to the camera through the session held by PlayerViewModel. Each kind keeps
 * a confirmed value and a pending temp value that the screen edits. sendCmd sends the pending
 * values of the kinds marked dirty. A SET reply then copies each accepted pending value into the
 * confirmed one, or rolls a rejected one back. onStart registers the SDK listener and asks for the
 * current settings, and GET replies fill both values and offeredTypes.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ioctrl.DetectState
import ioctrl.DetectStateCodec
import ioctrl.MotionDetectCodec
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.api.bean.ProfileObj
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import detect.MotionDetectType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o4.CertKeyWhitelist
import r4.Logger
import java.util.ArrayList

class SetIntelligentDetectViewModel : BaseViewModel() {
    /**
     * The single outstanding wait for a reply, either the GET started in onStart or the SET from
     * sendCmd. A reply cancels it, and starting a new wait cancels the old one.
     */
    var sendJob: Job? = null
        private set

    /**
     * Filled in onStart from the session's cert key; it stays null until a session is present.
     */
    var profile: ProfileObj? = null
        private set

    /**
     * Confirmed values: changed only by a GET reply or by an accepted item in a SET reply, never
     * directly by the screen.
     */
    var motionState = false
    var humanoidState = false
    var cryState = false
    var petState = false
    var fallState = false


    /**
     * Pending values the screen edits. They equal the confirmed ones after each GET reply. They
     * are copied back from them when a SET item fails, the SET reply can't be parsed, or the SET
     * times out.
     */
    var tempMotionState = false
    var tempHumanoidState = false
    var tempCryState = false
    var tempPetState = false
    var tempFallState = false


    /**
     * Posted after every GET or SET reply and after a SET timeout. The value is always true, so
     * observers can only use it as a signal to reread the state.
     */
    val commandResultLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Posted in onStart whenever a session exists, whether or not the profile lookup returned one,
     * so observers must check profile for null.
     */
    val profileLoadedLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so each start/stop cycle adds and removes the
        // listener once.
        PlayerViewModel.session?.camera?.KY_registerSDKListener(sdkListener)

        Logger.Log.d(
            tag,
            "[onActivityCreate]   state:${PlayerViewModel.session?.status}"
        )

        // The settings are only requested while the camera is connected. The loading indicator stays
        // up until a GET reply cancels this job, or for at most 10 seconds with no error shown.
        if (PlayerViewModel.session?.status == KYCamera.KY_STATE_CONNECTED) {
            sendJob?.cancel()
            sendJob = viewModelScope.launch(Dispatchers.Main) {
                Logger.Log.d(tag, "[sendCmd]   ")
                showLoading(true)
                // The GET request. Its reply is handled in onReply, which fills the state and
                // cancels this job before the delay below runs out.
                PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(AVIOCTRL_EVENT_MOTIONDECT_GET_REQ, DetectStateCodec.build(0))
                delay(10000L)
                showLoading(false)
            }
        }

        PlayerViewModel.session?.let {
            profile = CertKeyWhitelist.getProfileFromCertKey(KYCamera.TK_getCertKey(it.uid))
            profileLoadedLiveData.postValue(true)
        }
    }

    override fun onStop() {
        super.onStop()
        PlayerViewModel.session?.camera?.KY_unRegisterSDKListener(sdkListener)
    }


    /**
     * Confirmed motion sensitivity, taken only from the motion item of a GET reply; it is 100
     * until one arrives.
     */
    var motionSensitivity = 100
    /**
     * Pending sensitivity. It goes out only inside the motion item, so sendCmd sends it only when
     * motionDirty is set.
     */
    var tempSensitivity = 100

    /**
     * Stores the pending value only; nothing reaches the camera until sendCmd.
     */
    fun updateSensitivity(sensitivity: Int) {
        tempSensitivity = sensitivity
    }

    /** The kinds of detection the camera reported in its last GET reply: the ones it offers. */
    val offeredTypes: MutableSet<Int> = linkedSetOf()

    private val sdkListener = object : KY_SDKListener {

        override fun KY_DeviceStatus(uid: String, channel: Int, deviceState: Int) {
            // Status for other devices is ignored; for this device it is only logged.
            if (uid != PlayerViewModel.session?.uid) return
            Logger.Log.d(
                tag,
                "KY_DeviceStatus    KYDeviceState:$deviceState"
            )

        }

        // Replies come on the SDK's thread; they are handled on the main thread, where the jobs
        // they cancel run and the screen reads the state.
        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String,
            type: Int,
            data: ByteArray,
            dataSize: Int
        ) {
            // Only the two motion-detect replies are handled; any other type is dropped here.
            if (type == AVIOCTRL_EVENT_MOTIONDECT_SET_RESP || type == AVIOCTRL_EVENT_MOTIONDECT_GET_RESP) {
                viewModelScope.launch(Dispatchers.Main) { onReply(type, data) }
            }
        }
    }

    /**
     * Applies a GET or SET reply. Both branches first hide loading and cancel sendJob, so the 10 s
     * timeout in onStart or sendCmd does not also fire for this request.
     */
    private fun onReply(type: Int, data: ByteArray) {
        when (type) {

            AVIOCTRL_EVENT_MOTIONDECT_SET_RESP -> {
                showLoading(false)
                sendJob?.cancel()
                // Stays true only if the parse succeeds and every item has result 0. Kinds the
                // reply omits keep their pending value unchanged, even if it differs from the
                // confirmed one.
                var allSucceeded = true
                // Collects the label of each rejected kind, each followed by a space, to prefix
                // the failure toast.
                val buffer = StringBuffer()
                try {
                    val parse = MotionDetectCodec.parse(data)
                    parse.items.forEach {
                        when (it.type) {
                            MotionDetectType.MOTION_DETECTION -> {
                                Logger.Log.d(
                                    tag,
                                    "[设置模式返回] AVIOCTRL_EVENT_MOTIONDECT  result:${it.result}    ,temMoveState:$tempMotionState"
                                )
                                // Example: pending motion on with sensitivity 60, over confirmed
                                // off with 100. Result 0 makes the confirmed values on and 60; any
                                // other result sets the pending values back to off and 100.
                                if (it.result == 0) {
                                    motionState = tempMotionState
                                    motionSensitivity = tempSensitivity
                                } else {
                                    tempSensitivity = motionSensitivity
                                    tempMotionState = motionState
                                    buffer.append(
                                        "${
                                            KalayApplication.application
                                                .getString(R.string.title_motion_detection)
                                        } "
                                    )
                                    allSucceeded = false
                                }
                            }

                            MotionDetectType.HUMANOID_DETECTION -> {
                                Logger.Log.d(
                                    tag,
                                    "[设置模式返回] AVIOCTRL_EVENT_HUMANOID_DETECTION  result:${it.result}    ,temHumanoidState:$tempHumanoidState"
                                )
                                if (it.result == 0) {
                                    humanoidState = tempHumanoidState

                                } else {
                                    tempHumanoidState = humanoidState
                                    buffer.append("${KalayApplication.application.getString(R.string.text_humanoid_detection)} ")
                                    allSucceeded = false
                                }
                            }

                            MotionDetectType.CRY_DETECTED -> {
                                Logger.Log.d(
                                    tag,
                                    "[设置模式返回] AVIOCTRL_EVENT_CRY  result:${it.result}    ,temCryState:$tempCryState"
                                )
                                if (it.result == 0) {
                                    cryState = tempCryState

                                } else {
                                    tempCryState = cryState
                                    buffer.append("${KalayApplication.application.getString(R.string.text_cry_detection)} ")
                                    allSucceeded = false
                                }
                            }

                            MotionDetectType.PET_DETECTION -> {
                                Logger.Log.d(
                                    tag,
                                    "[设置模式返回] AVIOCTRL_EVENT_PET  result:${it.result}    ,temPetState:$tempPetState"
                                )
                                if (it.result == 0) {
                                    petState = tempPetState

                                } else {
                                    tempPetState = petState
                                    buffer.append("${KalayApplication.application.getString(R.string.text_pet_detection)} ")
                                    allSucceeded = false
                                }
                            }

                            MotionDetectType.FALL_RECOGNITION -> {
                                Logger.Log.d(
                                    tag,
                                    "[设置模式返回] AVIOCTRL_EVENT_FALL  result:${it.result}    ,temFallState:$tempFallState"
                                )
                                if (it.result == 0) {
                                    fallState = tempFallState

                                } else {
                                    tempFallState = fallState
                                    buffer.append("${KalayApplication.application.getString(R.string.text_fall_detection)} ")
                                    allSucceeded = false
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // With no items read, every pending value goes back to its confirmed one, and
                    // the failure toast carries no kind labels.
                    e.printStackTrace()
                    allSucceeded = false
                    tempMotionState = motionState
                    tempHumanoidState = humanoidState
                    tempCryState = cryState
                    tempPetState = petState
                    tempFallState = fallState
                    tempSensitivity = motionSensitivity
                }


                if (allSucceeded) {
                    showToast(R.string.toast_setting_successed)
                } else {
                    // Example: with humanoid and pet rejected, the toast reads the humanoid label,
                    // a space, the pet label, a space, then the failure text.
                    buffer.append(KalayApplication.application.getString(R.string.toast_setting_failed))
                    showToast(buffer.toString())
                }

                // Posted on full success, partial failure and parse error alike.
                commandResultLiveData.postValue(true)
            }


            AVIOCTRL_EVENT_MOTIONDECT_GET_RESP -> {
                showLoading(false)
                sendJob?.cancel()
                try {
                    // Parsed before offeredTypes is cleared, so a reply that fails to parse keeps
                    // the previous set.
                    val parse = DetectStateCodec.parse(data)
                    offeredTypes.clear()
                    // The set keeps the order of the reply's items. Kinds missing from this reply
                    // drop out of it, but their state and pending values stay as they were.
                    parse.items.forEach { offeredTypes.add(it.type) }
                    parse.items.forEach {
                        when (it.type) {
                            MotionDetectType.MOTION_DETECTION -> {
                                // Only an on value of exactly 1 counts as on; 0, 2 or any other
                                // value gives off.
                                motionState = it.on == 1
                                tempMotionState = motionState
                                // Sensitivity is read only from the motion item; the other kinds
                                // carry none that is used here.
                                motionSensitivity = it.sensitivity
                                tempSensitivity = motionSensitivity
                            }

                            MotionDetectType.HUMANOID_DETECTION -> {
                                humanoidState = it.on == 1
                                tempHumanoidState = humanoidState
                            }

                            MotionDetectType.CRY_DETECTED -> {
                                cryState = it.on == 1
                                tempCryState = cryState
                            }

                            MotionDetectType.PET_DETECTION -> {
                                petState = it.on == 1
                                tempPetState = petState
                            }

                            MotionDetectType.FALL_RECOGNITION -> {
                                fallState = it.on == 1
                                tempFallState = fallState
                            }
                        }
                        Logger.Log.d(
                            tag,
                            "[获取智能侦测状态返回]   detectionType:${it.type}    ,isOn:${it.on}   ,sensitivity:${it.sensitivity}"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A parse failure shows the failure toast but leaves every confirmed and
                    // pending value as it was.
                    showToast(R.string.toast_setting_failed)
                }

                commandResultLiveData.postValue(true)
            }
        }
    }

    /**
     * Mark which kinds sendCmd includes. They are set outside this class, and sendCmd reads them
     * without changing them.
     */
    var motionDirty = false
    var humanoidDirty = false
    var cryDirty = false
    var petDirty = false
    var fallDirty = false

    /**
     * Sends one SET with an item for each dirty kind, then waits 10 s. A SET reply in onReply
     * cancels the wait; otherwise the pending values are rolled back below.
     */
    fun sendCmd() {
        // A job still waiting (the GET, an earlier SET) gives way: one reply ends one wait.
        sendJob?.cancel()
        sendJob = viewModelScope.launch(Dispatchers.Main) {
            Logger.Log.d(
                tag,
                "[sendCmd]   ----tempSensitivity:$tempSensitivity  ,mSensitivity:$motionSensitivity"
            )
            showLoading(true)
            // If no flag is set, the list stays empty and the SET is still sent with no items.
            val detects = ArrayList<DetectState>()

            // Example: with only motionDirty and petDirty set, two items go out: motion with
            // tempSensitivity, and pet with sensitivity 0.
            if (motionDirty) {
                detects.add(
                    DetectState(
                        MotionDetectType.MOTION_DETECTION,
                        if (tempMotionState) 1 else 0,
                        tempSensitivity
                    )
                )
            }
            if (humanoidDirty) {
                detects.add(
                    DetectState(
                        MotionDetectType.HUMANOID_DETECTION,
                        if (tempHumanoidState) 1 else 0,
                        0
                    )
                )
            }
            if (cryDirty) {
                detects.add(
                    DetectState(
                        MotionDetectType.CRY_DETECTED,
                        if (tempCryState) 1 else 0,
                        0
                    )
                )
            }
            if (petDirty) {
                detects.add(
                    DetectState(
                        MotionDetectType.PET_DETECTION,
                        if (tempPetState) 1 else 0,
                        0
                    )
                )
            }
            if (fallDirty) {
                detects.add(
                    DetectState(
                        MotionDetectType.FALL_RECOGNITION,
                        if (tempFallState) 1 else 0,
                        0
                    )
                )
            }
            PlayerViewModel.session?.camera?.KY_SendIOCtrlToChannel(AVIOCTRL_EVENT_MOTIONDECT_SET_REQ, MotionDetectCodec.build(0, detects))
            delay(10_000L)
            // No reply within the timeout: roll the pending values back to the confirmed ones
            showLoading(false)
            showToast(R.string.toast_setting_failed)
            tempMotionState = motionState
            tempHumanoidState = humanoidState
            tempCryState = cryState
            tempPetState = petState
            tempFallState = fallState
            tempSensitivity = motionSensitivity
            // Posted so the screen redraws from the restored pending values.
            commandResultLiveData.postValue(true)
        }
    }

    /**
     * True when any pending value differs from its confirmed one, regardless of the dirty flags.
     * For example, tempSensitivity 60 against motionSensitivity 100 gives true even if every
     * on/off matches.
     */
    fun hasPendingChanges(): Boolean {
        return motionState != tempMotionState || motionSensitivity != tempSensitivity ||
                humanoidState != tempHumanoidState || cryState != tempCryState ||
                petState != tempPetState || fallState != tempFallState
    }

    /**
     * Type codes passed with each request and matched against incoming replies in the listener.
     */
    companion object {
        private const val AVIOCTRL_EVENT_MOTIONDECT_GET_REQ = 36930
        private const val AVIOCTRL_EVENT_MOTIONDECT_GET_RESP = 36931
        private const val AVIOCTRL_EVENT_MOTIONDECT_SET_REQ = 36932
        private const val AVIOCTRL_EVENT_MOTIONDECT_SET_RESP = 36933
    }

}
