/*
 * Puts the camera stream in this fragment's video view and wires its buttons to LiveViewModel,
 * whose LiveData drives the buttons' selected state, the status text and sleep. Taps send requests
 * to the camera, and the buttons change only when the camera's answer is posted back. The status
 * observer ties it together: on connect it replays the current play mode and reports that mode to
 * the player screen, and on a wrong password it opens the password screen.
 */
package com.tutk.kalay2.activity.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.tutk.IOTC.KYCamera
import com.tutk.kalay.R
import com.tutk.kalay2.widget.TimeRuleView.TimePart

/**
 * The player's video: the device's connection state over it, and the buttons for a snapshot, a
 * recording, listening and talking. A wrong device password opens the re-enter screen; a new one
 * reconnects. The callbacks tell the player screen what the video does.
 */
class LiveFragment(
    onPk: (String) -> Unit,
    onTimeOffset: (Int) -> Unit,
    private val onTab: (Int) -> Unit,
    private val playNextQuiet: () -> Boolean,
    private val playNext: () -> Unit,
    private val toggleControls: () -> Unit,
    private val onSleep: (Boolean) -> Unit
) : Fragment(R.layout.fragment_live) {
    val viewModel = LiveViewModel()

    /**
     * Registered as a field initializer so it exists before the fragment is created. On RESULT_OK
     * the session reconnects and the status is set to connecting at once, so the label changes
     * before the camera reports anything.
     */
    private val reenterPassword = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            PlayerViewModel.session?.reconnect()
            viewModel.statusLiveData.value = KYCamera.KY_STATE_CONNECTING
        }
    }
    /**
     * The last state the status observer handled, null until the first one; the wrong-password
     * check compares against it.
     */
    private var shownState: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the view model's lifecycle hooks follow this fragment; its onStart registers the
        // camera listener and seeds the current status.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val video = view.findViewById<KalayIjkVideoView>(R.id.video_view)
        val status = view.findViewById<TextView>(R.id.tv_status)
        // Must come before any resume: play() returns without doing anything while the player has
        // no view.
        viewModel.player.view = video
        video.setOnClickListener { toggleControls() }
        // At the end of a clip, playNextQuiet is tried first, and playNext runs only when that one
        // returns false.
        video.setOnCompletionListener { if (!playNextQuiet()) playNext() }
        view.findViewById<Button>(R.id.btn_snapshot).setOnClickListener {
            val file = viewModel.snapshot()
            // snapshot() returns null when no frame could be saved, which picks the failure toast.
            Toast.makeText(requireContext(), if (file != null) R.string.toast_snapshot_saved else R.string.toast_setting_failed,
                Toast.LENGTH_SHORT).show()
        }
        val record = view.findViewById<Button>(R.id.btn_record)
        val listen = view.findViewById<Button>(R.id.btn_listen)
        val talk = view.findViewById<Button>(R.id.btn_talk)
        record.setOnClickListener { viewModel.toggleRecord() }
        // Asks for the opposite of the button's selected state, which changes only when
        // listenLiveData posts the camera's answer.
        listen.setOnClickListener { viewModel.setListen(!listen.isSelected) }
        talk.setOnClickListener { viewModel.setTalk(!talk.isSelected) }
        viewModel.recordLiveData.observe(viewLifecycleOwner) { record.isSelected = it }
        viewModel.listenLiveData.observe(viewLifecycleOwner) { listen.isSelected = it }
        viewModel.talkLiveData.observe(viewLifecycleOwner) { talk.isSelected = it }
        // Sleeping stops the stream; waking replays whatever PlayerViewModel.playMode says through
        // resume().
        viewModel.sleepLiveData.observe(viewLifecycleOwner) {
            if (it) viewModel.player.stop() else viewModel.resume()
            onSleep(it)
        }
        viewModel.statusLiveData.observe(viewLifecycleOwner) { state ->
            status.text = when (state) {
                KYCamera.KY_STATE_CONNECTED -> ""
                KYCamera.KY_STATE_CONNECTING -> getString(R.string.label_connecting_to_the_device)
                KYCamera.KY_STATE_WRONG_PASSWORD -> getString(R.string.text_device_password_wrong)
                else -> getString(R.string.text_device_offline)
            }
            if (state == KYCamera.KY_STATE_CONNECTED) {
                viewModel.resume()
                onTab(PlayerViewModel.playMode)
            }
            // Asked once each time the camera turns the password down.
            if (state == KYCamera.KY_STATE_WRONG_PASSWORD && shownState != state) {
                reenterPassword.launch(Intent(requireContext(), InputPasswordActivity::class.java))
            }
            // Stored after the check, so a repeated wrong-password state does not launch the
            // screen twice.
            shownState = state
        }
    }

    fun setControlsHidden(hidden: Boolean, animate: Boolean) {
        view?.findViewById<View>(R.id.layout_controls)?.isVisible = !hidden
    }
}
