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

    // mine: the feedback page's scanner (request 117, answers "udid") and its "submitted" page.
    fun startScan(activity: Activity) {
        activity.startActivityForResult(android.content.Intent(activity,
            com.tutk.kalay2.activity.mine.FeedbackQrCodeActivity::class.java), 117)
    }

    fun startFeedbackResult(activity: Activity) {
        activity.startActivityForResult(android.content.Intent(activity,
            com.tutk.kalay2.activity.mine.FeedbackSuActivity::class.java), 118)
    }
}
