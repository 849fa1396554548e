package com.tutk.kalay2.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The cloud tab's banner area (an image carousel); the app puts no images in it. */
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
