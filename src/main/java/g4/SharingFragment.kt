/*
 * Reads the device id from the hosting activity's intent on each access, empty when absent. It
 * shows the device's name, or the id itself when DeviceManager has no such device. The share
 * button sends the device to the trimmed account with both share types on, and reports the outcome
 * through the SharedActivity view model's events.
 */
package g4

import com.tutk.kalay2.activity.mine.shared.DeviceSharedViewModel
import com.tutk.kalay2.activity.share.SharedActivity
import com.tutk.kalay2.activity.share.SharedStartViewModel
import com.tutk.kalay2.databinding.FragmentSharingBinding
import l4.DeviceManager
import ui.BaseFragment
import util.ClickGuard

/** Start sharing: the device of SharedActivity's "udid" goes to the account typed here (live view and cloud). */
class SharingFragment : BaseFragment<FragmentSharingBinding, SharedStartViewModel>() {
    private val udid: String get() = requireActivity().intent.getStringExtra("udid").orEmpty()

    override fun initView() {
        binding.tvDevice.text = DeviceManager.getDevice(udid)?.name ?: udid
        binding.btnShare.setOnClickListener {
            val account = binding.editAccount.text.toString().trim()
            // Fast repeat taps and an empty account send nothing.
            if (ClickGuard.isFastClick(it) || account.isEmpty()) return@setOnClickListener
            val host = (requireActivity() as SharedActivity).viewModel
            host.setLoading(true)
            viewModel.repository.shareDevice(udid, account, DeviceSharedViewModel.getSharedType(true, true)) { ok ->
                host.setLoading(false)
                if (ok) host.shareSuccessEvent.value = account else host.shareFailureEvent.value = account
            }
        }
    }
}
