/*
 * Exposes one entry object for the app's push features. Setup and lifecycle calls go to
 * PushManager, KPNS and Vsaas mapping calls go to KpnsManager and VsaasManager, and log switching
 * goes to Logger. Results come back through mPushListener, which stores the latest token and
 * vendor type in pushToken and pushType. It turns each callback into a Bundle tagged by an int
 * under "bundle_broadcast" for TutkNotificationReceiver to send. The OPPO fallback in
 * onStartFailed shows the lifecycle order these calls take: stopPush, then init with a vendor
 * type, then startPush.
 */
package com.tutk.tutkpush

import android.content.Context
import android.os.Bundle
import android.util.ArrayMap
import core.KpnsManager
import core.Logger
import core.PushListener
import core.VsaasManager
import com.tutk.tutkpush.tutk.TutkNotificationReceiver
import com.tutk.tutkpush.tutk.TutkPushProvider
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import org.json.JSONException

/**
 * 推送管理类
 */
object TutkPush {

    /**
     * 推送TAG
     */
    const val TAG = "TutkPush"

    /**
     * 推送Token
     */
    internal var pushToken:String? = null

    /**
     * 推送类型
     */
    internal var pushType:String? = null

    const val CN_URL = "https://cn.notify-gateway.example"
    const val US_URL = "https://us.notify-gateway.example"

    /**
     * TutkPush
     * 不支持错误码 --- code = -1
     */
    const val ERROR_CODE_NOT_SUPPORT              = -1
    /**
     * Every code is negative: general failures run from -1 to -6 and vendor API failures from -10
     * to -15, so a code of -10 or lower points at a vendor service.
     */
    const val ERROR_CODE_EMPTY_TOKEN              = -2
    const val ERROR_CODE_NOT_START_PUSH           = -3
    const val ERROR_CODE_PROCESS                  = -4
    const val ERROR_CODE_NOT_CONFIG               = -5
    const val ERROR_CODE_PARSIN_ERROR             = -6
    const val ERROR_CODE_HUAWEI_API               = -10
    const val ERROR_CODE_XIAOMI_API               = -11
    const val ERROR_CODE_JIGUANG_API              = -12
    const val ERROR_CODE_MEIZU_API                = -13
    const val ERROR_CODE_VIVO_API                 = -14
    const val ERROR_CODE_FCM_API                  = -15

    /**
     * These hold exactly the same strings as the PUSH_TYPE_ constants below, so a value from
     * either set compares equal to its counterpart.
     */
    const val PUSH_OS_FCM = "fcm"
    const val PUSH_OS_HUAWEI = "huawei"
    const val PUSH_OS_JIGUANG = "jiguang"
    const val PUSH_OS_MEIZU = "meizu"
    const val PUSH_OS_OPPO = "oppo"
    const val PUSH_OS_VIVO = "vivo"
    const val PUSH_OS_XIAOMI = "xiaomi"

    /**
     * onStartFailed compares the reported type against PUSH_TYPE_OPPO from this set, and
     * init(pushType) takes one of these per its doc.
     */
    const val PUSH_TYPE_FCM = "fcm"
    const val PUSH_TYPE_HUAWEI = "huawei"
    const val PUSH_TYPE_JIGUANG = "jiguang"
    const val PUSH_TYPE_MEIZU = "meizu"
    const val PUSH_TYPE_OPPO = "oppo"
    const val PUSH_TYPE_VIVO = "vivo"
    const val PUSH_TYPE_XIAOMI = "xiaomi"

