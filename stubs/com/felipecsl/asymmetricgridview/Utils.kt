// Stand-in for the AsymmetricGridView library: its size helper.
package com.felipecsl.asymmetricgridview

import android.content.Context

object Utils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
