package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import m4.DialogListener

/** A one-button message ([DialogInfo]) asked for by a view model. */
data class DialogInfo(val title: String?, val message: String, val buttonText: String)

/** A two-button question ([AlertInfo]) asked for by a view model. */
data class AlertInfo(
    val title: String?,
    val message: String,
    val confirmText: String,
    val cancelText: String,
    val listener: DialogListener? = null,
)

/** Builds and shows the app's plain message dialogs. */
class DialogBuilder(private val context: Context) {
    private var title: String? = null
    private var listener: DialogListener? = null

    fun setTitle(title: String?) {
        this.title = title
    }

    /** Gets the button taps (confirm, cancel) and the dismissal of the next dialog shown. */
    fun setListener(listener: DialogListener?) {
        this.listener = listener
    }

    fun showMessage(message: String, buttonText: String): AlertDialog =
        builder(message).setPositiveButton(buttonText) { _, _ -> listener?.onConfirm() }.show()

    fun show(message: String, confirmText: String, cancelText: String): AlertDialog =
        builder(message).setPositiveButton(confirmText) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(cancelText) { _, _ -> listener?.onCancel() }.show()

    private fun builder(message: String) = AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setOnDismissListener { listener?.onDismiss() }
}