    // 推送回调，结果以广播形式转发给接收者
    internal var mPushListener: PushListener = object : PushListener{
        // Every callback packs its result into a Bundle tagged under "bundle_broadcast" and hands
        // it to TutkNotificationReceiver. The tags are 100 token, 101 start failed, 102 started
        // and 103 push error. Tags 104 to 107 are KPNS registered, mapped, mapping failed and
        // error, and 108 to 111 are the same for Vsaas. Receivers branch on these numbers, so
        // changing one breaks them.
        // TutkNotificationReceiver reads 102/103 as stop success/failure, 106/110 as unmapping and
        // 107/111 as mapping sync, so "started" goes out as 100 (start success, with the token),
        // push error as 101, a mapping failure as 105/109 and an error as 104/108, each with its
        // failure code.
        override fun onStarted(pushType: String) {
            // Sends whatever token onToken last stored, which is null if no onToken call has
            // arrived yet; tag 100 and its keys match what onToken sends.
            val bundle = Bundle().apply {
                putInt("bundle_broadcast", 100)
                putString("push_type", pushType)
                putString("token", pushToken)
            }
            TutkNotificationReceiver.sendToReceivers(TutkPushProvider.appContext, bundle)
        }

        override fun onStartFailed(pushType: String, code: Int) {
            // Only an OPPO failure with code -1, the value of ERROR_CODE_NOT_SUPPORT, takes this
            // branch. Any other vendor or code goes to the else branch. For example, if JiGuang
            // then fails with -1, its type is "jiguang", so the fallback does not repeat.
            if (pushType == TutkPush.PUSH_TYPE_OPPO && code == -1){
                // OPPO 注册失败时改用极光推送重新启动
                Logger.log(TutkPush.TAG,
                    "$pushType onStartFailed with $code and restart with jiguang")
                // The running vendor is stopped before init switches the type to "jiguang", the
                // same string as PUSH_TYPE_JIGUANG, and only then is push started again; no
                // failure broadcast is sent on this path.
                stopPush()
                init("jiguang")
                startPush()
            }else{
                val bundle = Bundle().apply {
                    // Tag 101 carries the vendor type and the failure code under error_code.
                    putInt("bundle_broadcast", 101)
                    putString("push_type", pushType)
                    putInt("error_code", code)
                }
                TutkNotificationReceiver.sendToReceivers(TutkPushProvider.appContext, bundle)
            }
        }

        override fun onPushError(pushType: String, code: Int) {
            val bundle = Bundle().apply {
                // Same tag 101 and same keys as a start failure, so the two reach receivers in
                // identical form.
                putInt("bundle_broadcast", 101)
                putString("push_type", pushType)
                putInt("error_code", code)
            }
            TutkNotificationReceiver.sendToReceivers(TutkPushProvider.appContext, bundle)
        }

        override fun onToken(pushType: String, token: String) {
            // Stored before broadcasting so a later onStarted sends this token; each new token
            // replaces the previous one.
            TutkPush.pushToken = token
            TutkPush.pushType = pushType
            val bundle = Bundle().apply {
                putInt("bundle_broadcast", 100)
                putString("push_type", pushType)
                putString("token", token)
            }
            TutkNotificationReceiver.sendToReceivers(TutkPushProvider.appContext, bundle)
        }



        override fun onKpnsRegistered(result: String?, code: Int) {
            val bundle = Bundle().apply {
                // Tag 104 with kpns_result and kpns_code.
                putInt("bundle_broadcast", 104)
                putString("kpns_result", result)
                putInt("kpns_code", code)
            }
            TutkNotificationReceiver.sendToReceivers(TutkPushProvider.appContext, bundle)
        }

        override fun onKpnsError(result: String?, code: Int) {
            val bundle = Bundle().apply {
                // Same tag 104 and keys as onKpnsRegistered; the two Bundles differ only in the
                // values passed in.
                putInt("bundle_broadcast", 104)
                putString("kpns_result", result)
                putInt("kpns_code", code)
            }
            TutkNotificationReceiver.sendToReceivers(TutkPushProvider.appContext, bundle)
        }


        override fun onKpnsMapped(uid: String,result: String?, code: Int) {
            val bundle = Bundle().apply {
                // Tag 105 adds the uid to the KPNS result and code; onKpnsMappingFailed builds a
                // Bundle with the same tag and keys.
                putInt("bundle_broadcast", 105)
                putString("kpns_result", result)
                putString("uid", uid)
                putInt("kpns_code", code)
            }
            TutkNotificationReceiver.sendToReceivers(TutkPushProvider.appContext, bundle)

        }

        override fun onKpnsMappingFailed(uid: String,result: String?, code: Int) {
            val bundle = Bundle().apply {
                putInt("bundle_broadcast", 105)
                putString("uid", uid)
                putString("kpns_result", result)
                putInt("kpns_code", code)
            }
            TutkNotificationReceiver.sendToReceivers(TutkPushProvider.appContext, bundle)
        }


        override fun onVsaasError(result: String?, code: Int) {
            val bundle = Bundle().apply {
                // The Vsaas callbacks mirror the KPNS ones with vsaas_ keys: tag 108 for error and
                // registered, 109 for mapped and mapping failed, the latter carrying the uid.
                putInt("bundle_broadcast", 108)
                putString("vsaas_result", result)
                putInt("vsaas_code", code)
            }
            TutkNotificationReceiver.sendToReceivers(TutkPushProvider.appContext, bundle)

        }

        override fun onVsaasRegistered(result: String?, code: Int) {
            val bundle = Bundle().apply {
                putInt("bundle_broadcast", 108)
                putString("vsaas_result", result)
                putInt("vsaas_code", code)
            }
            TutkNotificationReceiver.sendToReceivers(TutkPushProvider.appContext, bundle)

        }

        override fun onVsaasMapped(uid: String,result: String?, code: Int) {
            val bundle = Bundle().apply {
                putInt("bundle_broadcast", 109)
                putString("vsaas_result", result)
                putString("uid", uid)
                putInt("vsaas_code", code)
            }
            TutkNotificationReceiver.sendToReceivers(TutkPushProvider.appContext, bundle)
        }

        override fun onVsaasMappingFailed(uid: String,result: String?, code: Int) {
            val bundle = Bundle().apply {
                putInt("bundle_broadcast", 109)
                putString("uid", uid)
                putString("vsaas_result", result)
                putInt("vsaas_code", code)
            }
            TutkNotificationReceiver.sendToReceivers(TutkPushProvider.appContext, bundle)
        }

    }


