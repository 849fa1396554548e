package util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object CloudHelper {
    /** Hides the soft keyboard of [activity]'s focused window. */
    fun hideSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
