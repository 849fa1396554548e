package s4

import android.app.Activity
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A one-line tip over the recording list ("long press to ..."); [setContent] fills and sizes it. */
class LongPressTipPopup(activity: Activity) : PopupWindow(activity) {
    private val text = TextView(activity).apply { setPadding(16, 0, 16, 0) }

    init {
        contentView = text
    }

    /** [bg] behind [textRes], [width] x [height] px; [onClose] runs when the tip is dismissed. */
    fun setContent(@DrawableRes bg: Int, @StringRes textRes: Int, focusable: Boolean, width: Int, height: Int, onClose: () -> Unit) {
        text.setBackgroundResource(bg)
        text.setText(textRes)
        isFocusable = focusable
        this.width = width
        this.height = height
        setOnDismissListener { onClose() }
    }

    fun setText(@StringRes textRes: Int) = text.setText(textRes)
}
