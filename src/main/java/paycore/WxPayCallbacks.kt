package paycore

import pay.PaymentFactory

/** What the WeChat pay-result screen reports to: the WeChat handler whose payment is under way. */
object WxPayCallbacks {
    fun getWeChatAppId(): String = PaymentFactory.WechatHandler.current?.wxAppId.orEmpty()
    fun onPayCancel() { PaymentFactory.WechatHandler.current?.listener?.onPayCancel() }
    fun onPaySuccess(result: String) { PaymentFactory.WechatHandler.current?.listener?.onPaySuccess(result) }
    fun onPayFailed(result: String) { PaymentFactory.WechatHandler.current?.listener?.onPayFailed(result) }
}
