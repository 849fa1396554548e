package com.tutk.vsaas.cloud.utils;

import android.util.Log;

/** The module's log lines. */
public class VsaasLogUtils {
    public static void logI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
