/*
 * Drives a six-tab screen of event recordings that can be filtered by type and switched between
 * two storage types: 3 selects the tvCloud tab and 2 selects the tvSd tab. A pager builds one
 * RecordListFragment per tab and caches it in pageFragments. refreshList pushes the current
 * storageType and selectTimeMs into the visible page, and runs on page changes, storage switches,
 * the first layout and view-model updates. confirmLeave guards every action that would lose a
 * page's selection: it raises a confirm dialog and runs the action only from its confirm button. A
 * hidden calendar fragment sits over the pager and is shown and hidden through layoutCalendarBg.
 */
package com.tutk.kalay2.activity.event

import android.os.Parcelable
import android.text.TextPaint
import android.util.ArrayMap
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivityDownloadBinding
import ioctrl.IOCtrlType
import api.ApiError
import j4.removeIf
import m4.CommonDialog
import m4.DialogListener
import r4.DensityUtil
import r4.SpHelper
import s3.DateInfo
import s3.DateSelectListener
import s4.LongPressTipPopup

//=================================================================================================================
/** 录像回看 */
class DownloadActivity : BaseActivity<ActivityDownloadBinding, DownloadViewModel>() {
    //-----------------------------------------------------------------------------------------------------------------
    private val textIds = arrayOf(
        R.string.text_all,
        R.string.text_humanoid_detection, R.string.text_motion_detection,
        R.string.text_full_time, R.string.text_user_call, R.string.text_other
    )
    /**
     * Created on first use with dateListener attached; initView adds it to layout_calendar and
     * hides it right away.
     */
    @get:JvmName("calendarFragmentValue") private val calendarFragment by lazy { CalendarFragment().apply { setListener(dateListener) } }
    /**
     * Keyed by pager position; getItem fills it, so a page stays null here until the adapter has
     * asked for it.
     */
    private val pageFragments = ArrayMap<Int, RecordListFragment>()

    /**
     * Holds 2 or 3 once the user switches storage; the starting value comes from PlayerViewModel.
     */
    private var storageType = PlayerViewModel.defaultStorageType()

    /**
     * Read from the intent extra; the fragment's callback resets it to -1, so later refreshes no
     * longer pass the original time.
     */
    @Volatile
    private var selectTimeMs = -1L

    /**
     * Set while a leave dialog is open, so repeated back presses or taps cannot stack a second
     * dialog.
     */
    @Volatile
    private var isLastDialogShown = false

    private var popupWindow: LongPressTipPopup? = null

    //-----------------------------------------------------------------------------------------------------------------
    private fun getCalendarFragment() = calendarFragment

    /**
     * Null when the adapter has not yet created the page at the current position.
     */
    private fun getCurrentFragment() = pageFragments[binding.viewPager.currentItem]

    /**
     * Also clears the loading flag that dateListener sets, so every path that reloads data ends
     * here.
     */
    private fun refreshList() {
        getCalendarFragment().setMode(storageType)

        // The third lambda gets a scrolling flag from the page. A first scroll opens the
        // long-press tip, a later scroll only swaps its text, and anything else closes it.
        getCurrentFragment()?.bindSelectTime(selectTimeMs, { selectTimeMs = -1 }) { scrolling ->
            val showTip = SpHelper.get("sp_read_delete$storageType", false)
            when {
                // Posted to the root view so the popup is shown from the UI thread after the
                // current pass.
                scrolling && popupWindow?.isShowing != true && !showTip -> binding.root.post {
                    popupWindow = LongPressTipPopup(this).apply {
                        isOutsideTouchable = true
                        val text = getString(
                            if (storageType == 2) R.string.text_long_press_download
                            else R.string.text_long_press
                        )
                        // Measured with a default TextPaint; the result plus 50 goes through
                        // dpToPx to give the popup width.
                        val textWidth = TextPaint().measureText(text)
                        setContent(
                            R.drawable.bg_gray_background_up,
                            if (storageType == 2) R.string.text_long_press_download
                            else R.string.text_long_press,
                            false,
                            DensityUtil.dpToPx(textWidth + 50f).toInt(),
                            DensityUtil.dpToPx(30f).toInt()
                        ) {
                            // Runs from the popup's own callback and stores the flag, so the tip
                            // is not shown again for this storage type.
                            SpHelper.put("sp_read_delete$storageType", true)
                        }
                        // On a 1080 px wide screen, x = 1080 × 0.2908 ≈ 314 minus half the popup
                        // width; y is 40 dp plus 5% of the screen height below the pager top.
                        showAtLocation(
                            binding.root,
                            Gravity.NO_GRAVITY,
                            (DensityUtil.screenWidth() * 0.2908f - this.width / 2).toInt(),
                            (binding.viewPager.top + DensityUtil.dpToPx(40f) + DensityUtil.screenHeight() * 0.05f).toInt()
                        )
                    }
                }

                scrolling && popupWindow?.isShowing == true && !showTip -> binding.root.post {
                    popupWindow?.setText(
                        if (storageType == 2) R.string.text_long_press_download
                        else R.string.text_long_press
                    )
                }

                else -> {
                    // Reached when scrolling stops or the tip was already acknowledged.
                    popupWindow?.dismiss()
                }
            }
        }

        // 隐藏 Loading
        viewModel.setLoading(false)
    }

