/*
 * Shows SD card capacity and state and lets the user format the card, driven by two LiveData
 * streams from SDInfoViewModel. The bundle observer decides which of the size rows, the format row
 * and the state message are visible from the keys totalSize, freeSize and state. The format-state
 * observer maps codes 3, 0, 1 and 2 to loading, a result text and an icon. Tapping format opens a
 * ConfirmDialog; confirming calls formatSdCard, whose progress comes back through the format-state
 * LiveData.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.view.View
import androidx.core.content.ContextCompat
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.FragmentSettingSdInformetionBinding
import com.tutk.kalay2.widget.ActionbarLayout
import com.tutk.kalay2.widget.LoadingLayout
import dialog.ConfirmDialog
import util.ClickGuard

class SDInfoActivity :
    BaseActivity<FragmentSettingSdInformetionBinding, SDInfoViewModel>() {

    /**
     * Created on the first format tap and reused on later taps.
     */
    private var formatdDevice: ConfirmDialog? = null

    override fun initActionbar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(getString(R.string.title_sdcard_infomation))
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { v: View -> this.onBackClick(v) }
    }

    override fun getLoadingLayout(): LoadingLayout {
        return mViewBinding.loadingLayout
    }

    override fun initListeners() {
        mViewBinding.layoutSdFormat.setOnClickListener { v: View -> this.onFormatClick(v) }
    }

    override fun observeViewModel() {
        mViewModel.getSdInfoLiveData()
            .observe(this) { bundle ->
                val hasTotal = bundle.containsKey("totalSize")
                val hasState = bundle.containsKey("state")
                // A missing state reads as 0, which only picks tvSdState's text and icon; that
                // view stays hidden when totalSize is present and state is absent.
                val state = bundle.getInt("state", 0)
                mViewBinding.textAllSpace.setText(
                    bundle.getString("totalSize", "")
                )
                mViewBinding.textAvailableSpace.setText(
                    bundle.getString("freeSize", "")
                )
                // Size rows show only with totalSize and a state that is absent or 2; a bundle
                // with totalSize and state 1 hides them and shows tvSdState.
                mViewBinding.layoutTotal.setVisibility(
                    if (!hasTotal || (hasState && state != 2)) View.GONE else View.VISIBLE
                )
                mViewBinding.layoutFree.setVisibility(
                    if (!hasTotal || (hasState && state != 2)) View.GONE else View.VISIBLE
                )
                // The format row is hidden only without totalSize or for state 1, so state 0 with
                // totalSize keeps formatting available while sizes are hidden.
                mViewBinding.layoutSdFormat.setVisibility(
                    if (!hasTotal || (hasState && state == 1)) View.GONE else View.VISIBLE
                )
                // Copies the format row's visibility, so it must run after that row is set.
                mViewBinding.tvFormatNote.setVisibility(
                    mViewBinding.layoutSdFormat.getVisibility()
                )
                mViewBinding.tvSdState.setVisibility(
                    if (!hasTotal || (hasState && state != 2)) View.VISIBLE else View.GONE
                )
                // Only state 0 gets the error text and icon; any other value, including 1, uses
                // the no-card text and icon.
                mViewBinding.tvSdState.setText(if (state == 0) getString(R.string.text_sdcard_error) else getString(
                    R.string.text_no_sdcard
                ))
                mViewBinding.tvSdState.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(
                        this,
                        if (state == 0) R.mipmap.ic_set_error_sdcard else R.mipmap.ic_set_nosdcard
                    ),
                    null,
                    null
                )
            }
        mViewModel.getFormatStateLiveData().observe(
            this
        ) { state: Int? ->
            when (state) {
                3 -> {
                    mViewModel.showLoading(true)
                    mViewBinding.textResult.setText(getString(R.string.text_formatting))
                    mViewBinding.textResult.setVisibility(View.VISIBLE)
                    // INVISIBLE rather than GONE keeps the image's space in the layout while no
                    // icon is shown.
                    mViewBinding.imageResult.setVisibility(View.INVISIBLE)
                    // Hides the card state message while formatting is in progress.
                    mViewBinding.tvSdState.setVisibility(View.GONE)
                }

                0 -> {
                    mViewModel.showLoading(false)
                    mViewBinding.textResult.setVisibility(View.GONE)
                    mViewBinding.imageResult.setVisibility(View.INVISIBLE)
                }

                1 -> {
                    mViewModel.showLoading(false)
                    mViewBinding.textResult.setText(getString(R.string.toast_format_sdcard_failed))
                    mViewBinding.textResult.setVisibility(View.VISIBLE)
                    mViewBinding.imageResult.setImageDrawable(
                        ContextCompat.getDrawable(this, R.mipmap.ic_pop_warning)
                    )
                    mViewBinding.imageResult.setVisibility(View.VISIBLE)
                }

                2 -> {
                    mViewModel.showLoading(false)
                    mViewBinding.textResult.setText(getString(R.string.toast_setting_successed))
                    mViewBinding.textResult.setVisibility(View.VISIBLE)
                    mViewBinding.imageResult.setImageDrawable(
                        ContextCompat.getDrawable(this, R.mipmap.btn_check)
                    )
                    mViewBinding.imageResult.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    private fun onBackClick(v: View) {
        // ClickGuard drops repeated fast taps so finish runs once.
        if (ClickGuard.isFastClick(v)) return
        finish()
    }

    private fun onFormatClick(v: View) {
        // Guards against opening the dialog twice from a double tap.
        if (ClickGuard.isFastClick(v)) return
        if (formatdDevice == null) {
            formatdDevice = ConfirmDialog(R.string.text_format_sdcard)
            formatdDevice!!.setListener(FormatConfirmListener(this))
        }
        formatdDevice!!.show(supportFragmentManager, "")
    }

    /**
     * Holds the activity explicitly to reach its view model; cancelling takes no action, so
     * nothing is sent to the device.
     */
    private class FormatConfirmListener(private val activity: SDInfoActivity) :
        ConfirmDialog.ConfirmListener {
        override fun onConfirm() {
            activity.mViewModel.formatSdCard()
        }

        override fun onCancel() {
        }
    }
}
