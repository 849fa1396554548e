package com.tutk.kalay2.activity.home.setting.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivitySetDormancyBinding
import com.tutk.kalay2.databinding.HolderDormancyTaskBinding
import com.tutk.kalay2.widget.ActionbarLayout
import protocol.DormancyTask
import util.ClickGuard
import java.text.DateFormatSymbols

/**
 * Sleep mode: the switch and the schedule of sleep tasks (each with its own switch). A task is
 * added or edited on SetDormancyTaskActivity. Every change is staged in the view model's temp
 * copy; OK (enabled while something changed) sends the sleep state with the whole task list.
 */
class SetDormancyActivity : BaseActivity<ActivitySetDormancyBinding, SetDormancyViewModel>() {

    companion object {
        const val REQUEST_TASK = 1
    }

    override fun initActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.title_sleep_mode)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { if (!ClickGuard.isFastClick(it)) finish() }
        actionbar.bind.tvRight.setText(R.string.btn_ok)
        actionbar.bind.tvRight.setOnClickListener {
            if (!ClickGuard.isFastClick(it) && viewModel.hasChanges()) viewModel.sendCmd()
        }
    }

    override fun initView() {
        binding.itemSleep.tvName.setText(R.string.title_sleep_mode)
        // A click flips the switch first; only the user's taps reach here.
        binding.itemSleep.btnSwitch.setOnClickListener { viewModel.setSleep(binding.itemSleep.btnSwitch.isChecked) }
        binding.tvAdd.setOnClickListener {
            if (!ClickGuard.isFastClick(it)) startActivityForResult(SetDormancyTaskActivity.intent(this, -1, null), REQUEST_TASK)
        }
        refresh()
    }

    override fun observeViewModel() {
        viewModel.stateLiveData.observe(this) { refresh() }
    }

    @Deprecated("The task editor answers through the activity result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_TASK || resultCode != Activity.RESULT_OK || data == null) return
        val index = data.getIntExtra(SetDormancyTaskActivity.EXTRA_INDEX, -1)
        if (data.getBooleanExtra(SetDormancyTaskActivity.EXTRA_DELETE, false)) {
            viewModel.removeTask(index)
        } else {
            SetDormancyTaskActivity.taskOf(data)?.let { viewModel.putTask(index, it) }
        }
    }

    /** Shows the staged state: the sleep switch, a row a task, the add row and OK. */
    private fun refresh() {
        binding.itemSleep.btnSwitch.isChecked = viewModel.tempSleepState == 1
        binding.layoutTasks.removeAllViews()
        viewModel.temListTask.forEachIndexed { index, task ->
            val row = HolderDormancyTaskBinding.inflate(LayoutInflater.from(this), binding.layoutTasks, true)
            row.tvTime.text = "${task.startTime.toTime(false)} - ${task.endTime.toTime(false)}"
            row.tvDays.text = daysText(task)
            row.btnSwitch.isChecked = task.isOn == 1
            row.btnSwitch.setOnClickListener { viewModel.setTaskOn(index, row.btnSwitch.isChecked) }
            row.root.setOnClickListener {
                if (!ClickGuard.isFastClick(it)) {
                    startActivityForResult(SetDormancyTaskActivity.intent(this, index, task), REQUEST_TASK)
                }
            }
        }
        binding.tvEmpty.isVisible = viewModel.temListTask.isEmpty()
        binding.tvAdd.isVisible = viewModel.canAddTask()
        val changed = viewModel.hasChanges()
        binding.layoutActionbar.bind.tvRight.isEnabled = changed
        binding.layoutActionbar.bind.tvRight.alpha = if (changed) 1f else 0.4f
    }

    /** "Every day", or the short names of the task's days. */
    private fun daysText(task: DormancyTask): String {
        if (task.executionTime and DormancyTask.EVERY_DAY == DormancyTask.EVERY_DAY) return getString(R.string.dormancy_every_day)
        val names = DateFormatSymbols.getInstance().shortWeekdays // 1 = Sunday .. 7 = Saturday
        return (0..6).filter { task.runsOn(it) }.joinToString(" ") { names[it + 1] }
    }
}
