package util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.tutk.kalay2.base.BaseActivity

object CloudHelper {
    /** Hides the soft keyboard of [activity]'s focused window. */
    fun hideSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboard(activity: Activity) = hideSoftInput(activity)

    /** Shows the screen's loading overlay while a cloud request runs. */
    fun showLoading(activity: Activity) {
        (activity as? BaseActivity<*, *>)?.viewModel?.setLoading(true)
    }
}
