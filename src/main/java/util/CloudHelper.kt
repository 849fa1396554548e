package util

import android.app.Activity
import com.tutk.kalay2.base.BaseActivity

object CloudHelper {
    /** Shows the screen's loading overlay while a cloud request runs. */
    fun showLoading(activity: Activity) {
        (activity as? BaseActivity<*, *>)?.viewModel?.setLoading(true)
    }
}
