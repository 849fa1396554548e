/*
 * Builds a title-less dialog from dialog_common and reuses it in two shapes: setContent shows
 * title, content and a lone confirm button, while setMessage hides the title and shows both
 * buttons. Each setter sets the visibility of every part it toggles and then shows the dialog, so
 * one instance can switch shape between calls. Button taps report to listener and dismiss; the
 * stop that follows reports onDismiss.
 */
package m4

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import com.tutk.kalay.R

/** The app's message dialog: one-button notice ([setContent]) or two-button question ([setMessage]); each shows the dialog. */
class CommonDialog(context: Context) : Dialog(context) {
    /**
     * Read at tap time, so it can be set or replaced after construction; when null, a tap only
     * dismisses.
     */
    var listener: DialogListener? = null

    private val titleView: TextView
    private val contentView: TextView
    private val cancelButton: Button
    private val confirmButton: Button

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = layoutInflater.inflate(R.layout.dialog_common, null)
        setContentView(root)
        titleView = ViewCompat.requireViewById(root, R.id.tv_dialog_title)
        contentView = ViewCompat.requireViewById(root, R.id.tv_dialog_content)
        cancelButton = ViewCompat.requireViewById(root, R.id.btn_dialog_cancel)
        confirmButton = ViewCompat.requireViewById(root, R.id.btn_dialog_confirm)
        cancelButton.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        confirmButton.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }

    /** A notice: [title], [content] and one [button] that confirms. */
    fun setContent(@StringRes title: Int, @StringRes content: Int, @StringRes button: Int) {
        titleView.setText(title)
        titleView.visibility = View.VISIBLE
        contentView.setText(content)
        cancelButton.visibility = View.GONE
        confirmButton.setText(button)
        show()
    }

    /** A question: [message], a [cancel] button and a [confirm] button. */
    fun setMessage(@StringRes message: Int, @StringRes cancel: Int, @StringRes confirm: Int) {
        titleView.visibility = View.GONE
        contentView.setText(message)
        cancelButton.visibility = View.VISIBLE
        cancelButton.setText(cancel)
        confirmButton.setText(confirm)
        show()
    }

    /**
     * Runs whenever the dialog stops, so onDismiss follows onConfirm or onCancel after a tap and
     * also fires when the dialog closes any other way.
     */
    override fun onStop() {
        super.onStop()
        listener?.onDismiss()
    }
}
