package util

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.tutk.kalay2.base.KalayApplication

/** The screens draw under a transparent status bar; statusBarHeight is the padding that keeps content below it. */
object StatusBarConfig {
    val statusBarHeight: Int
        get() {
            val res = KalayApplication.application.resources
            val id = res.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else (24 * res.displayMetrics.density).toInt()
        }

    /** Transparent status bar over the content; [darkIcons] for light screens. */
    @Suppress("DEPRECATION")
    fun apply(activity: Activity, darkIcons: Boolean) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (darkIcons) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }
}
