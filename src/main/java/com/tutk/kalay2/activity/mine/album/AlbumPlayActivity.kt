/*
 * Shows one album item from the launch intent, either as a still image or as video in a view whose
 * listeners use the ijkplayer IMediaPlayer interfaces, with delete, download and play controls.
 * initViews reads the intent, builds the labels, wires the listeners and starts playback for any
 * item whose type is not 1. observeViewModel then routes the view model's LiveData (download
 * progress, ticks, duration, errors, delete result) into UI updates. The flags isFullscreen,
 * isImageMode and dismissControl, plus the shared viewModel.isPlaybackReady flag, together decide
 * which chrome is visible. The player is torn down once, through releaseOnce, from whichever of
 * finish or onDestroy runs first.
 */
package com.tutk.kalay2.activity.mine.album

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.viewModelScope
import com.tutk.kalay.R
import com.tutk.kalay2.activity.event.EventRecords
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityAlbumPlayBinding
import com.tutk.kalay2.widget.ActionbarLayout
import api.ApiError
import j4.DeviceEventRegistry
import util.ClickGuard
import r4.DateFormatter
import util.FileRepository
import r4.Logger
import util.StatusBarConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import tv.danmaku.ijk.media.player.IMediaPlayer

class AlbumPlayActivity : BaseActivity<ActivityAlbumPlayBinding, AlbumPlayViewModel>() {

    /**
     * Set to true only by switchToLandscape and to false only by switchToPortrait. It selects
     * icons and text colours, and sends taps either to toggling the play controls or to
     * toggleControls.
     */
    private var isFullscreen = false
    /**
     * Read from the "dismiss_control" extra. When true, toggleControls and updateLayoutState never
     * make layoutControl visible.
     */
    private var dismissControl = false
    /**
     * Set only in initViews, and only when an item is present. It is true for type 1 items, which
     * show the image view instead of the video view.
     */
    private var isImageMode = false
    /**
     * Marks that onPause paused a playing video. onResume then restarts only that playback, so a
     * pause made by the user stays paused.
     */
    private var pausedByActivity = false
    /**
     * Guards releaseOnce, because both finish and onDestroy call it and the player should be reset
     * at most once.
     */
    private var isReleased = false

    override fun useDefaultLayout(): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        // Pads the actionbar down by the status bar height so its content does not sit under the
        // status bar.
        binding.layoutActionbar.setPadding(0, StatusBarConfig.statusBarHeight, 0, 0)

        val is24Hour = DateFormat.is24HourFormat(this)
        intent?.let {
            dismissControl = it.getBooleanExtra("dismiss_control", false)
            // If the extra is missing, currentItem is null. The labels then format time 0, and the
            // type branch below is skipped, so no playback starts.
            viewModel.currentItem = it.getParcelableExtra("albuminfo")
            val timeLabel = if (is24Hour) {
                DateFormatter.format(viewModel.currentItem?.time ?: 0, "HH:mm:ss")
            } else {
                DateFormatter.formatAmPm(viewModel.currentItem?.time ?: 0, "hh:mm:ss a")
            }
            // The title and textDate get the same two-line label: the date on the first line and
            // the time on the second, at 70% size.
            binding.layoutActionbar.bind.tvTitle.text = buildTwoLineLabel(
                DateFormatter.format(viewModel.currentItem?.time ?: 0, getString(R.string.tips_data_format)),
                timeLabel
            )
            binding.textDate.text = buildTwoLineLabel(
                DateFormatter.format(viewModel.currentItem?.time ?: 0, getString(R.string.tips_data_format)),
                timeLabel
            )
        }
        if (dismissControl) {
            binding.layoutControl.visibility = View.GONE
        }
        binding.btnDelete.setOnClickListener { onDeleteClick(it) }
        binding.btnDownload.setOnClickListener { onDownloadClick(it) }
        binding.videoView.setOnTouchListener { view, event -> onVideoTouch(view, event) }
        binding.videoView.setOnCompletionListener(completionListener)
        binding.videoView.setOnInfoListener(infoListener)
        binding.videoView.setOnErrorListener { mp, what, extra -> onVideoError(mp, what, extra) }
        binding.playbackSeekbar.setOnSeekBarChangeListener(seekListener)
        binding.btnPlay.setOnClickListener { onPlayClick(it) }

