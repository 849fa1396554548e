package com.tutk.vsaas.cloud.utils;

import android.content.Context;

public class WindowUtils {
    public static int dp2Px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
