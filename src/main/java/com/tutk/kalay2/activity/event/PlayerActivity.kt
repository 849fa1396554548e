/*
 * Hosts a camera player screen that switches between live view (play mode 1), SD-card event
 * playback (2) and recorded cloud playback (3), with tab buttons choosing which list panel sits
 * under the video. LiveFragment owns the player and reports back through the lambda fields, while
 * ListFragment and CloudFragment report selected time parts and data state through their own
 * callbacks, and each is routed into applyPlaybackMode or the calendar button. The mode and tab
 * values live in PlayerViewModel's companion state, so every handler reads them rather than
 * keeping a local copy. After the first layout pass the screen starts on tab 3 playing live, and
 * releaseResources runs once whether finish or onDestroy comes first.
 */
package com.tutk.kalay2.activity.event

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityPlayerBinding
import com.tutk.kalay2.widget.TimeRuleView.TimePart
import o4.CertKeyWhitelist
import p3.PlanRepository
import r3.CloudSource
import r4.AppNavigator
import util.ClickGuard
import r4.DateFormatter
import r4.DensityUtil
import r4.Logger
import r4.SpHelper
import s3.DateInfo
import s3.DateSelectListener
import r4.DateFormatter as DateUtils

class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>() {

    //屏幕是否是横屏
    var isLandscape = false

    /**
     * Tracks the last state passed to applyControlsVisibility, so toggleControlsAction can flip
     * it.
     */
    private var controlsHidden = false
    /**
     * Guards releaseResources so the player is released once, even though both finish() and
     * onDestroy call it.
     */
    private var released = false

    /**
     * A time part picked in the SD list switches playback to mode 2 from that time part.
     */
    private val onSdTimeSelected: (TimePart) -> Unit = { timeRule ->
        applyPlaybackMode(2, timeRule)
    }
    /**
     * Ignored unless the SD tab is showing. The calendar button stays visible but is enabled only
     * when the session status is 2 and the sd_event feature is present. The date label uses
     * INVISIBLE, so it keeps its space when there is no data. "Go live" appears only when there is
     * data and playback is not already live.
     */
    private val onSdStateChanged: (Boolean) -> Unit = { hasData ->
        if (PlayerViewModel.viewMode == 2) {
            val hasCard = PlayerViewModel.session?.status == 2
            binding.btnCalender.isVisible = true
            binding.btnCalender.isEnabled = hasCard && CertKeyWhitelist.hasFeature("sd_event")
            binding.tvCalender.visibility = if (hasData) View.VISIBLE else View.INVISIBLE
            refreshDateLabel()
            binding.tvGoLive.isVisible = hasData && PlayerViewModel.playMode != 1
        }
    }
    /**
     * A time part picked in the cloud list switches playback to mode 3 from that time part.
     */
    private val onCloudTimeSelected: (TimePart) -> Unit = { timeRule ->
        applyPlaybackMode(3, timeRule)
    }
    /**
     * Ignored unless the cloud tab is showing. The calendar button is disabled while the
     * sp_offline_state preference is true, and otherwise is enabled when there is either data or a
     * plan.
     */
    private val onCloudStateChanged: (Boolean, Boolean) -> Unit = { hasPlan, hasData ->
        if (PlayerViewModel.viewMode == 3) {
            binding.btnCalender.isEnabled = !SpHelper.get("sp_offline_state", false) && (hasData || hasPlan)
            binding.btnCalender.isVisible = true
            binding.tvCalender.visibility = if (hasData) View.VISIBLE else View.INVISIBLE
            refreshDateLabel()
            binding.tvGoLive.isVisible = hasData && PlayerViewModel.playMode != 1
        }
    }
    private val onPkSelected: (String) -> Unit = { pk ->
        cloudFragment.updatePk(pk)
    }
    /**
     * Marks which list fragment is active. Tab 1 deactivates both lists, and any other value
     * leaves them unchanged.
     */
    private val onTabSelected: (Int) -> Unit = { tab ->
        when (tab) {
            1 -> {
                cloudFragment.setActive(false)
                listFragment.setActive(false)
            }
            2 -> {
                cloudFragment.setActive(false)
                listFragment.setActive(true)
            }
            3 -> {
                cloudFragment.setActive(true)
                listFragment.setActive(false)
            }
        }
    }
    /**
     * Turns the player's progress in milliseconds into an absolute second within the current time
     * part. For example, startSecond 100 with progress 2500 gives 102.5. That value goes to
     * whichever list matches the tab, and nothing is sent on tab 1 or when no time part is set.
     */
    private val onTimeOffsetChanged: (progress: Int) -> Unit = { progress ->
        val timeRule = liveFragment.viewModel.timeRule
        if (timeRule != null) {
            val time = timeRule.startSecond + progress.toFloat() / 1000
            when (PlayerViewModel.viewMode) {
                2 -> listFragment.updatePlayTime(time)
                3 -> cloudFragment.updatePlayTime(time)
            }
        }
    }
    /**
     * Asks the list for the current play mode to report whether a next item exists without playing
     * it (false argument). Live mode, or any other mode, returns false.
     */
    private val cloudEnabledProvider: () -> Boolean = {
        when (PlayerViewModel.playMode) {
            2 -> listFragment.playNext(false)
            3 -> cloudFragment.playNext(false)
            else -> false
        }
    }
    /**
     * Same dispatch as above, but passes true so the list actually advances to the next item.
     */
    private val cloudEnabledRefresher: () -> Unit = {
        when (PlayerViewModel.playMode) {
            2 -> listFragment.playNext(true)
            3 -> cloudFragment.playNext(true)
        }
    }
    /**
     * Tapping the video toggles the overlay only in landscape, and it always animates.
     */
    private val toggleControlsAction: () -> Unit = {
        if (isLandscape) {
            applyControlsVisibility(!controlsHidden, true)
        }
    }
    /**
     * Has an effect only when the session status is 2. PTZ then needs both the ptz feature and the
     * camera not sleeping, and cloudSource controls are disabled while asleep.
     */
    private val onSleepToggled: (Boolean) -> Unit = { isSleep ->
        val hasCard = PlayerViewModel.session?.status == 2
        if (hasCard) {
            binding.btnSleep.isSelected = isSleep
            binding.btnPtz.isEnabled = CertKeyWhitelist.hasFeature("ptz") && !isSleep
            cloudSource.setControlEnabled(!isSleep)
        }
    }
    /**
     * Built lazily, so the callback fields above exist before the fragment captures them.
     */
    private val liveFragment: LiveFragment by lazy {
        LiveFragment(
            onPkSelected,
            onTimeOffsetChanged,
            onTabSelected,
            cloudEnabledProvider,
            cloudEnabledRefresher,
            toggleControlsAction,
            onSleepToggled
        )
    }
    private val cloudSource: CloudSource by lazy { CloudSource() }
    private val calendarFragment: CalendarFragment by lazy {
        CalendarFragment().apply {
            setListener(calendarCallback)
        }
    }
    private val listFragment: ListFragment by lazy {
        ListFragment(onSdTimeSelected, onSdStateChanged)
    }
    private val cloudFragment: CloudFragment by lazy {
        CloudFragment(onCloudTimeSelected, onCloudStateChanged)
    }

