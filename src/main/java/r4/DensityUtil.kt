package r4

import android.content.res.Resources

/** Screen sizes and dp to px, from the system display metrics. */
object DensityUtil {
    private val metrics get() = Resources.getSystem().displayMetrics

    fun dp2px(dp: Float): Float = dp * metrics.density

    fun dpToPx(dp: Float): Float = dp2px(dp)

    fun screenWidth(): Int = metrics.widthPixels

    fun screenHeight(): Int = metrics.heightPixels
}
