package i4

import android.app.Activity

/** Runs navigation blocks on the main thread once the app's start-up (init) is done. */
object ActivityRouter {
    private val pending = ArrayList<Pair<Activity, () -> Unit>>()
    private var ready = false

    fun init() {
        val waiting = synchronized(pending) {
            ready = true
            pending.toList().also { pending.clear() }
        }
        waiting.forEach { (activity, block) -> activity.runOnUiThread(block) }
    }

    fun runWhenReady(activity: Activity, block: () -> Unit) {
        synchronized(pending) {
            if (!ready) {
                pending.add(activity to block)
                return
            }
        }
        activity.runOnUiThread(block)
    }
}
