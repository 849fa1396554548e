/*
 * Inflates the action bar layout into this ConstraintLayout as its own children when constructed,
 * and exposes the generated binding read-only through bind so callers can reach its views.
 */
package com.tutk.kalay2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tutk.kalay2.databinding.LayoutActionbarBinding

class ActionbarLayout
@JvmOverloads
constructor(context: Context, attrs : AttributeSet? = null) : ConstraintLayout(context, attrs){

    private val binding: LayoutActionbarBinding = LayoutActionbarBinding.inflate(LayoutInflater.from(context), this, true)

    val bind: LayoutActionbarBinding
        get() = binding
}
