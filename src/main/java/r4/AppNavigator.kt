package r4

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.event.PlayerActivity
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.activity.home.setting.DeviceSettingsActivity
import com.tutk.kalay2.activity.home.setting.fragment.RecordingSettingActivity
import com.tutk.kalay2.activity.home.setting.fragment.SDInfoActivity
import com.tutk.kalay2.activity.login.LoginActivity
import com.tutk.kalay2.activity.mine.HtmlWebActivity
import com.tutk.kalay2.activity.splash.UserNoteActivity
import com.tutk.kalay2.splash.UserRegionalActivity
import com.tutk.kalay2.splash.UserSelsecRegionalActivity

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
        "login" -> Intent(context, LoginActivity::class.java).putExtra("web_type", "login")
        "account_cancellation" -> intent(context, "activity.mine.AccountCancellationActivity")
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
        val intent = if (SpHelper.get("sp_agree_user_note", false)) Intent(context, UserRegionalActivity::class.java)
        else Intent(context, UserNoteActivity::class.java)
        start(context, intent)
    }

    fun startMain(activity: Activity, clickUdid: String?) {
        start(activity, Intent(activity, MainActivity::class.java).putExtra("click_udid", clickUdid))
    }

    /** The country picker; it answers request 114 with RESULT_OK once a region is saved. */
    fun openRegionList(activity: Activity) {
        activity.startActivityForResult(Intent(activity, UserSelsecRegionalActivity::class.java), 114)
    }

    /** A help or terms page by its key (see HtmlWebViewModel); [isLogin] when opened before login. */
    fun openWebPage(context: Context, type: String, isLogin: Boolean) {
        start(context, Intent(context, HtmlWebActivity::class.java)
            .putExtra("web_url_type", type)
            .putExtra("web_type_isLogin", isLogin))
    }

    /** Live view of the device [udid]: the player opens the device's connection first. */
    fun openDevice(activity: Activity, udid: String) {
        PlayerViewModel.initFromUdid(udid)
        start(activity, Intent(activity, PlayerActivity::class.java).putExtra("udid", udid))
    }

    /** The settings of the device being watched; it answers request 102. */
    fun openSettings(activity: Activity) {
        activity.startActivityForResult(Intent(activity, DeviceSettingsActivity::class.java), 102)
    }

    /** The recordings of the device being watched, from [startMillis] when given. */
    fun openDownload(activity: Activity, startMillis: Long?) {
        start(activity, intent(activity, "activity.event.DownloadActivity").putExtra("select_time_ms", startMillis ?: 0L))
    }

    /** Buying a cloud plan for the device [udid]. */
    fun openPlanPurchase(activity: Activity, udid: String) {
        start(activity, Intent(activity, com.tutk.kalay2.activity.cloud.contract.VsaasPaymentActivity::class.java).putExtra("udid", udid))
    }

    /** The SD card of the device being watched: its sizes and state, and formatting it. */
    fun navigateToSdCard(activity: Activity) {
        start(activity, Intent(activity, SDInfoActivity::class.java))
    }

    /** The SD recording mode of the device being watched. */
    fun navigateToRecording(activity: Activity) {
        start(activity, Intent(activity, RecordingSettingActivity::class.java))
    }

    /** One album or event recording ([info]); [dismissControl] hides the album's delete/save controls. */
    fun openPlayer(activity: Activity, info: com.tutk.kalay2.activity.mine.album.AlbumInfo, dismissControl: Boolean) {
        start(activity, intent(activity, "activity.mine.album.AlbumPlayActivity").putExtra("albuminfo", info)
            .putExtra("dismiss_control", dismissControl))
    }

    // cloud: the cloud plan screens
    /** The user's cloud plans. */
    fun openMySubscribe(activity: Activity) {
        start(activity, Intent(activity, com.tutk.kalay2.activity.cloud.MySubscribeActivity::class.java))
    }

    /** The plan [planPk]: its period, package and bound devices; it answers request 107 with RESULT_OK when it changed. */
    fun openPlan(activity: Activity, planPk: String) {
        activity.startActivityForResult(Intent(activity, com.tutk.kalay2.activity.cloud.contract.VsaasContractInfoActivity::class.java)
            .putExtra("plan_pk", planPk), 107)
    }

    /** Picking the device for a plan: [addType] 105 buys [mealId], 106 moves the plan [planPk], 111 redeems a coupon; answered on request [addType]. */
    fun openPayment(activity: Activity, addType: Int, planPk: String, mealId: String) {
        activity.startActivityForResult(Intent(activity, com.tutk.kalay2.activity.cloud.contract.VsaasContractBindActivity::class.java)
            .putExtra("add_type", addType).putExtra("plan_pk", planPk).putExtra("meal_id", mealId), addType)
    }

    /** The result page of a purchase ([payCoupon] false) or coupon redemption for the device [udid]. */
    fun openPayment(activity: Activity, udid: String, paySuccess: Boolean, payCoupon: Boolean) {
        start(activity, Intent(activity, com.tutk.kalay2.activity.cloud.PayResultActivity::class.java)
            .putExtra("udid", udid).putExtra("pay_success", paySuccess).putExtra("pay_coupon", payCoupon))
    }

    /** The order of the contract [planPk]. */
    fun openOrderDetails(activity: Activity, planPk: String) {
        start(activity, Intent(activity, com.tutk.kalay2.activity.cloud.contract.VsaasOrderDetailsActivity::class.java)
            .putExtra("plan_pk", planPk))
    }
}