    override fun isStatusBarTransparent(): Boolean = true

    /**
     * 结束此页面调用
     *
     */
    override fun finish() {
        //释放播放器及播放窗口对象
        releaseResources()
        //调用父类
        super.finish()
    }

    /**
     * Adds every fragment in one transaction, with only the live view left visible. The list,
     * cloud, cloudSource and calendar fragments share or own containers and start hidden until
     * switchTab or the calendar button shows them.
     */
    override fun setupViews() {
        supportFragmentManager.beginTransaction().run {
            add(R.id.layout_liveview, liveFragment)
            add(R.id.layout_list, listFragment)
            hide(listFragment)
            add(R.id.layout_list, cloudFragment)
            hide(cloudFragment)
            add(R.id.layout_list, cloudSource)
            hide(cloudSource)
            add(R.id.layout_calendar, calendarFragment)
            hide(calendarFragment)

            commit()
        }

        binding.btnLeft.setOnClickListener(this::onBackClick)
        binding.btnRight.setOnClickListener(this::onSettingsClick)
        binding.btnSd.setOnClickListener(this::onSdClick)
        binding.btnCloud.setOnClickListener(this::onCloudClick)
        binding.btnPtz.setOnClickListener(this::onPtzClick)
        binding.btnSleep.setOnClickListener(this::onSleepClick)
        binding.btnCalender.setOnClickListener(this::onCalendarButtonClick)
        binding.layoutCalendarBg.setOnClickListener(this::onCalendarBgClick)
        binding.tvGoLive.setOnClickListener(this::onGoLiveClick)
        binding.btnToDownload.setOnClickListener(this::onDownloadClick)
        binding.btnBuy.setOnClickListener(this::onBuyClick)

        // Deferred until after the root is laid out, so that applyLiveDefaults runs with measured
        // views.
        binding.root.post(this::onLayoutReady)
        refreshPlanInfo()
    }