        val errorText = getString(R.string.text_playback_error)
        val retryText = getString(R.string.text_try_again)
        // The error string is a format with one placeholder filled by the retry text. The retry
        // text is then found by its first occurrence and coloured, but the whole label is
        // clickable, not just the coloured part.
        val spannable = SpannableString(String.format(errorText, retryText))
        val startIndex = spannable.indexOf(retryText)
        spannable.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.main, null)),
            startIndex,
            startIndex + retryText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.tvPlayError.text = spannable
        binding.tvPlayError.setOnClickListener { onErrorTextClick(it) }

        // Type 1 shows a static image whose taps go to toggleControls. Every other type uses the
        // video view and starts playback at once.
        val item = viewModel.currentItem
        if (item != null) {
            if (item.type == 1) {
                isImageMode = true
                binding.videoView.visibility = View.GONE
                binding.imageBg.visibility = View.VISIBLE
                binding.imageBg.setImageURI(Uri.fromFile(File(item.filePath)))
                binding.imageBg.setOnClickListener { onImageClick(it) }
            } else {
                isImageMode = false
                binding.videoView.visibility = View.VISIBLE
                binding.imageBg.visibility = View.GONE
                startPlayback()
            }
        }
        // Starts with the chrome considered shown; toggleControls flips this flag on each tap.
        viewModel.isPlaybackReady = true
    }

    override fun observeViewModel() {
        viewModel.progressLive.observe(this) { onDownloadProgress(it) }
        // Several paths post null into errorMessage or statusLive. The observers still fire for
        // null and map it to an empty string, so setting errorMessage to null is how onVideoError,
        // onApiError and onDeviceStateChanged reach onPlayError.
        viewModel.statusLive.observe(this) { onDeviceStateChanged(it ?: "") }
        viewModel.timeLabel.observe(this) { onPlaybackTick(it ?: "") }
        // A seekProgress value arrives after rendering starts (see infoListener). It becomes the
        // seekbar maximum and starts the refresh timer.
        viewModel.seekProgress.observe(this) { onDurationChanged(it) }
        viewModel.errorMessage.observe(this) { onPlayError(it ?: "") }
        viewModel.deleteResult.observe(this) { onFinishResult(it ?: "") }
    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onDeleteClick(view: View) {
        // ClickGuard filters rapid repeated taps. The delete outcome comes back through
        // deleteResult to onFinishResult.
        if (!ClickGuard.isFastClick(view)) {
            viewModel.confirmDelete()
        }
    }

    private fun onDownloadClick(view: View) {
        if (!ClickGuard.isFastClick(view)) {
            viewModel.startPlayback()
        }
    }

    /**
     * Returns true for every event, so the video view consumes the whole gesture, while only
     * ACTION_DOWN toggles the controls.
     */
    private fun onVideoTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            toggleControlVisibility()
        }
        return true
    }

    /**
     * Stops the tick timer and pins the seekbar to the full duration, so a finished video shows a
     * full bar rather than the last tick position.
     */
    private val completionListener = IMediaPlayer.OnCompletionListener { _ ->
        viewModel.setRefreshTimerEnabled(false)
        updatePlayButtonIcon()
        binding.playbackSeekbar.progress = binding.videoView.duration
    }

    /**
     * For type 3, playFromTime reports a progress that goes into seekProgress. If the local
     * snapshot file does not exist yet, one is taken 100 ms later, and the item is marked played
     * only when takeSnapshot returns true. Other types use the player's duration directly. Returns
     * false.
     */
    private val infoListener = IMediaPlayer.OnInfoListener { _, what, extra ->
        Logger.Log.d(tag, "setOnInfoListener what = $what")
        // 3: video rendering started
        if (what == 3) {
            viewModel.setPreparing(false)
            val item = viewModel.currentItem
            if (item?.type == 3) {
                item?.let {
                    EventRecords.playFromTime(binding.videoView, it.time) { progress ->
                        viewModel.seekProgress.value = progress
                    }
                    val localPath = FileRepository.localPath(it.deviceId, it.time)
                    if (localPath != null && !File(localPath).exists()) {
                        viewModel.viewModelScope.launch {
                            delay(100)
                            if (viewModel.takeSnapshot(localPath)) {
                                DeviceEventRegistry.markPlayed(
                                    this@AlbumPlayActivity.viewModel,
                                    it.time
                                )
                            }
                        }
                    }
                }
            } else {
                viewModel.seekProgress.value = binding.videoView.duration
            }
        }
        false
    }

    /**
     * Posting null into errorMessage sends control through the observer to onPlayError, which
     * resets the player and shows the retry text.
     */
    private fun onVideoError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        Logger.Log.e(tag, "setOnErrorListener what = $what")
        viewModel.errorMessage.value = null
        return false
    }

    /**
     * canSyncProgress is false while the user drags, so ticks do not move the thumb under the
     * finger. For type 3 it stays false after release until onPlaybackTick or onDurationChanged
     * turns it back on; for other types it is restored right after seekTo.
     */
    private val seekListener = object : SeekBar.OnSeekBarChangeListener {
        var canSyncProgress = true

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            canSyncProgress = false
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            val item = viewModel.currentItem
            if (item?.type == 3) {
                viewModel.seekTo(seekBar?.progress ?: 0)
            } else {
                binding.videoView.seekTo(seekBar?.progress ?: 0)
                canSyncProgress = true
            }
        }
    }

    /**
     * Playing pauses. An idle player (state 0) starts fresh. A completed type 3 item is reset and
     * restarted. Any other state resumes in place and re-enables the tick timer.
     */
    private fun onPlayClick(view: View) {
        if (ClickGuard.isFastClick(view)) return

        Logger.Log.d(tag, "Ijkplayer state = ${binding.videoView.mCurrentState} ")

        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
            updatePlayButtonIcon()
        } else {
            updatePlayButtonIcon()
            // 0: idle
            if (binding.videoView.mCurrentState == 0) {
                startPlayback()
            } else {
                val item = viewModel.currentItem
                // 5: playback completed
                if (item?.type == 3 && binding.videoView.mCurrentState == 5) {
                    resetPlayback()
                    startPlayback()
                } else {
                    viewModel.setRefreshTimerEnabled(true)
                    binding.videoView.start()
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Releases before super.finish, so playback stops at once instead of waiting for onDestroy.
     */
    override fun finish() {
        releaseOnce()
        super.finish()
    }

    /**
     * Each update shows the bar and "downloading" text. Once the value reaches the bar maximum
     * (for example 100 of 100), the saved message replaces it and both views hide one second
     * later.
     */
    private fun onDownloadProgress(integer: Int) {
        binding.progressDownload.visibility = View.VISIBLE
        binding.textTips.visibility = View.VISIBLE
        binding.textTips.text = getString(R.string.text_downloading)
        binding.progressDownload.progress = integer

        if (integer < binding.progressDownload.max) return

        binding.textTips.text = getString(R.string.toast_saved_to_system_album)

        // Runs on the main dispatcher because it changes view visibility after the delay.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            delay(1000)
            binding.textTips.visibility = View.GONE
            binding.progressDownload.visibility = View.GONE
        }
    }

    private fun onDeviceStateChanged(s: String) {
        // Does nothing while the current device's status is 2. Otherwise only type 3 items react,
        // by posting null into errorMessage, which ends in onPlayError.
        if (PlayerViewModel.currentDevice()?.status == 2) return

        val item = viewModel.currentItem
        if (item?.type == 3) {
            Logger.Log.e(tag, "设备状态发生变化----")
            viewModel.errorMessage.value = null
        }
    }

    /**
     * Called on each timeLabel update. Type 3 items read their position through EventRecords;
     * while a drag is unsynced, positionForProgress decides whether syncing resumes on the next
     * tick. Other types copy the player's currentPosition into the label and bar.
     */
    private fun onPlaybackTick(s: String) {
        val item = viewModel.currentItem
        if (item?.type == 3) {
            val currentPosition = EventRecords.currentPosition(binding.videoView)
            if (seekListener.canSyncProgress) {
                binding.tvPlaybackCurrentTime.text = viewModel.formatTime(currentPosition)
                binding.playbackSeekbar.progress = currentPosition
            } else {
                seekListener.canSyncProgress = EventRecords.positionForProgress(
                    binding.videoView,
                    binding.playbackSeekbar.progress
                )
            }
        } else {
            binding.tvPlaybackCurrentTime.text =
                viewModel.formatTime(binding.videoView.currentPosition)
            binding.playbackSeekbar.progress = binding.videoView.currentPosition
        }
    }

    /**
     * The tick timer is enabled only here, on a resume in onPlayClick, and on the initial play
     * path through seekProgress. So ticks begin only once a maximum for the seekbar is known.
     */
    private fun onDurationChanged(integer: Int) {
        seekListener.canSyncProgress = true
        binding.tvPlaybackMaxTime.text = viewModel.formatTime(integer)
        binding.playbackSeekbar.max = integer
        viewModel.setRefreshTimerEnabled(true)
    }

    /**
     * Resets the player and zeroes the bar, shows the retry text and clears the preparing state,
     * so a retry starts from a clean player.
     */
    private fun onPlayError(s: String) {
        Logger.Log.e(tag, "播放失败----")
        resetPlayback()
        updatePlayButtonIcon()
        binding.tvPlayError.visibility = View.VISIBLE
        viewModel.setPreparing(false)
    }

    private fun onErrorTextClick(view: View) {
        // Retry acts exactly like pressing play, including the fast-click guard and onPlayClick's
        // state branches.
        binding.btnPlay.callOnClick()
    }

    private fun onImageClick(view: View) {
        toggleControls()
    }

    private fun onFinishResult(s: String) {
        // Reports RESULT_OK to the caller before closing, after the view model signals a delete
        // result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun releaseOnce() {
        if (!isReleased) {
            resetPlayback()
            viewModel.setRefreshTimerEnabled(false)
            isReleased = true
        }
    }

    /**
     * Stops and releases the player, disables the timer, and zeroes both time labels and the
     * seekbar. Used on errors, on replaying a completed type 3 item, and by releaseOnce.
     */
    private fun resetPlayback() {
        binding.videoView.stopPlayback()
        binding.videoView.release(true)
        viewModel.setRefreshTimerEnabled(false)
        binding.tvPlaybackMaxTime.text = viewModel.formatTime(0)
        binding.playbackSeekbar.max = 0
        binding.tvPlaybackCurrentTime.text = viewModel.formatTime(0)
        binding.playbackSeekbar.progress = 0
    }

    /**
     * Moves layoutPlayControl from below the video to overlay the video's bottom edge, and makes
     * the video fill 100% of both dimensions.
     */
    private fun switchToLandscape() {
        isFullscreen = true

        binding.layoutPlayControl.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToBottom = ConstraintSet.UNSET
            bottomToBottom = binding.videoView.id
        }
        binding.layoutPlayControl.visibility = View.VISIBLE

        binding.videoView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            matchConstraintPercentHeight = 1f
            matchConstraintPercentWidth = 1f
        }
        updatePlayButtonIcon()
        updateLayoutState()
    }

    /**
     * Puts layoutPlayControl back below the video at 40% height. It stays visible if the chrome is
     * shown or the item is an image.
     */
    private fun switchToPortrait() {
        isFullscreen = false

        binding.layoutPlayControl.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToBottom = binding.videoView.id
            bottomToBottom = ConstraintSet.UNSET
        }
        binding.layoutPlayControl.visibility =
            if (viewModel.isPlaybackReady || viewModel.currentItem?.type == 1) View.VISIBLE else View.GONE

        binding.videoView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            matchConstraintPercentHeight = 0.4f
            matchConstraintPercentWidth = 1f
        }
        updatePlayButtonIcon()
        updateLayoutState()
    }

    /**
     * Type 4 loads a URL through the view model, type 3 plays from a position through the view
     * model, and every other type plays filePath directly. Hiding the error text here lets a retry
     * clear an earlier failure.
     */
    private fun startPlayback() {
        viewModel.setPreparing(true)
        binding.tvPlayError.visibility = View.GONE

        val type = viewModel.currentItem?.type
        if (type == 4) {
            viewModel.loadPlaybackUrl(binding.videoView)
        } else if (type != 3) {
            binding.videoView.setVideoPath(viewModel.currentItem!!.filePath)
            binding.videoView.start()
        } else {
            viewModel.playFromPosition(binding.videoView)
        }
    }

    /**
     * For date "D" and time "T" the result is "D\nT" with "T" shrunk to 0.7 size. The span is
     * placed at the first occurrence of the time text.
     */
    private fun buildTwoLineLabel(date: String, time: String): SpannableString {
        val spannable = SpannableString("$date\n$time")
        val span = RelativeSizeSpan(0.7f)
        val labelStart = spannable.indexOf(time)
        spannable.setSpan(span, labelStart, labelStart + time.length, 18)
        return spannable
    }

    /**
     * Has no effect in fullscreen. It flips isPlaybackReady and shows or hides the actionbar, the
     * control row (only when dismissControl is false) and, for non-image items, the play controls,
     * switching the background between white and black.
     */
    private fun toggleControls() {
        if (isFullscreen) return

        if (viewModel.isPlaybackReady) {
            viewModel.isPlaybackReady = false
            binding.layoutActionbar.visibility = View.GONE
            binding.layoutControl.visibility = View.GONE
            binding.layoutView.setBackgroundColor(Color.BLACK)
            val type = viewModel.currentItem?.type
            if (type != 1) binding.layoutPlayControl.visibility = View.GONE
        } else {
            viewModel.isPlaybackReady = true
            binding.layoutActionbar.visibility = View.VISIBLE
            if (!dismissControl) binding.layoutControl.visibility = View.VISIBLE
            binding.layoutView.setBackgroundColor(Color.WHITE)
            val type = viewModel.currentItem?.type
            if (type != 1) binding.layoutPlayControl.visibility = View.VISIBLE
        }
    }

    /**
     * Each player state picks a fullscreen or a portrait drawable. States other than 3, 4 and 5
     * reuse the replay icons of state 5.
     */
    private fun updatePlayButtonIcon() {
        // 3: playing, 4: paused, 5: playback completed
        when (binding.videoView.mCurrentState) {
            5 -> binding.btnPlay.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (isFullscreen) R.mipmap.btn_event_replay_n else R.mipmap.btn_event_replay_black_n
                )
            )

            4 -> binding.btnPlay.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (!isFullscreen) R.drawable.btn_lv_eventlist_play else R.drawable.btn_event_play
                )
            )

            3 -> binding.btnPlay.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (!isFullscreen) R.drawable.btn_event_stop_grey else R.drawable.btn_event_stop
                )
            )

            else -> binding.btnPlay.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (isFullscreen) R.mipmap.btn_event_replay_n else R.mipmap.btn_event_replay_black_n
                )
            )
        }
    }

    /**
     * Time labels turn white in fullscreen and main_black otherwise. The actionbar and background
     * follow fullscreen first, then isPlaybackReady.
     */
    private fun updateLayoutState() {
        binding.tvPlaybackCurrentTime.setTextColor(
            resources.getColor(
                if (isFullscreen) R.color.white else R.color.main_black,
                null
            )
        )
        binding.tvPlaybackMaxTime.setTextColor(
            resources.getColor(
                if (isFullscreen) R.color.white else R.color.main_black,
                null
            )
        )
        binding.layoutActionbar.visibility = if (isFullscreen) View.GONE else View.VISIBLE
        if (isFullscreen) {
            binding.layoutView.setBackgroundColor(Color.BLACK)
        } else if (viewModel.isPlaybackReady) {
            binding.layoutActionbar.visibility = View.VISIBLE
            if (!isImageMode) {
                binding.layoutControl.visibility = View.VISIBLE
            }
            binding.layoutView.setBackgroundColor(Color.WHITE)
        } else {
            binding.layoutActionbar.visibility = View.GONE
            binding.layoutControl.visibility = View.GONE
            binding.layoutView.setBackgroundColor(Color.BLACK)
        }

        // This block runs last, so it decides layoutControl in every case. Images always hide it;
        // video shows it only outside fullscreen, while the chrome is shown and dismiss_control
        // was not set.
        if (isImageMode) {
            binding.textDate.visibility = View.GONE
            binding.layoutControl.visibility = View.GONE
        } else {
            binding.layoutControl.visibility =
                if (isFullscreen || dismissControl || !viewModel.isPlaybackReady) View.GONE else View.VISIBLE
            binding.textDate.visibility = if (isFullscreen) View.VISIBLE else View.GONE
        }
    }

    /**
     * In fullscreen, textDate and the play controls toggle together, based on whether the play
     * controls are currently visible. Outside fullscreen, the tap is passed to toggleControls.
     */
    private fun toggleControlVisibility() {
        if (isFullscreen) {
            val isVisible = binding.layoutPlayControl.visibility == View.VISIBLE
            binding.textDate.visibility = if (isVisible) View.GONE else View.VISIBLE
            binding.layoutPlayControl.visibility = if (isVisible) View.GONE else View.VISIBLE
        } else {
            toggleControls()
        }
    }

    /**
     * Pauses only when the player reports state 3 (playing), so onResume does not start a video
     * that was paused or finished.
     */
    override fun onPause() {
        super.onPause()
        // 3: playing
        if (binding.videoView.mCurrentState == 3) {
            pausedByActivity = true
            binding.videoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (pausedByActivity) {
            pausedByActivity = false
            binding.videoView.start()
        }
    }

    /**
     * Handles API errors like playback errors, by posting null into errorMessage.
     */
    override fun onApiError(apiError: ApiError) {
        Logger.Log.e(tag, "onApiError----")
        viewModel.errorMessage.value = null
    }

    /**
     * Reads resources.configuration rather than newConfig. Orientation 2 is landscape and 1 is
     * portrait per Configuration; any other value leaves the layout unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val config = resources.configuration
        Logger.Log.e(tag, "onConfigurationChanged----" + "cfg.orientation:" + config.orientation)
        when (config.orientation) {
            2 -> switchToLandscape()
            1 -> switchToPortrait()
        }
    }

    /**
     * releaseOnce does nothing here if finish has already run it.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseOnce()
    }
}
