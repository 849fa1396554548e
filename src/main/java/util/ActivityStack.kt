package util

import android.app.Activity
import java.lang.ref.WeakReference

/** The screens built on BaseActivity, newest last; destroyed ones drop out. */
object ActivityStack {
    private val screens = ArrayList<WeakReference<Activity>>()

    fun push(activity: Activity) {
        synchronized(screens) {
            screens.removeAll { it.get()?.isDestroyed != false }
            screens.add(WeakReference(activity))
        }
    }
}
