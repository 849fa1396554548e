package r4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.splash.UserNoteActivity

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
        "account_cancellation" -> intent(context, "activity.mine.AccountCancellationActivity")
        else -> throw IllegalArgumentException("unknown route $route")
    }

    fun navigate(context: Context, route: String, clearTask: Boolean) {
        start(context, routeIntent(context, route), clearTask)
    }

    fun navigateTo(activity: Activity, route: String) {
        start(activity, routeIntent(activity, route))
    }

    fun navigateToLogin(activity: Activity) = navigateTo(activity, "login")

    /** First run: the user note (consent) until it is agreed, then the region screen. */
    fun startGuidePage(context: Context) {
        val intent = if (SpHelper.get("sp_agree_user_note", false)) intent(context, "splash.UserRegionalActivity")
        else Intent(context, UserNoteActivity::class.java)
        start(context, intent)
    }

    fun startMain(activity: Activity, clickUdid: String?) {
        start(activity, Intent(activity, MainActivity::class.java).putExtra("click_udid", clickUdid))
    }

    /** The country picker; it answers request 114 with RESULT_OK once a region is saved. */
    fun openRegionList(activity: Activity) {
        activity.startActivityForResult(intent(activity, "splash.UserSelsecRegionalActivity"), 114)
    }

    /** A help or terms page by its key (see HtmlWebViewModel); [isLogin] when opened before login. */
    fun openWebPage(context: Context, type: String, isLogin: Boolean) {
        start(context, webIntent(context, type, isLogin))
    }

    /** One FAQ answer: the page [type] at the question [nameId] (a string resource id). */
    fun openQuestionDetail(activity: Activity, type: String, isLogin: Boolean, nameId: Int) {
        start(activity, webIntent(activity, type, isLogin).putExtra("web_type_name_ids", nameId))
    }

    private fun webIntent(context: Context, type: String, isLogin: Boolean) =
        intent(context, "activity.mine.HtmlWebActivity")
            .putExtra("web_url_type", type)
            .putExtra("web_type_isLogin", isLogin)

    fun openNormalQuestion(activity: Activity) {
        start(activity, intent(activity, "activity.mine.NormalQuestionActivity"))
    }

    /** A FAQ category: [title] and its questions as string resource ids. */
    fun openQuestionList(activity: Activity, title: String, questions: ArrayList<Int>) {
        start(activity, intent(activity, "activity.mine.NormalQuestion2Activity")
            .putExtra("title", title)
            .putIntegerArrayListExtra("list", questions))
    }

    /** Live view of the device [udid]. */
    fun openDevice(activity: Activity, udid: String) {
        start(activity, intent(activity, "activity.event.PlayerActivity").putExtra("udid", udid))
    }

    /** One album or event item ([albumInfo]); [dismissControl] hides the delete/download bar. */
    fun openPlayer(activity: Activity, albumInfo: Parcelable, dismissControl: Boolean) {
        start(activity, intent(activity, "activity.mine.album.AlbumPlayActivity")
            .putExtra("albuminfo", albumInfo)
            .putExtra("dismiss_control", dismissControl))
    }

    /** Recordings from [startMillis] (null: the newest day). */
    fun openDownload(activity: Activity, startMillis: Long?) {
        val intent = intent(activity, "activity.event.DownloadActivity")
        startMillis?.let { intent.putExtra("select_time_ms", it) }
        start(activity, intent)
    }

    fun navigateToSdCard(activity: Activity) {
        start(activity, intent(activity, "activity.home.setting.fragment.SDInfoActivity"))
    }

    /** The pairing-method list for a device type; answers request 101. */
    fun startChoosePairingMode(activity: Activity, addTypes: IntArray, deviceType: Int, certKey: String) {
        activity.startActivityForResult(intent(activity, "activity.home.add.SelectDeviceActivity")
            .putExtra("device_addTypes", addTypes)
            .putExtra("device_type", deviceType)
            .putExtra("cert_key", certKey), 101)
    }

    fun startPairing(activity: Activity, deviceType: Int, mode: Int, certKey: String) =
        startAddDevice(activity, deviceType, mode, certKey)

    fun startQrCodePairing(activity: Activity, deviceType: Int, mode: Int, certKey: String) =
        startAddDevice(activity, deviceType, mode, certKey)

    fun startAddConnectedDevice(activity: Activity, deviceType: Int, mode: Int, certKey: String) =
        startAddDevice(activity, deviceType, mode, certKey)

    /** The add-device wizard in pairing [mode]; answers request 101 with RESULT_OK once added. */
    fun startAddDevice(activity: Activity, deviceType: Int, mode: Int, certKey: String) {
        activity.startActivityForResult(intent(activity, "activity.home.add.AddDeviceActivity")
            .putExtra("device_type", deviceType)
            .putExtra("add_type", mode)
            .putExtra("cert_key", certKey), 101)
    }

    /** A subscribed plan's details. */
    fun openPlan(activity: Activity, planPk: String) {
        start(activity, intent(activity, "activity.cloud.contract.VsaasContractInfoActivity").putExtra("plan_pk", planPk))
    }

    /** The result page of a purchase or coupon for device [udid]. */
    fun openPayment(activity: Activity, udid: String, paySuccess: Boolean, payCoupon: Boolean) {
        start(activity, intent(activity, "activity.cloud.PayResultActivity")
            .putExtra("udid", udid)
            .putExtra("pay_success", paySuccess)
            .putExtra("pay_coupon", payCoupon))
    }

    /** Device choice for plan [planPk] / package [mealId] in flow [addType] (105 buy, 106 rebind, 111 coupon), as request [addType]. */
    fun openPayment(activity: Activity, addType: Int, planPk: String, mealId: String) {
        activity.startActivityForResult(intent(activity, "activity.cloud.contract.VsaasContractBindActivity")
            .putExtra("add_type", addType)
            .putExtra("plan_pk", planPk)
            .putExtra("meal_id", mealId), addType)
    }

    fun openOrderDetails(activity: Activity, planPk: String) {
        start(activity, intent(activity, "activity.cloud.contract.VsaasOrderDetailsActivity").putExtra("plan_pk", planPk))
    }
}
