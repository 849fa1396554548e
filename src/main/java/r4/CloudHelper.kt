package r4

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Small screen helpers of the account pages. */
object CloudHelper {
    /** Closes the soft keyboard of [activity]'s focused view. */
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