    /**
     * The device status observer enables PTZ and sleep only while playing live, and re-checks the
     * calendar button only on the SD tab. In both cases it requires session status 2.
     */
    override fun observeData() {
        mViewModel.playbackLiveData.observe(this, this::onPlanChanged)
        mViewModel.hideLiveData.observe(this, this::onRecordingStateChanged)
        mViewModel.deviceStatusLiveData.observe(this) { _: String? ->
            val hasCard = PlayerViewModel.session?.status == 2
            if (PlayerViewModel.playMode == 1) {
                binding.btnPtz.isEnabled = hasCard && CertKeyWhitelist.hasFeature("ptz")
                binding.btnSleep.isEnabled = hasCard
            }
            if (PlayerViewModel.viewMode == 2) {
                binding.btnCalender.isEnabled = hasCard && CertKeyWhitelist.hasFeature("sd_event")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshPlanInfo() {
        val plan = PlayerViewModel.session?.uid?.let { PlanRepository.getPlan(it) }
        if (plan == null) {
            binding.layoutOrders.isVisible =false
        }else{
            binding.layoutOrders.isVisible = true
            val duration = PlanRepository.getPlanId(plan.duration, plan.event_duration)
            // plan ids of the 7-day recording plans
            val is7Days = duration == "605c4339c9f255e8e1e0e24f" || duration == "605c4f01e8d7e07d302fe87e"
            val formatLastDate = DateFormatter.format(plan.expires, "yyyy-MM-dd'T'HH:mm:ss.SS'Z'", "yyyy-MM-dd HH:mm")

            binding.textPlanName.text = getString(if (is7Days) R.string.text_7days_record else R.string.text_30days_record)
            binding.textPlanDate.text = "${getString(R.string.text_valid_period_to)} $formatLastDate"
        }
    }

    /**
     * Returns true when the back action was consumed. In landscape it rotates back to portrait,
     * and with the calendar open it closes it through the background click handler. Otherwise it
     * takes a snapshot and returns false, so the caller finishes the activity.
     */
    fun handleBackPressed(): Boolean {
        if (isLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            return true
        }
        if (!calendarFragment.isHidden) {
            binding.layoutCalendarBg.callOnClick()
            return true
        }
        liveFragment.viewModel.takeSnapshot()
        return false
    }

    /**
     * A snapshot of the current stream is taken before the mode changes. PTZ and sleep are enabled
     * only in mode 1 with session status 2. In mode 3, a null time part makes playRecordedVideo
     * receive true, and an unknown mode starts nothing.
     */
    fun applyPlaybackMode(newMode: Int, timeRule: TimePart? = null) {
        liveFragment.viewModel.takeSnapshot()
        PlayerViewModel.playMode = newMode
        binding.btnRight.isVisible = true
        binding.tvGoLive.isVisible = newMode != 1
        liveFragment.viewModel.setTimeRule(timeRule)
        val hasCard = PlayerViewModel.session?.status == 2
        binding.btnPtz.isEnabled = hasCard && newMode == 1 && CertKeyWhitelist.hasFeature("ptz")
        binding.btnSleep.isEnabled = hasCard && newMode == 1
        when (newMode) {
            1 -> liveFragment.viewModel.startPlayLiveView()
            2 -> liveFragment.viewModel.startPlaySdEvent()
            3 -> liveFragment.viewModel.playRecordedVideo(null == timeRule)
        }
    }

    fun releaseResources() {
        if (!released) {
            liveFragment.viewModel.release(true)
            mViewModel.release()
            released = true
        }
    }

    /**
     * Records the tab, marks the matching button selected, and swaps the list panels in one
     * transaction. Tab 1 shows cloudSource and disables the calendar. Tabs 2 and 3 show their list
     * and reload its data.
     */
    fun switchTab(tab: Int) {
        PlayerViewModel.viewMode = tab
        binding.btnToDownload.isVisible = (tab != 1)
        binding.btnPtz.isSelected = (tab == 1)
        binding.btnSd.isSelected = (tab == 2)
        binding.btnCloud.isSelected = (tab == 3)
        calendarFragment.setMode(tab)
        supportFragmentManager.beginTransaction().run {
            when (tab) {
                1 -> {
                    show(cloudSource)
                    hide(listFragment)
                    hide(cloudFragment)
                    binding.btnCalender.isEnabled = false
                    binding.tvCalender.isVisible = false
                }
                2 -> {
                    hide(cloudSource)
                    show(listFragment)
                    hide(cloudFragment)
                    listFragment.loadData()
                }
                3 -> {
                    hide(cloudSource)
                    hide(listFragment)
                    show(cloudFragment)
                    cloudFragment.loadData()
                }
            }
            commit()
        }
    }

    /**
     * The date comes from the cloud date on tab 3 and from the SD date on every other tab. Dates
     * are integers whose digits are year, then two for month, then two for day.
     */
    fun refreshDateLabel() {
        val dateInt = if (PlayerViewModel.viewMode == 3) TimeRuleRepository.cloudDate else TimeRuleRepository.sdDate
        when {
            dateInt == TimeRuleRepository.today
                -> {
                binding.tvCalender.setText(R.string.text_today)
                binding.tvCalender.setBackgroundResource(R.drawable.bg_999dp_main)
            }
            // Labels the date "yesterday" only when the millisecond difference from today is
            // exactly 86,400,000, that is 24 hours.
            DateUtils.dateToMillis(TimeRuleRepository.today) - DateUtils.dateToMillis(dateInt) == 86400_000L
                -> {
                binding.tvCalender.setText(R.string.text_yesterday)
                binding.tvCalender.setBackgroundResource(R.drawable.bg_999dp_main)
            }
            else -> {
                // Splits the integer into year, month and day. Leading zeros are dropped, so month
                // 03 prints as 3, and the gray background marks a date other than today or
                // yesterday.
                binding.tvCalender.text = "${dateInt / 10000}/${(dateInt / 100) % 100}/${dateInt % 100}"
                binding.tvCalender.setBackgroundResource(R.drawable.bg_999dp_gray)
            }
        }
    }

    fun refreshTitle() {
        binding.tvTitle.setTextColor(resources.getColor(if (isLandscape) R.color.white else R.color.main_black, null))
        binding.tvTitle.text = PlayerViewModel.session?.name
        refreshDateLabel()
    }

    /**
     * Hides or shows the title and back button, and forwards the same state to LiveFragment. The
     * view model is told the controls are visible only in landscape, while hiding always reports
     * false.
     */
    fun applyControlsVisibility(hidden: Boolean, animate: Boolean) {
        controlsHidden = hidden
        liveFragment.setControlsHidden(hidden, animate)
        if (hidden) {
            if (animate) {
                val animation = AnimationUtils.loadAnimation(this, R.anim.top_out)
                binding.tvTitle.startAnimation(animation)
                binding.btnLeft.startAnimation(animation)
            }
            binding.tvTitle.isVisible = false
            binding.btnLeft.isVisible = false
            mViewModel.setControlsVisible(false)
        } else {
            if (animate) {
                val animation = AnimationUtils.loadAnimation(this, R.anim.top_in)
                binding.tvTitle.startAnimation(animation)
                binding.btnLeft.startAnimation(animation)
            }
            binding.tvTitle.isVisible = true
            binding.btnLeft.isVisible = true
            if (isLandscape) {
                mViewModel.setControlsVisible(true)
            }
        }
    }

    /**
     * The order matters here. The tab is set first so the list loads, then the title and date
     * label, then live playback, and finally the sleep and PTZ buttons, which read the new play
     * mode.
     */
    fun applyLiveDefaults() {
        switchTab(3)
        refreshTitle()
        applyPlaybackMode(1)
        refreshPlaybackButtons()
    }

    /**
     * The sleep button shows only when the set_sleep setting exists and the session is not shared.
     * PTZ needs status 2, live mode and the ptz feature.
     */
    private fun refreshPlaybackButtons() {
        val session = PlayerViewModel.session ?: return
        if (CertKeyWhitelist.hasSetting("set_sleep")) {
            binding.btnSleep.isVisible = !session.isShared
        } else {
            binding.btnSleep.isVisible = false
        }
        binding.btnPtz.isEnabled = session.status == 2 && PlayerViewModel.playMode == 1 && CertKeyWhitelist.hasFeature("ptz")
    }

    private fun onBackClick(view: View) {
        if (handleBackPressed()) return
        finish()
    }

    private fun onSettingsClick(view: View) {
        AppNavigator.openSettings(this)
    }

    private fun onSdClick(view: View) {
        switchTab(tab = 2)
    }

    private fun onCloudClick(view: View) {
        switchTab(tab = 3)
    }

    private fun onPtzClick(view: View) {
        switchTab(tab = 1)
    }

    /**
     * Ignores rapid repeat taps before toggling sleep on the device.
     */
    private fun onSleepClick(view: View) {
        if (ClickGuard.isFastClick(view)) return
        liveFragment.viewModel.setSleepState()
    }

    /**
     * The dimmed background is shown together with the calendar, and tapping it runs
     * onCalendarBgClick to hide both.
     */
    private fun onCalendarButtonClick(view: View) {
        supportFragmentManager.beginTransaction().run {
            binding.layoutCalendarBg.isVisible = true
            show(calendarFragment)
            commit()
        }
    }

    private fun onCalendarBgClick(view: View) {
        supportFragmentManager.beginTransaction().run {
            binding.layoutCalendarBg.isVisible = false
            hide(calendarFragment)
            commit()
        }
    }

    private fun onGoLiveClick(view: View) {
        applyPlaybackMode(1)
    }

    /**
     * Playback stops before leaving the screen. The download page gets the current time part's
     * start in milliseconds, or null when there is none.
     */
    private fun onDownloadClick(view: View) {
        //播放中  停止播放
        liveFragment.viewModel.player.stop()
        val timeRule = liveFragment.viewModel.timeRule
        AppNavigator.openDownload(this, timeRule?.startMillis)
    }

    private fun onBuyClick(view: View) {
        PlayerViewModel.session?.uid?.let { uuid ->
            AppNavigator.openPlanPurchase(this, uuid)
        }
    }

    private fun onLayoutReady() {
        applyLiveDefaults()
    }

    private fun onPlanChanged(msg: String) {
        refreshPlanInfo()
    }

    /**
     * Only in landscape, this event hides the overlay with animation.
     */
    private fun onRecordingStateChanged(msg: String) {
        if (!isLandscape) return
        applyControlsVisibility(true, true)
    }

    open override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.Log.d(tag, "   onActivityResult    requestCode:$requestCode   ,resultCode:$resultCode")
        // Only request codes 102 and 109 are handled. A result of -1 or 1 is passed on to this
        // activity's caller and the screen closes. Any other result refreshes the title and
        // returns to live playback.
        if (requestCode == 102 || requestCode == 109) {
            when (resultCode) {
                -1 -> {
                    setResult(-1)
                    finish()
                }
                1 -> {
                    setResult(1)
                    finish()
                }
                else -> {
                    refreshTitle()
                    applyPlaybackMode(1)
                }
            }
        }
    }

    open override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Reads the orientation from resources. The portrait height of 0 lets the ConstraintLayout
        // constraints size the video, while landscape fills the parent with no top margin.
        isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val layoutParams = binding.layoutLiveview.layoutParams as ConstraintLayout.LayoutParams
        if (isLandscape) {
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            layoutParams.topMargin = 0
        } else {
            layoutParams.height = 0
            layoutParams.topMargin = DensityUtil.dpToPx(20f).toInt()
        }
        binding.layoutLiveview.layoutParams = layoutParams
        refreshTitle()
        binding.btnLeft.setBackgroundResource(if (isLandscape) R.mipmap.btn_lv_hd_cancel_n else R.drawable.btn_navigation_back)
        binding.btnRight.isVisible = !isLandscape
        // Controls are always shown again after rotation, with animation only when entering
        // portrait.
        applyControlsVisibility(false, !isLandscape)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.Log.e(tag, "onActivityDestroy  onDestroy ----")
        releaseResources()
    }

    open override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // When handleBackPressed consumed the key, this returns false without finishing.
                // Otherwise the screen finishes and the key still reaches the superclass.
                if (handleBackPressed()) return false
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        Logger.Log.e(tag, "onPause   ----")
    }

    /**
     * After a date is picked, the cloud tab reloads its list and any other tab notifies the SD
     * list. The label is then refreshed and the calendar closed by simulating a background click.
     */
    private val calendarCallback: DateSelectListener by lazy {
        object : DateSelectListener {
            @SuppressLint("SetTextI18n")
            override fun onDateSelected(dateInfo: DateInfo) {
                if (PlayerViewModel.viewMode == 3) {
                    cloudFragment.viewModel.loadCloudList()
                } else {
                    listFragment.viewModel.notifyStatusChanged()
                }

                refreshDateLabel()
                binding.layoutCalendarBg.callOnClick()
            }
        }
    }
}
