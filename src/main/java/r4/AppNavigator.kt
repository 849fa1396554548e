package r4

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.event.DownloadActivity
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


    private fun start(context: Context, intent: Intent, clearTask: Boolean = false) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    private fun routeIntent(context: Context, route: String): Intent = when (route) {
        "login" -> Intent(context, LoginActivity::class.java).putExtra("web_type", "login")
        "account_cancellation" -> Intent(context, com.tutk.kalay2.activity.mine.AccountCancellationActivity::class.java)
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
        start(activity, Intent(activity, DownloadActivity::class.java).putExtra("select_time_ms", startMillis ?: 0L))
    }

    /** Buying a cloud plan for the device [udid]: the cloud tab's packages, then the payment of the chosen one for it. */
    fun openPlanPurchase(activity: Activity, udid: String) {
        start(activity, Intent(activity, MainActivity::class.java).putExtra("buy_udid", udid))
    }

    /** The SD card of the device being watched: its sizes and state, and formatting it. */
    fun navigateToSdCard(activity: Activity) {
        start(activity, Intent(activity, SDInfoActivity::class.java))
    }

    /** The SD recording mode of the device being watched. */
    fun navigateToRecording(activity: Activity) {
        start(activity, Intent(activity, RecordingSettingActivity::class.java))
    }

    /** recordings: one album item ([info]) on its own screen; [dismissControl] hides its delete/save bar. */
    fun openPlayer(activity: Activity, info: com.tutk.kalay2.activity.mine.album.AlbumInfo, dismissControl: Boolean) {
        start(activity, Intent(activity, com.tutk.kalay2.activity.mine.album.AlbumPlayActivity::class.java)
            .putExtra("albuminfo", info).putExtra("dismiss_control", dismissControl))
    }

    // add device: the add flow. Each screen answers request 101 with RESULT_OK once a device was added.
    /** The certified models to choose the new device from. */
    fun openAddDevice(activity: Activity) {
        activity.startActivityForResult(Intent(activity, com.tutk.kalay2.activity.home.add.AddDeviceByProfileActivity::class.java), 101)
    }

    /** The pairing methods of a model ([deviceType], [certKey]) to choose from: [addTypes] in the catalogue's numbers (see startPairing). */
    fun startChoosePairingMode(activity: Activity, addTypes: IntArray, deviceType: Int, certKey: String) {
        activity.startActivityForResult(Intent(activity, com.tutk.kalay2.activity.home.add.SelectDeviceActivity::class.java)
            .putExtra("device_addTypes", addTypes.map { intArrayOf(3, 2, 0)[it] }.toIntArray()).putExtra("device_type", deviceType).putExtra("cert_key", certKey), 101)
    }

    /** The add wizard in the flow's method [mode] (0 smart config, 1 connected network, 2 QR code, 3 AP). */
    fun startAddDevice(activity: Activity, deviceType: Int, mode: Int, certKey: String) {
        activity.startActivityForResult(Intent(activity, com.tutk.kalay2.activity.home.add.AddDeviceActivity::class.java)
            .putExtra("add_type", mode).putExtra("device_type", deviceType).putExtra("cert_key", certKey), 101)
    }

    fun startAddConnectedDevice(activity: Activity, deviceType: Int, mode: Int, certKey: String) =
        startAddDevice(activity, deviceType, mode, certKey)

    /** The catalogue's profile modes (0 ap, 1 qrcode, 2 iris) in the flow's numbers (AP 3, QR code 2, smart config 0). */
    fun startPairing(activity: Activity, deviceType: Int, mode: Int, certKey: String) =
        startAddDevice(activity, deviceType, intArrayOf(3, 2, 0)[mode], certKey)

    fun startQrCodePairing(activity: Activity, deviceType: Int, mode: Int, certKey: String) =
        startPairing(activity, deviceType, mode, certKey)

    /** Help for a device whose password is not known. */
    fun openForgetDevicePassword(activity: Activity) {
        start(activity, Intent(activity, com.tutk.kalay2.activity.home.add.ForgetPasswordActivity::class.java))
    }

    /** The network-setup FAQ of the add flow. */
    fun openAddDeviceQuestion(activity: Activity) {
        start(activity, Intent(activity, com.tutk.kalay2.activity.home.add.QuestionActivity::class.java))
    }

    // mine: the FAQ pages.
    fun openNormalQuestion(activity: Activity) {
        start(activity, Intent(activity, com.tutk.kalay2.activity.mine.NormalQuestionActivity::class.java))
    }

    /** A FAQ category: [title] and its questions as string ids. */
    fun openQuestionList(activity: Activity, title: String, questions: ArrayList<Int>) {
        start(activity, Intent(activity, com.tutk.kalay2.activity.mine.NormalQuestion2Activity::class.java).putExtra("title", title)
            .putIntegerArrayListExtra("list", questions))
    }

    /** One FAQ answer: the web page [type] for the question [nameId]. */
    fun openQuestionDetail(activity: Activity, type: String, isLogin: Boolean, nameId: Int) {
        start(activity, Intent(activity, HtmlWebActivity::class.java).putExtra("web_url_type", type)
            .putExtra("web_type_isLogin", isLogin).putExtra("web_type_name_ids", nameId))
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
