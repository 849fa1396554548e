/*
 * Runs a sharing flow inside one container view. initView places a SharingFragment there, and the
 * view model's success and failure events stack a ResultFragment on top while hiding the fragment
 * added last. Closing goes through the closeEvent observer, which finishes the activity. The
 * toolbar back button and the hardware back key both lead to handleBackPress, which closes from a
 * shown result, pops one back-stack entry, or finishes.
 */
package com.tutk.kalay2.activity.share

import android.view.KeyEvent
import android.view.View
import com.tutk.kalay.R
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.databinding.ActivitySharedBinding
import com.tutk.kalay2.widget.ActionbarLayout
import g4.ResultFragment
import g4.SharingFragment

class SharedActivity : BaseActivity<ActivitySharedBinding, SharedViewModel>() {
    /**
     * Read lazily from the launching intent's udid extra; it becomes an empty string when the
     * extras or the key are absent.
     */
    private val udid: String by lazy { intent.extras?.getString("udid", "") ?: "" }
    private val sharingFragmentProvider: SharingFragment by lazy { SharingFragment() }
    /**
     * Points to the most recently added ResultFragment and is replaced on each success or failure
     * event.
     */
    private var resultFragment: ResultFragment? = null

    override fun setupActionBar(actionbar: ActionbarLayout) = actionbar.bind.run {
        tvTitle.setText(R.string.title_start_sharing)
        btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        btnLeft.setOnClickListener { onBackButtonClicked(it) }
    }

    override fun initView() {
        val transaction = supportFragmentManager.beginTransaction()
        // Not added to the back stack, so a back press on this first screen finds no entry to pop
        // and finishes instead.
        transaction.add(binding.layoutResult.id, sharingFragmentProvider)
        transaction.commit()
    }

    override fun observeViewModel() {
        viewModel.closeEvent.observe(this) { onFinishRequested(it) }
        viewModel.shareSuccessEvent.observe(this) { onShowResultSuccess(it) }
        viewModel.shareFailureEvent.observe(this) { onShowResultFailure(it) }
    }

    private fun onBackButtonClicked(it: View) {
        handleBackPress()
    }

    private fun onFinishRequested(it: String) {
        finish()
    }

    /**
     * For example, after initView the fragments list is [SharingFragment]; this adds
     * ResultFragment(true), hides SharingFragment and leaves one back-stack entry, so popping
     * later shows SharingFragment again.
     */
    private fun onShowResultSuccess(it: String) {
        val transaction = supportFragmentManager.beginTransaction()
        resultFragment = ResultFragment(true)
        transaction.add(binding.layoutResult.id, resultFragment!!)
        transaction.addToBackStack(null)
        // The fragments list is read before commit, so its last entry is still the fragment on
        // screen and not the one being added.
        val fragments = supportFragmentManager.fragments
        if (fragments.size > 0) {
            transaction.hide(fragments[fragments.size - 1])
        }
        transaction.commit()
    }

    /**
     * Same stacking as onShowResultSuccess, but the ResultFragment is built with false.
     */
    private fun onShowResultFailure(it: String) {
        val transaction = supportFragmentManager.beginTransaction()
        resultFragment = ResultFragment(false)
        transaction.add(binding.layoutResult.id, resultFragment!!)
        transaction.addToBackStack(null)
        val fragments = supportFragmentManager.fragments
        if (fragments.size > 0) {
            transaction.hide(fragments[fragments.size - 1])
        }
        transaction.commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress()
            // Returning before super.onKeyDown keeps the default back handling from also running.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Checks only the last fragment. A ResultFragment that reports a shown result ends the flow,
     * any back-stack entry is popped first, and with neither the activity finishes.
     */
    private fun handleBackPress() {
        setBackButtonVisible(true)
        val fragments = supportFragmentManager.fragments
        if (fragments.size > 0) {
            val fragment = fragments[fragments.size - 1]
            if (fragment is ResultFragment && fragment.isShowingResult()) {
                // Closes through the observer registered in observeViewModel, not by calling
                // finish here.
                viewModel.closeEvent.value = null
                return
            }
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
                return
            }
        }
        finish()
    }

    private fun setBackButtonVisible(visible: Boolean) {
        binding.layoutActionbar.bind.btnLeft.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
