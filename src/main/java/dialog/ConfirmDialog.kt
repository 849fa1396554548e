/*
 * Keeps the message resource in the fragment arguments, so a dialog rebuilt by the system still
 * shows it. The two buttons go to the listener given to setListener.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A yes/no question with the text [messageRes]; the answer goes to the listener. */
class ConfirmDialog(@StringRes messageRes: Int = 0) : DialogFragment() {
    interface ConfirmListener {
        fun onConfirm()

        fun onCancel()
    }

    /**
     * Not in the arguments: after the system rebuilds the dialog it is null until set again, and
     * the safe calls then make taps do nothing.
     */
    private var listener: ConfirmListener? = null

    init {
        arguments = Bundle().apply { putInt(KEY_MESSAGE, messageRes) }
    }

    fun setListener(listener: ConfirmListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getInt(KEY_MESSAGE))
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onCancel() }
            .create()

    private companion object {
        const val KEY_MESSAGE = "message"
    }
}
