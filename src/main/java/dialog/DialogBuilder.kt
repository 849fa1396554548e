package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A one-button message ([DialogInfo]) asked for by a view model. */
data class DialogInfo(val title: String?, val message: String, val buttonText: String)

/** A two-button question ([AlertInfo]) asked for by a view model. */
data class AlertInfo(val title: String?, val message: String, val confirmText: String, val cancelText: String)

/** Builds and shows the app's plain message dialogs. */
class DialogBuilder(private val context: Context) {
    private var title: String? = null

    fun setTitle(title: String?) {
        this.title = title
    }

    fun showMessage(message: String, buttonText: String): AlertDialog =
        builder(message).setPositiveButton(buttonText, null).show()

    fun show(message: String, confirmText: String, cancelText: String): AlertDialog =
        builder(message).setPositiveButton(confirmText, null).setNegativeButton(cancelText, null).show()

    private fun builder(message: String) = AlertDialog.Builder(context).setTitle(title).setMessage(message)
}
