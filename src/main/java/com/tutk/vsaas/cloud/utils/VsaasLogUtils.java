package com.tutk.vsaas.cloud.utils;

import r4.Logger;

/** The module's log lines, on the app's logger. */
public class VsaasLogUtils {
    public static void logI(String tag, String msg) {
        Logger.INSTANCE.i(tag, msg);
    }

    public static void logE(String tag, String msg) {
        Logger.INSTANCE.e(tag, msg);
    }
}
