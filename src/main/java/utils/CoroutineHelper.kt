package utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Runs UI work in a coroutine on the main thread while its owner is alive. */
object CoroutineHelper {
    private val mainScope = MainScope()

    fun getMainScope(): CoroutineScope = mainScope

    /** Runs [onMain] on the main thread in [scope], unless [owner] is destroyed by then. */
    fun launch(scope: CoroutineScope, owner: LifecycleOwner, onMain: suspend () -> Unit): Job =
        scope.launch(Dispatchers.Main) {
            if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) onMain()
        }
}