    /**
     * 设置自动初始化
     */
    internal fun autoInit() {
        // internal, so only code in this module can call it; init and init(pushType) are the
        // public ways to choose a vendor.
        PushManager.autoInit()
    }

    /**
     * 初始化推送手机类型
     */
    fun init() {
        // Without an argument, choosing the vendor is left to PushManager.
        PushManager.init()
    }

    /**
     * 初始化推送手机类型
     *
     * @param pushType 手机类型 [PUSH_TYPE_XIAOMI] [PUSH_TYPE_HUAWEI] [PUSH_TYPE_OPPO]
     * [PUSH_TYPE_VIVO] [PUSH_TYPE_FCM] [PUSH_TYPE_JIGUANG] [PUSH_TYPE_MEIZU]
     */
    fun init(pushType: String) {
        // onStartFailed calls this with "jiguang" to switch vendors after an OPPO start failure.
        PushManager.init(pushType)
    }

    /**
     * 设置极光推送配置
     * @param config JiGuangConfig
     */
    fun setJiGuangConfig(config: PushConfig.JiGuangConfig){
        PushManager.setJiGuangConfig(config)
    }

    /**
     * 设置小米推送配置
     * @param config XiaoMiConfig
     */
    fun setXiaoMiConfig(config: PushConfig.XiaoMiConfig){
        PushManager.setXiaoMiConfig(config)
    }

    /**
     * 设置华为推送配置
     * @param config HuaweiConfig
     */
    fun setHuaweiConfig(config: PushConfig.HuaweiConfig){
        PushManager.setHuaweiConfig(config)
    }

    /**
     * 设置Oppo推送配置
     * @param config OppoConfig
     */
    fun setOppoConfig(config: PushConfig.OppoConfig){
        PushManager.setOppoConfig(config)
    }

    /**
     * 设置Vivo推送配置
     * @param config VivoConfig
     */
    fun setVivoConfig(config: PushConfig.VivoConfig){
        PushManager.setVivoConfig(config)
    }

    /**
     * 设置FCM推送配置
     * @param config FcmConfig
     */
    fun setFcmConfig(config: PushConfig.FcmConfig){
        PushManager.setFcmConfig(config)
    }

    /**
     * 设置魅族推送配置
     * @param config MeiZuConfig
     */
    fun setMeiZuConfig(config: PushConfig.MeiZuConfig){
        PushManager.setMeiZuConfig(config)
    }

