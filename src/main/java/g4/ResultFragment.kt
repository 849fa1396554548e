package g4

import androidx.core.os.bundleOf
import com.tutk.kalay.R
import com.tutk.kalay2.activity.share.SharedActivity
import com.tutk.kalay2.activity.share.SharedResultViewModel
import com.tutk.kalay2.databinding.FragmentSharedResultBinding
import ui.BaseFragment

/** The outcome of a sharing: on success the page closes after a five-second countdown (or on done). */
class ResultFragment() : BaseFragment<FragmentSharedResultBinding, SharedResultViewModel>() {
    constructor(success: Boolean) : this() { arguments = bundleOf("success" to success) }

    /** Kept in the arguments, so the page that the system rebuilds (after a rotation) shows the same outcome. */
    private val success: Boolean get() = arguments?.getBoolean("success") == true

    /** True while this page shows a success: back then ends the flow instead of going back to the form. */
    fun isShowingResult(): Boolean = success && isVisible

    override fun observeViewModel() {
        viewModel.tickLiveData.observe(viewLifecycleOwner) { if (success) binding.tvTick.text = it }
        viewModel.doneLiveData.observe(viewLifecycleOwner) { if (success) close() }
    }

    override fun initView() {
        binding.tvResult.setText(if (success) R.string.text_share_success else R.string.text_share_failed)
        binding.btnDone.setOnClickListener { if (success) close() else parentFragmentManager.popBackStack() }
    }

    private fun close() {
        (requireActivity() as SharedActivity).viewModel.closeEvent.value = ""
    }
}
