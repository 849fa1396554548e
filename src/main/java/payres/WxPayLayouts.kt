package payres

import com.tutk.kalay.R

/** The layouts of the WeChat pay-result screen. */
object WxPayLayouts {
    val activity_wxpay_result: Int get() = R.layout.activity_wxpay_result
}
