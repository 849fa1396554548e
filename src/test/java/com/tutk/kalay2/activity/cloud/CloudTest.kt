/*
 * Drives the cloud tab and its plan flows through real activities against a local server: listing
 * bound plans, redeeming a coupon, buying and renewing with Alipay, and moving a plan to another
 * device. Before each test the server is seeded with one account and its two devices, the account
 * is signed in so stored tokens are valid, and the shared plan repository is cleared. Each screen
 * the app starts is taken in order from the started-activity queue and built with Robolectric.
 * Some tests swap in a paying Alipay maker, and it is restored after each test.
 */
package com.tutk.kalay2.activity.cloud

import android.app.Activity
import android.app.Application
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.tutk.kalay.R
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.cloud.contract.VsaasContractBindActivity
import com.tutk.kalay2.activity.cloud.contract.VsaasContractInfoActivity
import com.tutk.kalay2.activity.cloud.contract.VsaasOrderDetailsActivity
import com.tutk.kalay2.activity.cloud.contract.VsaasCouponActivity
import com.tutk.kalay2.activity.cloud.contract.VsaasPaymentActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.kalay2.databinding.HolderMyPlanBinding
import com.tutk.kalay2.databinding.HolderPayBinding
import com.tutk.kalay2.databinding.HolderPlanBindingBinding
import com.tutk.kalay2.databinding.HolderPurchasePlanBinding
import com.tutk.kalay2.idleUntil
import com.tutk.kalay2.signIn
import i4.ApiConfig
import l4.DeviceManager
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import p3.PlanRepository
import pay.PaymentCallbackInterface
import pay.PaymentFactory
import pay.PaymentHandler
import r4.AppNavigator
import r4.SpHelper
import stubserver.StubServer

