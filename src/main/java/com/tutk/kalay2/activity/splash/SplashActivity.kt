package com.tutk.kalay2.activity.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tutk.kalay.R
import com.tutk.kalay2.base.KalayApplication
import i4.ActivityRouter
import i4.ApiConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import r4.AppNavigator
import r4.Logger
import r4.PushRegistrar
import r4.SpHelper
import com.tutk.kalay2.activity.event.TimeRuleRepository

class SplashActivity : AppCompatActivity() {
    private val tag = "SplashSActivity"
    lateinit var rootView: ConstraintLayout

    @SuppressLint("MissingInflatedId", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // When an existing task is only brought to the front, this instance finishes at once;
        // super.onCreate must still run first, since Android requires it before the activity
        // returns.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        KalayApplication.statusCode = 1

        // These run before the theme is chosen, because the theme and version label both read
        // ApiConfig.environment.
        TimeRuleRepository.sync()
        ApiConfig.load()

        val isFirstInApp = SpHelper.get("sp_user_first", true)

        // The splash theme has to be set before super.onCreate
        val themeResId = when {
            // A first launch takes precedence, so a first run in the eu environment still gets
            // SplashThemeFirst.
            isFirstInApp -> R.style.SplashThemeFirst
            ApiConfig.environment == "eu" -> R.style.SplashThemeEU
            else -> R.style.SplashTheme
        }
        setTheme(themeResId)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        rootView = findViewById(R.id.constraintLayout)
        // For example, stg gives "4.2.018 - cn stg ", while eu gives "4.2.018 - eu prod".
        val versionName = if (ApiConfig.environment == "stg") {
            "4.2.018 - cn " + ApiConfig.environment + " "
        } else {
            "4.2.018 - " + ApiConfig.environment + " prod"
        }
        findViewById<AppCompatTextView>(R.id.textVersion).text = versionName
        PushRegistrar.register(this, null)

        // Read once, before the coroutine, and captured by it.
        val dmToken = SpHelper.get("sp_dm_access_token", "")
        Logger.Log.d(tag, "dm token empty = ${dmToken.isEmpty()}")
        // Reads sp_user_first again instead of reusing isFirstInApp. First launch goes to the
        // guide page; with an empty token and no offline state it goes to login; otherwise it goes
        // to main with the click_udid extra. The last two wait for ActivityRouter.runWhenReady.
        GlobalScope.launch {
            if (SpHelper.get("sp_user_first", true)) {
                AppNavigator.startGuidePage(this@SplashActivity)
                finish()
            } else {
                if (dmToken.isEmpty() && !SpHelper.get("sp_offline_state", false)) {
                    ActivityRouter.runWhenReady(this@SplashActivity) {
                        AppNavigator.navigateTo(this@SplashActivity, "login")
                        finish()
                    }
                } else {
                    ActivityRouter.runWhenReady(this@SplashActivity) {
                        AppNavigator.startMain(this@SplashActivity, intent.extras?.getString("click_udid"))
                        finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The early-finish path above never inflates the layout
        if (::rootView.isInitialized) {
            rootView.removeAllViews()
        }
    }
}
