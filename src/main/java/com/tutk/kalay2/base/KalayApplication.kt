/*
 * Starts app-wide services at launch and tracks living activities in one shared, locked stack.
 * onCreate stores the static application, initializes MMKV, registers the tracker and runs
 * initServices. The tracker pushes each created activity to the front and drops it on destroy, so
 * getTopActivity returns the newest one. exitApp clears cookies, then in that callback disconnects
 * devices, clears session, tokens and cache, finishes every tracked activity and opens login. The
 * exiting flag blocks a second exit until that flow ends.
 */
package com.tutk.kalay2.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.tutk.kalay2.activity.splash.SplashActivity
import i4.ActivityRouter
import i4.SessionManager
import l4.DeviceManager
import n4.CacheManager
import p4.PushManager
import r4.AppNavigator
import r4.DebugTools
import r4.Logger
import r4.SpHelper
import java.util.Stack

class KalayApplication: Application() {

    /**
     * Only create and destroy do work; locking on activityStack keeps these writes ordered with
     * reads from getTopActivity and finishActivities.
     */
    class ActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            if (PushManager.isExcluded(activity)) return
            // Index 0 holds the newest activity: creating A then B gives [B, A], so firstElement
            // is B.
            synchronized(activityStack) { activityStack.add(0, activity) }
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // An excluded activity was never added, so removing it changes nothing.
            synchronized(activityStack) { activityStack.remove(activity) }
        }
    }

    private val lifecycleCallbacks: ActivityLifecycleCallbacks = ActivityTracker()


    override fun onCreate() {
        super.onCreate()
        // Must be assigned before MMKV.initialize and initServices, which both read application.
        application = this
        MMKV.initialize(application)
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
        initServices()
    }

    companion object {
        /**
         * Shared by every caller; each access locks on the stack itself.
         */
        private val activityStack = Stack<Activity>()
        fun getTopActivity(): Activity? {
            return synchronized(activityStack) {
                if (activityStack.isNotEmpty()) activityStack.firstElement() else null
            }
        }

        /**
         * Starting from the application context rather than an activity requires
         * FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP drops any existing instances above the splash.
         */
        fun restartToSplash() {
            CacheManager.clear()
            finishActivities()
            val intent = Intent(application, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            application.startActivity(intent)
        }

        /**
         * Volatile so a value set in one thread is seen in others; exitApp sets it and resets it
         * only after opening login.
         */
        @Volatile
        private var exiting = false
        /**
         * Lets code outside exitApp set or clear the guard directly.
         */
        fun setExiting(exiting: Boolean) {
            this.exiting = exiting
        }

        /** The user accepted the user note: the push SDK may start (it waits for this consent). */
        fun onUserAgreed() {
            PushManager.setPrivacyReady(true)
        }

        /**
         * navigateToLogin=true waits for PushManager.stop before clearing; false clears at once,
         * and both then open login.
         */
        fun exitApp(navigateToLogin: Boolean) {
            Logger.d("KalayApplication", "exitApp--- exit:$exiting")
            if (exiting) return
            exiting = true
            val cookieManager = CookieManager.getInstance()
            // Cookie removal finishes asynchronously; everything after runs in this callback
            // whether or not it succeeded.
            cookieManager.removeAllCookies { success ->
                DeviceManager.disconnectAll(true, true)
                SpHelper.put("sp_mapping_sync", false)
                Logger.d("KalayApplication", "exitApp--- stopPush:$navigateToLogin")
                if (navigateToLogin) {
                    PushManager.stop {
                        Logger.d("KalayApplication", "exitApp--- startLoginActivity ")
                        SessionManager.clear()
                            SpHelper.remove("sp_am_access_token")
                            SpHelper.remove("sp_am_refresh_token")
                            SpHelper.remove("sp_dm_access_token")
                            SpHelper.remove("sp_dm_refresh_token")
                            SpHelper.remove("sp_vsaas_access_token")
                            SpHelper.remove("sp_vsaas_refresh_token")

                            SpHelper.remove("sp_user_nickname")
                            SpHelper.remove("sp_user_account")
                            SpHelper.put("sp_offline_state", false)

                        CacheManager.clear()
                           finishActivities()
                            AppNavigator.navigate(application, "login", true)
                            // Reset only after navigation, so an exitApp call made while push is
                            // stopping returns early.
                            exiting = false
                        }
                    } else {
                        SessionManager.clear()
                            SpHelper.remove("sp_am_access_token")
                            SpHelper.remove("sp_am_refresh_token")
                            SpHelper.remove("sp_dm_access_token")
                            SpHelper.remove("sp_dm_refresh_token")
                            SpHelper.remove("sp_vsaas_access_token")
                            SpHelper.remove("sp_vsaas_refresh_token")
                            SpHelper.remove("sp_user_nickname")
                            SpHelper.remove("sp_user_account")
                            SpHelper.put("sp_offline_state", false)
                        CacheManager.clear()
                        finishActivities()

                        AppNavigator.navigate(application, "login", true)
                        exiting = false
                    }
            }
        }

        /**
         * Returns false when nothing is tracked, otherwise finishes all and returns true.
         */
        fun finishActivities(): Boolean {
            synchronized(activityStack) {
                if (activityStack.size == 0) return false
                for (activity in activityStack) activity.finish()
                // finish() does not destroy at once, so the stack is cleared now to make
                // getTopActivity return null immediately; later destroy callbacks then remove
                // nothing.
                activityStack.clear()
                return true
            }
        }

        /**
         * Reads application, so onCreate must assign it first; debug tools turn on only when
         * sp_open_debug is stored true, defaulting to false.
         */
        fun initServices() {
            PushManager.setEnabled(true)

            CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false)

            ActivityRouter.init()
            val isDebug = SpHelper.get("sp_open_debug", false)
            if (isDebug) {
                DebugTools.enable()
            }
        }

        /**
         * The Application context lives as long as the process, so holding it statically is what
         * the lint suppression permits.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var application: Application
        var statusCode = -1
    }
}
