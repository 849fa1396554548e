// Stand-in for Google Play services' GoogleApiAvailability and ConnectionResult (play-services-base:
// the real one needs play-services-tasks, which would clash with the Task stand-in, and its AAR
// resources): Play services are available when the phone has their package installed.
package com.google.android.gms.common

import android.content.Context
import android.content.pm.PackageManager

class ConnectionResult {
    companion object {
        const val SUCCESS = 0
        const val SERVICE_MISSING = 1
    }
}

class GoogleApiAvailability private constructor() {
    fun isGooglePlayServicesAvailable(context: Context): Int = try {
        context.packageManager.getPackageInfo("com.google.android.gms", 0)
        ConnectionResult.SUCCESS
    } catch (e: PackageManager.NameNotFoundException) {
        ConnectionResult.SERVICE_MISSING
    }

    companion object {
        private val instance = GoogleApiAvailability()

        @JvmStatic
        fun getInstance(): GoogleApiAvailability = instance
    }
}
