package com.tutk.kalay2.activity.mine

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.tutk.kalay2.activity.mine.shared.MySharedActivity
import com.tutk.kalay2.activity.mine.shared.OtherSharedActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.databinding.FragmentMineBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import r4.AppNavigator
import r4.SpHelper
import ui.BaseFragment

/**
 * The "mine" tab: the user's nickname and account (reloaded from the account service whenever the
 * tab starts), the cache size with its clear row, log out, and a row for each of the mine pages.
 */
class MineFragment : BaseFragment<FragmentMineBinding, MineViewModel>() {

    override fun observeViewModel() {
        viewModel.cacheSizeData.observe(viewLifecycleOwner) { mViewBinding.tvCacheSize.text = it }
        viewModel.apiState.loginLiveData.observe(viewLifecycleOwner) { showUser() }
    }

    override fun initView() = showUser()

    override fun setupViews() {
        // Deleting files may take a while: off the main thread; the new size is posted back.
        mViewBinding.layoutClearCache.setOnClickListener {
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.clearCache() }
        }
        mViewBinding.tvLogOut.setOnClickListener { KalayApplication.exitApp(true) }
        // The mine pages that nothing else starts: one row each.
        mViewBinding.tvChangePassword.setOnClickListener { open(AccountChangePassWordActivity::class.java) }
        mViewBinding.tvAccountCancellation.setOnClickListener {
            AppNavigator.openWebPage(requireActivity(), "account_cancellation", false)
        }
        mViewBinding.tvMyShared.setOnClickListener { open(MySharedActivity::class.java) }
        mViewBinding.tvOtherShared.setOnClickListener { open(OtherSharedActivity::class.java) }
        mViewBinding.tvFeedback.setOnClickListener { open(FeedbackActivity::class.java) }
        mViewBinding.tvAbout.setOnClickListener { open(AboutActivity::class.java) }
        mViewBinding.tvPushSettings.setOnClickListener { open(PushSettingsActivity::class.java) }
        mViewBinding.tvSyncDevice.setOnClickListener { open(SyncDeviceActivity::class.java) }
        mViewBinding.tvAlbum.setOnClickListener { open(com.tutk.kalay2.activity.mine.album.AlbumActivity::class.java) }
    }

    private fun open(page: Class<*>) = startActivity(Intent(requireContext(), page))

    private fun showUser() {
        mViewBinding.tvNickname.text = SpHelper.get("sp_user_nickname", "")
        mViewBinding.tvAccount.text = SpHelper.get("sp_user_account", "")
    }
}
