/*
 * Shows the detail of one event message and lets the user open playback for it. initView reads the
 * Serializable "eventMessageInfo" and the int "position" from the launching intent, fills in the
 * text, thumbnail and time, and for "local" events disables the next button and asks the view
 * model to connect. observeData then enables or disables that button from connectionStatus.
 * Leaving through the action bar or the back key runs goBack, which disconnects and returns
 * position and unreadMarked as the activity result. openCalendar builds an AlbumInfo for the
 * event's day, resets shared player state, looks up the binding server and then opens the player.
 */
package com.tutk.kalay2.activity.msg

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.KeyEvent
import android.view.View
import com.tutk.kalay2.activity.mine.album.AlbumInfo
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.EventRecords
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.activity.msg.fragment.MessageTextFormatter
import com.tutk.kalay2.api.bean.EventMsgInfo
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityMessageInfoBinding
import com.tutk.kalay2.widget.ActionbarLayout
import api.ApiError
import api.ApiErrorType as ApiErrorCode
import l4.DeviceManager
import r4.AppNavigator
import util.ClickGuard
import r4.DateFormatter
import r4.ImageLoader
import r4.Logger

class MessageInfoActivity : BaseActivity<ActivityMessageInfoBinding, MessageInfoViewModel>() {

    /**
     * Stored by initActionbar so that initView can set the title later; initView writes the title
     * only when this holds a bound bar.
     */
    private var actionbar: ActionbarLayout? = null

    override fun initActionbar(bar: ActionbarLayout) {
        actionbar = bar
        bar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        bar.bind.btnLeft.setOnClickListener { handleBackClick(it) }
    }

    private fun handleBackClick(view: View) {
        viewModel.disconnectDevice()
        goBack()
    }

    private fun handleNextClick(view: View) {
        // Repeated fast taps on the same view are dropped here, before openCalendar can start
        // another lookup.
        if (ClickGuard.isFastClick(view)) return
        openCalendar()
    }

    private fun setNextEnabled(enabled: Boolean) {
        binding.btnNext.isEnabled = enabled
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val bundle = intent.extras
        if (bundle != null) {
            // From Android 13 (API 33) the typed getSerializable is used; older versions use the
            // untyped call with a safe cast, so a value of the wrong type becomes null.
            viewModel.eventInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) bundle.getSerializable(
                    "eventMessageInfo",
                    EventMsgInfo::class.java
                ) else bundle.getSerializable("eventMessageInfo") as? EventMsgInfo
            // Defaults to -1 when absent and is handed back unchanged by goBack.
            viewModel.listPosition = bundle.getInt("position", -1)
            viewModel.eventInfo?.let { info ->
                val deviceName = DeviceManager.findDevice(info.udid)?.name ?: info.udid ?: ""
                binding.textContent.text = MessageTextFormatter.formatContent(info.type ?: "", deviceName)
                binding.textDevice.text = getString(R.string.text_device) + deviceName
                // The thumbnail is loaded only when it is non-null and non-empty.
                info.thumbnail?.takeIf { it.isNotEmpty() }?.let {
                    ImageLoader.load(it, binding.imageMessage, false)
                }
                if (DateFormat.is24HourFormat(this)) {
                    binding.textTime.text =
                        DateFormatter.format(info.starttimems, "yyyy-MM-dd HH:mm ")
                } else {
                    binding.textTime.text =
                        DateFormatter.formatAmPm(info.starttimems, "hh:mm a")
                }
                // For local events the button stays disabled until connectionStatus posts true;
                // every other mode enables it at once.
                if (info.mode == "local") {
                    binding.btnNext.isEnabled = false
                    viewModel.connectDevice()
                } else {
                    binding.btnNext.isEnabled = true
                    binding.btnNext.setVisibility(View.VISIBLE)
                }
                if (actionbar?.bind != null) {
                    actionbar?.bind?.tvTitle?.text = MessageTextFormatter.formatTitle(info.type ?: "")
                }
                // The read-state request runs asynchronously, and its callback is what sets the
                // unreadMarked flag that goBack returns.
                viewModel.markAsRead()
                Logger.Log.d(logTag, "initView      starttimems:" + info.starttimems + "  type:" + info.type + "  mode:" + info.mode)
            }
        }
        binding.btnNext.setOnClickListener { handleNextClick(it) }
    }

    override fun observeData() {
        // A false value, such as an offline report, disables the next button again.
        viewModel.connectionStatus.observe(this) { connected -> setNextEnabled(connected) }
    }

    override fun handleApiError(error: ApiError) {
        when (error.type) {
            // Only binding-server lookup errors get this specific toast; every other error goes to
            // the base handling.
            ApiErrorCode.ApiGetBindingServer -> viewModel.showToast(R.string.toast_network_error_02)
            else -> super.handleApiError(error)
        }
    }

    private fun goBack() {
        viewModel.disconnectDevice()
        val bundle = Bundle()
        Logger.Log.d(
            logTag,
            "goBack   position:" + viewModel.listPosition + "    ")
        // The caller gets back the same position it sent, along with the read flag, so it can
        // update that row.
        bundle.putInt("position", viewModel.listPosition)
        bundle.putBoolean("isRead", viewModel.unreadMarked)
        setResult(RESULT_OK, Intent().putExtras(bundle))
        finish()
    }

    /**
     * Returning true consumes the back key so the default handling does not run; goBack sets the
     * result and finishes on its own.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a local event reconnects after the screen returns to the
        // foreground.
        viewModel.reconnectIfLocal()
    }

    private fun openCalendar() {
        val info = viewModel.eventInfo ?: return
        // While localConnecting is set, the device screen opens instead of the player.
        if (viewModel.localConnecting) {
            AppNavigator.openDevice(this, info.udid)
            return
        }
        // The second argument is the event's start day formatted as yyyy_MM_dd, and the last
        // argument starts empty until the binding server is known.
        val albumInfo = AlbumInfo(
            info.udid,
            DateFormat.format("yyyy_MM_dd", info.starttimems).toString(),
            info.starttimems, ""
        )
        // The media type is 3 for local events and 4 for all others.
        albumInfo.mediaType = if (info.mode == "local") 3 else 4
        Logger.Log.e(
            logTag,
            "onCalendarListener     timeInMillis:" + albumInfo.timeInMillis + "   udid:" + albumInfo.udid + "  bindingServer:" + albumInfo.bindingServer + "   mediaType:" + albumInfo.mediaType
        )
        val detail = DeviceManager.findDevice(info.udid)
        // The found device (possibly null) becomes the player's session, and EventRecords is
        // cleared before the player opens.
        PlayerViewModel.session = detail
        EventRecords.reset()
        viewModel.api.getBindServer(info.udid) { data ->
            val bindingServer = data?.data?.get_binding_server
            val url = if (bindingServer != null && !bindingServer.startsWith("http")) "https://$bindingServer/" else bindingServer
            albumInfo.bindingServer = url ?: ""
            // The player opens even when the lookup gives no server, in which case bindingServer
            // is empty.
            AppNavigator.openPlayer(this@MessageInfoActivity, albumInfo, true)
        }
    }
}