    /**
     * 隐私协议已同意， 初始化推送
     *
     */
    fun setPrivacyReady(context: Context, isAllowInit: Boolean) {
        PushManager.setPrivacyReady(context, isAllowInit)
    }

    /**
     * 开启推送, 推送初始化并向对应推送服务商注册，获取推送Token
     */
    fun startPush() {
        // Can also run from inside mPushListener.onStartFailed, right after stopPush and
        // init("jiguang").
        PushManager.startPush()
    }

    /**
     * 停止推送
     */
    fun stopPush() {
        PushManager.stopPush()
    }

    /**
     * 打开日志
     * @param isOpen 设置true打开日志，false关闭日志
     *
     */
    fun openLog(isOpen: Boolean) {
        // Switches Logger as a whole, which also covers the message onStartFailed logs before its
        // fallback.
        Logger.setEnabled(isOpen)
    }

    /**
     * 解析推送通知数据
     * @param bundle 推送通知数据
     * @return PushConfig.Notification
     */
    internal fun parseIntent(bundle: Bundle): PushConfig.Notification{
        // internal, so only this module turns a notification Bundle into a
        // PushConfig.Notification.
        return PushManager.parseIntent(bundle)
    }


    /**
     * Kpns mapping一对多关系
     * @param uid UID用","分割
     */
    @Throws(UnsupportedEncodingException::class, InterruptedException::class, ExecutionException::class)
    fun kpnsMapping(uid:String, title:String, content:String?){
        // uid may hold several UIDs joined by commas; content may be null and is passed on as
        // given. The @Throws list makes these checked exceptions for Java callers, while Kotlin
        // callers are not forced to catch them.
        KpnsManager.mapping(uid, title, content)
    }

    /**
     * Kpns mapping一对多关系
     * @param kpnsInfo Kpns UID 信息列表
     */
    @Throws(UnsupportedEncodingException::class, InterruptedException::class, ExecutionException::class,
        JSONException::class)
    fun kpnsMappingSync(kpnsInfo: ArrayList<ArrayMap<String, String>>?){
        // A null list is handed to KpnsManager unchanged; each entry is a string-to-string map.
        KpnsManager.mappingSync(kpnsInfo)
    }

    /**
     * KPNS注册到推送服务器
     * @param tkAppId TK App ID
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun kpnsRegister(tkAppId:String){
        // The app ID goes to KpnsManager as given; Java callers must handle the declared
        // InterruptedException and ExecutionException.
        KpnsManager.register(tkAppId)
    }

    /**
     * Kpns Unmapping一对多关系
     * @param uid UID用","分割
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun kpnsUnmapping(uid:String){
        // Takes the same comma-separated UID list as kpnsMapping.
        KpnsManager.unmapping(uid)
    }


    /**
     * Vsaas mapping一对多关系
     * @param uid UID用","分割
     */
    @Throws(UnsupportedEncodingException::class, InterruptedException::class, ExecutionException::class)
    fun vsaasMapping(uid:String, url:String){
        // Uses the same comma-separated uid format as kpnsMapping, with a url passed alongside
        // instead of a title and content.
        VsaasManager.mapping(uid, url)
    }

    /**
     * Vsaas mapping一对多关系
     * @param vsaasInfo Vsaas UID 信息列表
     */
    @Throws(UnsupportedEncodingException::class, InterruptedException::class, ExecutionException::class,
        JSONException::class)
    fun vsaasMappingSync(vsaasInfo: ArrayList<ArrayMap<String, String>>?){
        // Like kpnsMappingSync, a null list goes through unchanged.
        VsaasManager.mappingSync(vsaasInfo)
    }

    /**
     * Vsaas注册到推送服务器
     * @param vsaasAppId Vsaas App ID
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun vsaasRegister(vsaasAppId:String){
        // The Vsaas counterpart of kpnsRegister, with the same declared exceptions.
        VsaasManager.register(vsaasAppId)
    }

    /**
     * Vsaas Unmapping一对多关系
     * @param uid UID用","分割
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun vsaasUnmapping(uid:String){
        // Takes the same comma-separated UID list as vsaasMapping.
        VsaasManager.unmapping(uid)
    }

}
