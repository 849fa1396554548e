package app.common.core.util

import android.app.Activity
import android.content.Intent
import com.tutk.kalay2.activity.cloud.contract.VsaasCouponActivity
import com.tutk.kalay2.activity.cloud.contract.VsaasPaymentActivity

/** The next step of the device pick on the contract-bind screen. */
object ContractDialogHelper {
    /** Buying the package [mealId] for the chosen device [udid]: the payment screen, request 105. */
    fun showDeviceChanged(activity: Activity, mealId: String, udid: String) {
        activity.startActivityForResult(Intent(activity, VsaasPaymentActivity::class.java)
            .putExtra("udid", udid).putExtra("meal_id", mealId), 105)
    }

    /** Redeeming a coupon for the chosen device [udid]: the coupon screen, request 111. */
    fun showError(activity: Activity, udid: String) {
        activity.startActivityForResult(Intent(activity, VsaasCouponActivity::class.java).putExtra("udid", udid), 111)
    }
}