/** The cloud tab, coupon redemption and plan purchase against the local cloud-plan service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp")
class CloudTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = StubServer()
    private val amy = "amy@example.com"

    @Before
    fun startServer() {
        server.accounts.add(amy, "secret1", "Amy")
        server.devices.add(amy, "AMY0000000000001", "Door")
        server.devices.add(amy, "AMY0000000000002", "Hall")
        // The host setting must be stored before signIn, so the tokens it saves come from this
        // server.
        SpHelper.put(ApiConfig.HOST_SETTING, server.start())
        KalayApplication.statusCode = 1
        server.signIn(amy, "secret1")
        // PlanRepository.contracts is shared across tests, so it is emptied after sign-in.
        PlanRepository.contracts.clear()
    }

    @After
    fun stopServer() {
        server.stop()
        // Puts the default Alipay maker back, since some tests replace it and
        // PaymentFactory.makers outlives a test.
        PaymentFactory.makers["alipay"] = { PaymentFactory.AlipayHandler() }
    }

    private fun openCloudTab(): CloudFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for both seeded devices to load before the tab is chosen; the result of the wait
        // is not checked.
        idleUntil { DeviceManager.getDeviceList().size == 2 }
        main.select(1)
        // Index 1 selects the cloud tab, which is then found by the tag tab1.
        return main.supportFragmentManager.findFragmentByTag("tab1") as CloudFragment
    }

    /**
     * Collects the binding text of each visible row in the bound-plan list, in row order.
     */
    private fun boundDevices(tab: CloudFragment) = tab.binding.recyclerViewPlan.let { list ->
        (0 until list.childCount).map { HolderMyPlanBinding.bind(list.getChildAt(it)).txtBinding.text.toString() }
    }

    /** The screen the app started last, brought up as Android would. */
    private inline fun <reified T : Activity> next(): T {
        // Takes the next intent off the queue, so each call moves on by one screen; a different
        // screen than T fails the test.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(T::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** Picks the device [name] on the device-pick screen and saves. */
    private fun pickDevice(name: String) {
        val bind = next<VsaasContractBindActivity>()
        val list = bind.binding.recyclerView
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { HolderPlanBindingBinding.bind(it).tvDeviceName.text == name }.performClick()
        // The action bar's right button saves the chosen device.
        bind.binding.layoutActionbar.bind.tvRight.performClick()
    }

    @Test
    fun cloudTabShowsThePlansOfTheAccountsDevices() {
        // Only the plan on this account's device may show, not the plan added for the other
        // account.
        server.cloud.addContract(amy, "AMY0000000000002", "607f35bc97a1a64f7272ff47")
        server.cloud.addContract("bob@example.com", "BOB0000000000001", "604c498383b54a5deaff8969")
        val tab = openCloudTab()
        idleUntil { boundDevices(tab).isNotEmpty() }
        // A bound row shows the device nickname, Hall, not its UDID.
        assertEquals(listOf("Hall"), boundDevices(tab))
        assertEquals(View.GONE, tab.binding.tvNoPlan.visibility)
    }

    @Test
    fun couponBindsAPlanToTheChosenDevice() {
        server.cloud.addCoupon("FREE-7", "604c498383b54a5deaff8969")
        val tab = openCloudTab()
        // With no plans yet, the tab shows its no-plan view before the coupon link is used.
        idleUntil { tab.binding.tvNoPlan.visibility == View.VISIBLE }
        tab.binding.tvHaveCoupon.performClick()
        pickDevice("Door")

        val coupon = next<VsaasCouponActivity>()
        coupon.binding.editCoupon.setText("WRONG")
        coupon.binding.btnPay.performClick()
        // The result screen opens only after the server answers, so the test waits until an intent
        // is queued.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val failed = next<PayResultActivity>()
        assertEquals(View.VISIBLE, failed.binding.layoutPayFailed.visibility)
        assertTrue(failed.binding.tvFailedTips.text.startsWith("Redemption failed"))

        // Lets one second of main-looper time pass before the second redemption.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        coupon.binding.editCoupon.setText("FREE-7")
        coupon.binding.btnPay.performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val done = next<PayResultActivity>()
        assertEquals(View.VISIBLE, done.binding.layoutPaySuccess.visibility)
        assertEquals(app.getString(R.string.text_redemption_successed), done.binding.tvTipsSuccess.text.toString())
        // The coupon's plan is bound to Door, the device that was picked, whose UDID ends in 1.
        assertEquals(listOf("AMY0000000000001"), server.cloud.contracts(amy).map { it.udid })
    }

    /** Buys the first package (7-day monthly) for Hall with Alipay, on the cloud tab's purchase list. */
    private fun buyFor(tab: CloudFragment): VsaasPaymentActivity {
        val list = tab.binding.recyclerViewPurchase
        // Presses buy on the first package row, after which the device is picked on the bind
        // screen.
        HolderPurchasePlanBinding.bind(list.getChildAt(0)).btnBuy.performClick()
        pickDevice("Hall")
        val payment = next<VsaasPaymentActivity>()
        payment.binding.cbAlipay.isChecked = true
        payment.binding.btnPay.performClick()
        return payment
    }

    @Test
    fun unpaidPurchaseIsCancelledAndPaidOneAddsThePlan() {
        val tab = openCloudTab()
        idleUntil { tab.binding.recyclerViewPurchase.childCount > 0 }
        buyFor(tab)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // With the default Alipay handler the purchase ends cancelled and the server holds no
        // contract.
        assertEquals(app.getString(R.string.tips_vsaas_order_cancelled), ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.cloud.contracts(amy).size)

        // Test only: an Alipay that pays, reporting the order paid to the service as Alipay does.
        PaymentFactory.makers["alipay"] = { PayingAlipay(server.baseUrl) }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val payment = buyFor(tab)
        idleUntil { payment.binding.layoutPaySuccess.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, payment.binding.layoutPaySuccess.visibility)
        // The plan was paid for Hall, the second device, so its UDID gets the contract.
        assertEquals(listOf("AMY0000000000002"), server.cloud.contracts(amy).map { it.udid })
        idleUntil { payment.isFinishing }
        // The tab is told it is shown again, and its bound list is then expected to list Hall.
        tab.onHiddenChanged(false)
        idleUntil { boundDevices(tab).isNotEmpty() }
        assertEquals(listOf("Hall"), boundDevices(tab))
    }

    /** From "my plans", the plan's order details, buy again with Alipay (the pay-method dialog's first choice). */
    private fun renewFromMyPlans(main: Activity) {
        AppNavigator.openMySubscribe(main)
        val plans = next<MySubscribeActivity>()
        plans.binding.recyclerView.getChildAt(0).performClick()
        val info = next<VsaasContractInfoActivity>()
        info.binding.layoutOderDetails.performClick()
        val order = next<VsaasOrderDetailsActivity>()
        order.binding.btnBuy.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The chosen method's check (the first) looks unlike the others'.
        val methods = dialog.findViewById<RecyclerView>(R.id.recycler_view_pay)
        // The pay-method list is expected to have three rows.
        assertTrue(idleUntil { methods.childCount == 3 })
        // Compares the fill colours of the first two check drawables; current resolves a
        // state-list drawable to the state it shows.
        val checks = (0..1).map { (HolderPayBinding.bind(methods.getChildAt(it)).imageCheck.drawable.current as GradientDrawable).color }
        assertNotEquals(checks[0], checks[1])
        // OK pays with the preselected first method, Alipay.
        dialog.findViewById<View>(R.id.btn_ok).performClick()
    }

    @Test
    fun renewalUnpaidIsCancelledAndPaidEndsOnTheResultPage() {
        server.cloud.addContract(amy, "AMY0000000000001", "604c498383b54a5deaff8969")
        val tab = openCloudTab()
        idleUntil { boundDevices(tab).isNotEmpty() }
        renewFromMyPlans(tab.requireActivity())
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // A cancelled renewal shows toast_vsaas_order_cancelled, not the tips_ string that a
        // cancelled new purchase shows.
        assertEquals(app.getString(R.string.toast_vsaas_order_cancelled), ShadowToast.getTextOfLatestToast())
        // The existing plan is untouched, so one contract remains.
        assertEquals(1, server.cloud.contracts(amy).size)

        PaymentFactory.makers["alipay"] = { PayingAlipay(server.baseUrl) }
        renewFromMyPlans(tab.requireActivity())
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val result = next<PayResultActivity>()
        assertEquals(View.VISIBLE, result.binding.layoutPaySuccess.visibility)
        // A paid renewal leaves two contracts for the same device rather than extending the first
        // one.
        assertEquals(2, server.cloud.contracts(amy).count { it.udid == "AMY0000000000001" })
    }

    @Test
    fun buyingForOneDeviceGoesFromThePackagesToItsPayment() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppNavigator.openPlanPurchase(main, "AMY0000000000002")
        // Opening the purchase for one UDID starts MainActivity again, and its cloud tab is found
        // by the tag tab1.
        val tab = next<MainActivity>().supportFragmentManager.findFragmentByTag("tab1") as CloudFragment
        idleUntil { tab.binding.recyclerViewPurchase.childCount > 0 }
        // No device is picked here, because the UDID came with the navigation and reaches the
        // payment screen as the udid extra.
        HolderPurchasePlanBinding.bind(tab.binding.recyclerViewPurchase.getChildAt(0)).btnBuy.performClick()
        val payment = next<VsaasPaymentActivity>()
        assertEquals("AMY0000000000002", payment.intent.getStringExtra("udid"))
        payment.binding.cbAlipay.isChecked = true
        payment.binding.btnPay.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.tips_vsaas_order_cancelled), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun planMovesToAnotherDevice() {
        server.cloud.addContract(amy, "AMY0000000000001", "604c498383b54a5deaff8969")
        val tab = openCloudTab()
        idleUntil { boundDevices(tab).isNotEmpty() }
        tab.binding.recyclerViewPlan.getChildAt(0).performClick()
        next<VsaasContractInfoActivity>().binding.btnBoundSetting.performClick()
        pickDevice("Hall")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.tips_update_successful), ShadowToast.getTextOfLatestToast())
        // After the move, one contract remains, now on Hall's UDID.
        assertEquals(listOf("AMY0000000000002"), server.cloud.contracts(amy).map { it.udid })
    }

    /**
     * A PaymentHandler whose pay tells the server that the order succeeded and then reports
     * success on the main thread.
     */
    private class PayingAlipay(private val baseUrl: String) : PaymentHandler {
        private var callback: PaymentCallbackInterface? = null
        override fun launch(activity: Activity) {}
        override fun setCallback(callback: PaymentCallbackInterface) { this.callback = callback }
        override fun pay(arg: String) {
            // The order number is the out_trade_no field of the form-encoded pay argument; the !!
            // fails the test when that field is missing.
            val order = StubServer.parseForm(arg)["out_trade_no"]!!
            // The HTTP call runs on its own thread. The callback is then posted to the main
            // looper, which the waiting idleUntil keeps running.
            Thread {
                OkHttpClient().newCall(Request.Builder().url("$baseUrl/api/vsaas/api/v1/order/notify")
                    .post(FormBody.Builder().add("out_trade_no", order).add("trade_status", "TRADE_SUCCESS").build()).build())
                    .execute().close()
                android.os.Handler(android.os.Looper.getMainLooper()).post { callback?.onPaySuccess("9000") }
            }.start()
        }
    }
}
