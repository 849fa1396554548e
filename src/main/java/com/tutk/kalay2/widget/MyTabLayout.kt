package com.tutk.kalay2.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class MyTabLayout : TabLayout {

    //return true if being intercepted to be processed before calling the original tab selection function
    private var selectPreListener: ((() -> Unit) -> Boolean)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    )

    /**
     * The listener gets a callback that does the normal selection; returning true leaves selecting
     * to it, while false or no listener selects immediately.
     */
    override fun selectTab(tab: Tab?, select: Boolean) {
        val r = selectPreListener?.invoke {
            super.selectTab(tab, select)
        } ?: false
        if (r) return
        super.selectTab(tab, select)
    }

    fun setSelectPreListener(listener: (() -> Unit) -> Boolean) {
        selectPreListener = listener
    }
}
