package util

import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Creates a screen's binding and view model from their classes. */
object ReflectionFactory {
    /** Calls the binding class's static inflate(LayoutInflater). */
    fun <VB> inflateBinding(cls: Class<VB>, inflater: LayoutInflater): VB =
        cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater).let(cls::cast)

    fun <VM : ViewModel> createViewModel(cls: Class<VM>, owner: ViewModelStoreOwner): VM =
        ViewModelProvider(owner)[cls]
}
