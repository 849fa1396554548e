/*
 * Shows a notification-style message as formatted text, without any device connection. initView
 * reads the same "eventMessageInfo" and "position" extras, calls markAllRead, and builds content
 * by message type. Device-offline and remote-login messages get dates formatted according to the
 * 24-hour setting. goBack returns the position, the view model's updating flag as "isRead", and
 * isNotifyOrService set to true, then finishes.
 */
package com.tutk.kalay2.activity.msg

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.KeyEvent
import android.view.View
import com.tutk.kalay.R
import com.tutk.kalay2.activity.msg.fragment.MessageTextFormatter
import com.tutk.kalay2.api.bean.EventMsgInfo
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityMessageNotifyBinding
import com.tutk.kalay2.widget.ActionbarLayout
import r4.DateFormatter
import r4.Logger

class MessageNotifyActivity : BaseActivity<ActivityMessageNotifyBinding, MessageNotifyViewModel>() {

    override fun initActionbar(bar: ActionbarLayout) {
        bar.bind.tvTitle.setText(R.string.title_start_sharing)
        bar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        bar.bind.btnLeft.setOnClickListener { handleBackClick(it) }
    }

    private fun handleBackClick(view: View) {
        goBack()
    }

    override fun initView() {
        // Read once here and used by both date-formatting branches.
        val is24HourFormat = DateFormat.is24HourFormat(this)
        val bundle = intent.extras
        if (bundle != null) {
            viewModel.eventMsgInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getSerializable(
                    "eventMessageInfo",
                    EventMsgInfo::class.java
                ) else bundle.getSerializable("eventMessageInfo") as? EventMsgInfo
            viewModel.selectedPosition = bundle.getInt("position", -1)
            viewModel.eventMsgInfo?.let { info ->
                viewModel.markAllRead()
                when (info.type) {
                    "deviceOffline" -> {
                        val date = if (is24HourFormat)
                            // Offline times include seconds, while remote-login times stop at
                            // minutes.
                            DateFormatter.format(info.starttimems, "yyyy-MM-dd HH:mm:ss")
                        else
                            DateFormatter.formatAmPm(info.starttimems, "yyyy-MM-dd hh:mm:ss a")
                        val whom = info.customData.whom ?: ""
                        // The format string receives whom as its first argument and the date as
                        // its second.
                        binding.tvContent.text = String.format(getString(R.string.toast_push_device_offline), whom, date)
                    }
                    "remoteLogin" -> {
                        val date = if (is24HourFormat)
                            DateFormatter.format(info.starttimems, "yyyy-MM-dd HH:mm")
                        else
                            DateFormatter.formatAmPm(info.starttimems, "yyyy-MM-dd hh:mm a")
                        // The content text is formatted with an empty name argument.
                        val contentStr = MessageTextFormatter.formatContent(info.type ?: "", "")
                        // Builds four lines: the content, the login time, the device's user-agent
                        // and the IP address, each ending in a newline.
                        val stringBuffer = StringBuffer()
                            .append("$contentStr\n")
                            .append(getString(R.string.text_login_time) + "$date\n")
                            .append(getString(R.string.text_login_device) + "${info.customData.`user-agent`}\n")
                            .append(getString(R.string.text_login_ip) + "${info.customData.`ip-addr`}\n")
                        binding.tvContent.text = stringBuffer.toString()
                    }
                    else -> {
                        val whom = info.customData?.whom ?: ""
                        // Other message types use whom, or an empty string, as the name in the
                        // formatted content.
                        binding.tvContent.text = MessageTextFormatter.formatContent(info.type ?: "", whom)
                    }
                }
                // The title is set on binding.layoutActionbar from the message type, but only when
                // a message was loaded.
                binding.layoutActionbar.bind.tvTitle.text = MessageTextFormatter.formatTitle(info.type ?: "")
            }
        }
    }

    override fun observeData() {}

    private fun goBack() {
        val bundle = Bundle()
        Logger.Log.d(logTag, "goBack   position:${viewModel.selectedPosition}    ")
        bundle.putInt("position", viewModel.selectedPosition)
        bundle.putBoolean("isRead", viewModel.updating)
        // This flag appears only in this activity's result and not in MessageInfoActivity's.
        bundle.putBoolean("isNotifyOrService", true)
        setResult(RESULT_OK, Intent().putExtras(bundle))
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key runs goBack, which finishes the activity, and then returns false rather
        // than true.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            false
        } else super.onKeyDown(keyCode, event)
    }
}
