// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle, on Google's Maven,
// not reachable here). Keeps the use cases bound per lifecycle owner, drops them when the owner is
// destroyed; a phone without a camera: nothing produces frames.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class ProcessCameraProvider private constructor() {
    private val bound = LinkedHashMap<LifecycleOwner, MutableList<UseCase>>()

    /** The use cases bound to [owner] until it is destroyed. */
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase) {
        val list = bound.getOrPut(owner) {
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) bound.remove(owner)
            })
            ArrayList()
        }
        list.addAll(useCases)
    }

    fun boundUseCases(owner: LifecycleOwner): List<UseCase> = bound[owner].orEmpty()

    fun unbindAll() = bound.clear()

    companion object {
        private val instance = ProcessCameraProvider()

        /** Already done: the provider needs no start-up here. */
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = object : ListenableFuture<ProcessCameraProvider> {
            override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
            override fun cancel(mayInterruptIfRunning: Boolean) = false
            override fun isCancelled() = false
            override fun isDone() = true
            override fun get() = instance
            override fun get(timeout: Long, unit: TimeUnit) = instance
        }
    }
}
