package com.tutk.kalay2.activity.home.setting.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivitySetDormancyTaskBinding
import com.tutk.kalay2.widget.ActionbarLayout
import ioctrl.IOCtrlType.TimeOfDay
import protocol.DormancyTask
import util.ClickGuard
import java.text.DateFormatSymbols

/**
 * Adds or edits one sleep task of SetDormancyActivity: its start and end (a tap on either opens
 * the hour and minute picker), and the days it repeats. Save hands the task back (RESULT_OK with
 * the task in the extras, see [taskOf]); Delete, for a task being edited, hands back [EXTRA_DELETE].
 * Nothing is sent to the camera from here: the schedule screen sends the whole list.
 */
class SetDormancyTaskActivity : BaseActivity<ActivitySetDormancyTaskBinding, SetDormancyTaskViewModel>() {

    companion object {
        /** The task's place in the schedule; -1 (or none) for a new task. */
        const val EXTRA_INDEX = "dormancy_task_index"
        const val EXTRA_DELETE = "dormancy_task_delete"
        private const val EXTRA_START_HOUR = "dormancy_task_start_hour"
        private const val EXTRA_START_MINUTE = "dormancy_task_start_minute"
        private const val EXTRA_END_HOUR = "dormancy_task_end_hour"
        private const val EXTRA_END_MINUTE = "dormancy_task_end_minute"
        private const val EXTRA_DAYS = "dormancy_task_days"
        private const val EXTRA_ON = "dormancy_task_on"

        /** Opens the editor on [task] at [index], or on a new task when [task] is null. */
        fun intent(context: Context, index: Int, task: DormancyTask?): Intent =
            Intent(context, SetDormancyTaskActivity::class.java).putExtra(EXTRA_INDEX, if (task == null) -1 else index)
                .also { intent -> task?.let { put(intent, it) } }

        private fun put(intent: Intent, task: DormancyTask): Intent = intent
            .putExtra(EXTRA_START_HOUR, task.startTime.hour.toInt()).putExtra(EXTRA_START_MINUTE, task.startTime.minute.toInt())
            .putExtra(EXTRA_END_HOUR, task.endTime.hour.toInt()).putExtra(EXTRA_END_MINUTE, task.endTime.minute.toInt())
            .putExtra(EXTRA_DAYS, task.executionTime).putExtra(EXTRA_ON, task.isOn)

        /** The task in [intent]'s extras, or null when it has none. */
        fun taskOf(intent: Intent?): DormancyTask? {
            if (intent?.hasExtra(EXTRA_START_HOUR) != true) return null
            return DormancyTask(
                TimeOfDay.of(intent.getIntExtra(EXTRA_START_HOUR, 0), intent.getIntExtra(EXTRA_START_MINUTE, 0)),
                TimeOfDay.of(intent.getIntExtra(EXTRA_END_HOUR, 0), intent.getIntExtra(EXTRA_END_MINUTE, 0)),
                intent.getIntExtra(EXTRA_DAYS, DormancyTask.EVERY_DAY), intent.getIntExtra(EXTRA_ON, 1),
            )
        }
    }

    private val index by lazy { intent.getIntExtra(EXTRA_INDEX, -1) }

    /** The day checkboxes, Sunday (0) to Saturday (6). */
    private val dayBoxes = ArrayList<CheckBox>()

    override fun initActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.dormancy_schedule)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { if (!ClickGuard.isFastClick(it)) finish() }
        actionbar.bind.tvRight.setText(R.string.dormancy_save)
        actionbar.bind.tvRight.setOnClickListener { if (!ClickGuard.isFastClick(it)) save() }
    }

    override fun initData() {
        viewModel.task = taskOf(intent)?.takeIf { index >= 0 }
        viewModel.loadFromTask()
    }

    override fun initView() {
        binding.npHour.minValue = 0
        binding.npHour.maxValue = 23
        binding.npHour.displayedValues = viewModel.getHourLabels().toTypedArray()
        binding.npMinute.minValue = 0
        binding.npMinute.maxValue = 59
        binding.npMinute.displayedValues = viewModel.getMinuteLabels().toTypedArray()

        binding.layoutStart.setOnClickListener { viewModel.openPicker(true) }
        binding.layoutEnd.setOnClickListener { viewModel.openPicker(false) }
        binding.tvPickerDone.setOnClickListener {
            viewModel.tempHour = binding.npHour.value
            viewModel.tempMinute = binding.npMinute.value
            viewModel.confirmPicker()
        }

        val names = DateFormatSymbols.getInstance().shortWeekdays // 1 = Sunday .. 7 = Saturday
        for (day in 0..6) {
            val box = CheckBox(this).apply {
                text = names[day + 1]
                setOnClickListener { viewModel.toggleDay(day) }
            }
            binding.layoutDays.addView(box, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            dayBoxes.add(box)
        }

        binding.tvDelete.isVisible = viewModel.task != null
        binding.tvDelete.setOnClickListener {
            if (!ClickGuard.isFastClick(it)) {
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_INDEX, index).putExtra(EXTRA_DELETE, true))
                finish()
            }
        }
        refresh()
    }

    override fun observeViewModel() {
        viewModel.pickerLiveData.observe(this) { picking ->
            binding.layoutPicker.isVisible = picking != SetDormancyTaskViewModel.PICK_NONE
            if (picking != SetDormancyTaskViewModel.PICK_NONE) {
                binding.npHour.value = viewModel.tempHour
                binding.npMinute.value = viewModel.tempMinute
            }
        }
        viewModel.taskLiveData.observe(this) { refresh() }
    }

    private fun refresh() = with(viewModel) {
        binding.tvStartTime.text = formatTime(startHour, startMinute)
        binding.tvEndTime.text = formatTime(endHour, endMinute)
        dayBoxes.forEachIndexed { day, box -> box.isChecked = runsOn(day) }
    }

    /** Hands the task back, when its end is after its start. */
    private fun save() {
        val sameTime = viewModel.startHour == viewModel.endHour && viewModel.startMinute == viewModel.endMinute
        if (!viewModel.isEndAfterStart() || sameTime) {
            viewModel.showToast(R.string.dormancy_end_after_start)
            return
        }
        setResult(Activity.RESULT_OK, put(Intent().putExtra(EXTRA_INDEX, index), viewModel.buildTask()))
        finish()
    }
}
