package com.tutk.kalay2.activity.home.setting.fragment

import androidx.core.view.isVisible
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivitySetIntelligentDetectBinding
import com.tutk.kalay2.widget.ActionbarLayout
import detect.MotionDetectType
import util.ClickGuard
import kotlin.math.abs

/**
 * Smart detection: a switch for each kind of detection the camera offers (those its GET reply
 * lists), and the motion sensitivity while motion detection is on. Changes are staged in the view
 * model's temp* values; OK (enabled while something changed) sends the changed kinds.
 */
class SetIntelligentDetectActivity : BaseActivity<ActivitySetIntelligentDetectBinding, SetIntelligentDetectViewModel>() {

    /** The sensitivity levels of the choices, low to highest. */
    private val levels by lazy {
        listOf(binding.rbLow to 25, binding.rbMiddle to 50, binding.rbHigh to 75, binding.rbMax to 100)
    }

    /** The row of each kind, with its label. */
    private val rows by lazy {
        listOf(
            Triple(MotionDetectType.MOTION_DETECTION, binding.itemMotion, R.string.title_motion_detection),
            Triple(MotionDetectType.HUMANOID_DETECTION, binding.itemHumanoid, R.string.text_humanoid_detection),
            Triple(MotionDetectType.CRY_DETECTED, binding.itemCry, R.string.text_cry_detection),
            Triple(MotionDetectType.PET_DETECTION, binding.itemPet, R.string.text_pet_detection),
            Triple(MotionDetectType.FALL_RECOGNITION, binding.itemFall, R.string.text_fall_detection),
        )
    }

    override fun initActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.title_smart_detection)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { if (!ClickGuard.isFastClick(it)) finish() }
        actionbar.bind.tvRight.setText(R.string.btn_ok)
        actionbar.bind.tvRight.setOnClickListener { if (!ClickGuard.isFastClick(it)) send() }
    }

    override fun initView() {
        rows.forEach { (type, row, label) ->
            row.tvName.setText(label)
            // A click flips the switch first; only the user's taps reach here, never a state set below.
            row.btnSwitch.setOnClickListener {
                setTemp(type, row.btnSwitch.isChecked)
                refresh()
            }
        }
        levels.forEach { (button, level) ->
            button.setOnClickListener {
                viewModel.updateSensitivity(level)
                refresh()
            }
        }
        refresh()
    }

    override fun observeViewModel() {
        // Every GET or SET reply (and a timed-out SET) ends with this: show the state again.
        viewModel.commandResultLiveData.observe(this) { refresh() }
        viewModel.profileLoadedLiveData.observe(this) { refresh() }
    }

    private fun setTemp(type: Int, on: Boolean) = with(viewModel) {
        when (type) {
            MotionDetectType.MOTION_DETECTION -> tempMotionState = on
            MotionDetectType.HUMANOID_DETECTION -> tempHumanoidState = on
            MotionDetectType.CRY_DETECTED -> tempCryState = on
            MotionDetectType.PET_DETECTION -> tempPetState = on
            MotionDetectType.FALL_RECOGNITION -> tempFallState = on
        }
    }

    private fun tempOf(type: Int): Boolean = with(viewModel) {
        when (type) {
            MotionDetectType.MOTION_DETECTION -> tempMotionState
            MotionDetectType.HUMANOID_DETECTION -> tempHumanoidState
            MotionDetectType.CRY_DETECTED -> tempCryState
            MotionDetectType.PET_DETECTION -> tempPetState
            else -> tempFallState
        }
    }

    /** Shows the staged state: the rows of the offered kinds, their switches, the sensitivity, OK. */
    private fun refresh() {
        rows.forEach { (type, row, _) ->
            row.root.isVisible = type in viewModel.offeredTypes
            row.btnSwitch.isChecked = tempOf(type)
        }
        binding.layoutSensitivity.isVisible =
            MotionDetectType.MOTION_DETECTION in viewModel.offeredTypes && viewModel.tempMotionState
        // The nearest choice to the level the camera has (it may have one between them).
        levels.minByOrNull { (_, level) -> abs(level - viewModel.tempSensitivity) }?.first?.isChecked = true
        val changed = viewModel.hasPendingChanges()
        binding.layoutActionbar.bind.tvRight.isEnabled = changed
        binding.layoutActionbar.bind.tvRight.alpha = if (changed) 1f else 0.4f
    }

    /** Sends the kinds that differ from what the camera confirmed. */
    private fun send() = with(viewModel) {
        if (!hasPendingChanges()) return@with
        motionDirty = motionState != tempMotionState || motionSensitivity != tempSensitivity
        humanoidDirty = humanoidState != tempHumanoidState
        cryDirty = cryState != tempCryState
        petDirty = petState != tempPetState
        fallDirty = fallState != tempFallState
        sendCmd()
    }
}
