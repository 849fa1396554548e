/*
 * Rounds the density helper's dp-to-pixel conversion to whole pixels.
 */
package com.tutk.vsaas.cloud.utils;

import android.content.Context;

import r4.DensityUtil;

public class WindowUtils {
    public static int dp2Px(Context context, int dp) {
        return Math.round(DensityUtil.INSTANCE.dp2px(dp));
    }
}
