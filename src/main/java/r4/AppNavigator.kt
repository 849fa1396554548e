package r4

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The app's routes: every screen change that the code asks for by name lands here. */
object AppNavigator {
    private const val PACKAGE = "com.tutk.kalay2"

    private fun intent(context: Context, className: String) = Intent().setClassName(context, "$PACKAGE.$className")

    private fun start(context: Context, intent: Intent, clearTask: Boolean = false) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    private fun routeIntent(context: Context, route: String): Intent = when (route) {
        "login" -> intent(context, "activity.login.LoginActivity").putExtra("web_type", "login")
        else -> throw IllegalArgumentException("unknown route $route")
    }

    fun navigate(context: Context, route: String, clearTask: Boolean) {
        start(context, routeIntent(context, route), clearTask)
    }

    fun navigateTo(activity: Activity, route: String) {
        start(activity, routeIntent(activity, route))
    }

    /** First run: the user note (consent) until it is agreed, then the region screen. */
    fun startGuidePage(context: Context) {
        val target = if (SpHelper.get("sp_agree_user_note", false)) "splash.UserRegionalActivity"
        else "activity.splash.UserNoteActivity"
        start(context, intent(context, target))
    }

    fun startMain(activity: Activity, clickUdid: String?) {
        start(activity, intent(activity, "activity.MainActivity").putExtra("click_udid", clickUdid))
    }
}
