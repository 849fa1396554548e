// Stand-in for Tencent Bugly's crash reporter (com.tencent.bugly:crashreport). The real library
// uploads to its own remote servers as soon as it starts, and no run here may reach outside hosts.
// This one does the local half of the job: it records uncaught crashes as text files under the
// app's files folder ("bugly/") and hands the crash on to the handler that was there before.
package com.tencent.bugly.crashreport

import android.content.Context
import java.io.File

object CrashReport {
    @JvmStatic
    fun initCrashReport(context: Context, appId: String, isDebug: Boolean) {
        val dir = File(context.applicationContext.filesDir, "bugly")
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            runCatching {
                dir.mkdirs()
                File(dir, "crash-${System.currentTimeMillis()}.txt")
                    .writeText("app $appId, thread ${thread.name}\n${error.stackTraceToString()}")
            }
            previous?.uncaughtException(thread, error)
        }
    }
}