    private val pagerAdapter =
        object : FragmentPagerAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            // Six tabs, one for each entry of textIds.
            override fun getCount() = textIds.size

            override fun getPageTitle(position: Int) = getString(textIds[position])

            // No adapter state is saved; pages come back through the pageFragments cache instead.
            override fun saveState(): Parcelable? {
                return null
            }

            // Position 5, the last tab, has no type and maps to -1.
            private fun typeAt(position: Int) = when (position) {
                0 -> IOCtrlType.allType()
                1 -> IOCtrlType.humanoidType()
                2 -> IOCtrlType.motionType()
                3 -> IOCtrlType.fullTimeType()
                4 -> IOCtrlType.userCallType()
                else -> -1
            }

            // The lambdas give the page live access to storageType, the record list for the
            // current storage, and the right-side buttons. The last lambda handles a deleted file
            // by dropping matching cloud parts and refreshing.
            override fun getItem(position: Int) = pageFragments[position]
                ?: RecordListFragment(typeAt(position),
                    { storageType },
                    { if (storageType == 2) EventRecords.sdParts() else EventRecords.cloudParts() },
                    { binding.btnRight.isEnabled = true },
                    { binding.btnRight.visibility = it },
                    { binding.tvRight.visibility = it }) { fileName ->
                    removeIf(EventRecords.cloudParts()) { it.sourcePath == fileName }
                    refreshList()
                }.also { pageFragments[position] = it }
        }

    /**
     * Lazy, so calendarFragment can take it before the adapter and view bindings are used.
     */
    private val dateListener by lazy {
        object : DateSelectListener {
            override fun onDateSelected(date: DateInfo) {
                viewModel.setLoading(true)

                // Storage 3 resets the complete state, while any other storage resets progress.
                if (storageType == 3) {
                    viewModel.resetComplete()
                } else {
                    viewModel.resetProgress()
                }

                // Reuses the background click to hide the calendar, then jumps to the first tab
                // without animation.
                binding.layoutCalendarBg.callOnClick()
                binding.viewPager.setCurrentItem(0, false)
            }
        }
    }

    /**
     * Only page selection matters; every selection reloads the new page.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

        override fun onPageSelected(position: Int) {
            refreshList()
        }

        override fun onPageScrollStateChanged(p0: Int) {}
    }

    /** 切换存储类型 */
    private fun switchStorage(type: Int) {
        // Wrapped in a lambda so confirmLeave can run it later from the dialog's confirm button.
        val action = {
            binding.tvCloud.isSelected = type == 3
            binding.tvSd.isSelected = type == 2

            storageType = type

            // 刷新数据
            refreshList()
        }

        // confirmLeave returns true while the page still has a selection, and then only the dialog
        // may run the action.
        if (!confirmLeave(action)) {
            action()
        }
    }

    /**
     * While the calendar is open, back only closes it; otherwise leaving goes through the same
     * selection check.
     */
    private fun handleBack() {
        if (getCalendarFragment().isHidden) {
            if (!confirmLeave { finish() }) {
                finish()
            }
        } else {
            binding.layoutCalendarBg.callOnClick()
        }
    }

    /**
     * Returns whether the current page has a selection. A caller seeing true must not act itself,
     * because onConfirm clears the selection and then runs callback.
     */
    private fun confirmLeave(callback: () -> Unit): Boolean {
        val currentFragment = getCurrentFragment()
        // A second call while the dialog is open shows nothing but still returns true.
        if (currentFragment?.hasSelection() == true && !isLastDialogShown) {
            isLastDialogShown = true
            CommonDialog(this).apply {
                setMessage(R.string.text_sure_to_leave, R.string.btn_continue, R.string.btn_left)
                listener = object : DialogListener {
                    override fun onCancel() {
                        super.onDismiss()
                    }

                    override fun onConfirm() {
                        getCurrentFragment()?.clearSelection()
                        callback()
                    }

                    override fun onDismiss() {
                        super.onCancel()
                    }
                }
                // Clears the guard on any dismissal, whether confirmed or cancelled.
                setOnDismissListener {
                    isLastDialogShown = false
                }
            }
        }
        return getCurrentFragment()?.hasSelection() ?: false
    }

    //-----------------------------------------------------------------------------------------------------------------
    override fun initObserver() {
        // Each storage type refreshes only on its own signal: progress for 2, complete for 3.
        viewModel.progress.observe(this) {
            if (storageType == 2) {
                refreshList()
            }
        }
        viewModel.complete.observe(this) {
            if (storageType == 3) {
                refreshList()
            }
        }
        viewModel.state.observe(this) {
            val deviceInfo = PlayerViewModel.currentDevice()
            // Any status other than 2 counts as offline.
            if (deviceInfo?.status != 2) {
                viewModel.showToast(R.string.text_device_offline)

                // Clearing progress notifies the observer above, which refreshes the list when
                // storage is 2.
                viewModel.progress.value = null
            }
        }
    }

    override fun initView() {
        // The default of -1 keeps selectTimeMs unset when the extra is absent.
        intent.extras?.let {
            selectTimeMs = it.getLong("select_time_ms", -1)
        }

        binding.viewPager.run {
            adapter = pagerAdapter
            canScroll = true
            showChangeAnim = false

            addOnPageChangeListener(pageChangeListener)

            // Removes itself on the first layout, so refreshList runs once after the pager has its
            // size and its current page.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)

                    refreshList()
                }
            })

            // With six tabs this keeps the other five pages alive, so cached fragments keep their
            // state.
            offscreenPageLimit = textIds.size - 1
        }

        binding.tabLayout.run {
            setupWithViewPager(binding.viewPager, true)
        }

        binding.btnLeft.setOnClickListener {
            handleBack()
        }

        binding.tvRight.setOnClickListener {
            getCurrentFragment()?.clearSelection()
        }

        // Opening the calendar would drop a selection, so it goes through confirmLeave like a tab
        // switch.
        binding.btnRight.setOnClickListener {
            val action: () -> Unit = {
                supportFragmentManager.beginTransaction().also { ft ->
                    binding.layoutCalendarBg.visibility = View.VISIBLE
                    ft.show(getCalendarFragment())

                    ft.commitAllowingStateLoss()
                }
            }

            if (!confirmLeave(action)) {
                action()
            }
        }

        // The dimmed background closes the calendar when tapped; dateListener and handleBack
        // trigger it by code.
        binding.layoutCalendarBg.setOnClickListener {
            supportFragmentManager.beginTransaction().also { ft ->
                binding.layoutCalendarBg.visibility = View.GONE
                ft.hide(getCalendarFragment())

                ft.commitAllowingStateLoss()
            }
        }

        binding.tvCloud.run {
            isSelected = storageType == 3
            setOnClickListener {
                switchStorage(3)
            }
        }
        binding.tvSd.run {
            isSelected = storageType == 2
            setOnClickListener {
                switchStorage(2)
            }
        }

        // The calendar is added once and starts hidden; the two click handlers above only toggle
        // it.
        supportFragmentManager.beginTransaction().also { ft ->
            ft.add(R.id.layout_calendar, getCalendarFragment())
            ft.hide(getCalendarFragment())

            ft.commitAllowingStateLoss()
        }

        // Walks the child views of each tab and turns off all-caps on any TextView among them.
        repeat(binding.tabLayout.tabCount) { position ->
            // 取消全部大写
            val tab = binding.tabLayout.getTabAt(position)
            val childCount = tab?.view?.childCount ?: 0
            repeat(childCount) { cIndex ->
                val tView = tab?.view?.getChildAt(cIndex)
                if (tView is TextView) {
                    tView.isAllCaps = false
                }
            }
        }

        // 控制TabLayout页面切换
        binding.tabLayout.setSelectPreListener { callback -> confirmLeave(callback) }
    }

    /**
     * Closes a showing tip so the popup window does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    /**
     * An API failure also closes the tip after the base handling.
     */
    override fun onApiError(apiError: ApiError) {
        super.onApiError(apiError)
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    /**
     * The back key is always consumed here, so handleBack decides between closing the calendar and
     * leaving.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    //-----------------------------------------------------------------------------------------------------------------
}
//=================================================================================================================
