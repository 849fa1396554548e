package core

/**
 * What the push services report to the library (TutkPush implements it). The vendor receivers use
 * their own names for a token and for register/unregister results; these forward to the ones
 * TutkPush implements.
 */
interface PushListener {
    fun onStarted(pushType: String)
    fun onStartFailed(pushType: String, code: Int)
    fun onPushError(pushType: String, code: Int)
    fun onToken(pushType: String, token: String)
    fun onKpnsRegistered(result: String?, code: Int)
    fun onKpnsError(result: String?, code: Int)
    fun onKpnsMapped(uid: String, result: String?, code: Int)
    fun onKpnsMappingFailed(uid: String, result: String?, code: Int)
    fun onVsaasError(result: String?, code: Int)
    fun onVsaasRegistered(result: String?, code: Int)
    fun onVsaasMapped(uid: String, result: String?, code: Int)
    fun onVsaasMappingFailed(uid: String, result: String?, code: Int)

    fun onTokenReceived(pushType: String, token: String) = onToken(pushType, token)
    fun onRegisterSuccess(pushType: String, token: String) = onToken(pushType, token)
    fun onRegisterFailure(pushType: String, code: Int) = onStartFailed(pushType, code)
    fun onRegisterFailed(pushType: String, code: Int) = onStartFailed(pushType, code)
    fun onUnregisterSuccess(pushType: String) = Logger.log(pushType, "unregistered")
    fun onUnregistered(pushType: String) = Logger.log(pushType, "unregistered")
    fun onUnregisterFailure(pushType: String, code: Int) = onPushError(pushType, code)
    fun onUnregisterFailed(pushType: String, code: Int) = onPushError(pushType, code)
}
