/*
 * Starts push notifications for a country code: "CN" registers with Tencent XG push, and any other
 * code, null included, goes to Firebase Cloud Messaging after a Play services check. Each path
 * sets InitCamActivity.PUSH_TYPE first. A non-empty token is then stored in the XGPush or
 * GoogleFcmPush holder, followed by that holder's register and syncMapping calls. Tokens arrive
 * asynchronously, through a callback for XG and on a new thread for FCM. The code is saved as
 * "push_country" as soon as the start method returns, so it is stored even if registration later
 * fails.
 */
package com.tutk.kalay.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.melvirex.googlefcm.GoogleFcmPush;
import com.melvirex.xinge.XGPush;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tutk.kalay.InitCamActivity;
import com.tutk.kalay.SPUtil;

public class PushUtils {
    public static final String COUNTRY = "countryCode";
    public static final String LOCATIONS = "locations";
    public static final String CHINA = "CN";
    public static final String USA = "US";
    public static final String TAG = PushUtils.class.getSimpleName();
    public static boolean isPushOver = false;
    public static final String DEFAULT = "-10000";

    public static void startPush(String code, Context context) {
        // Calling equals on the constant keeps a null code from throwing; null takes the FCM
        // branch, like "US".
        if (CHINA.equals(code)) {
            startXGPush(context);
        } else {
            startGoogleFcmPush(context);
        }
        Log.i(TAG, "startPush country = " + code);
        // This runs before any token has arrived, so the saved country records the attempt, not a
        // successful registration.
        SPUtil.put(context, "push_country", code);
    }

    /**
     * 信鸽推送
     */
    private static void startXGPush(final Context context) {
        InitCamActivity.PUSH_TYPE = 4;
        // The vendor channel settings are applied before registerPush is called below.
        setXGMiPushConfig(context);
        setXGMzPushConfig(context);
        setXGHuaweiConfig(context);
        XGPushConfig.enableDebug(context, true);
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {

                String xinge_token = data.toString();
                // A non-empty token is assigned to XGPush_TOKEN before register and syncMapping
                // run; an empty token skips both.
                if (!TextUtils.isEmpty(xinge_token)) {
                    XGPush.XGPush_TOKEN = xinge_token;
                    XGPush.register(context);
                    XGPush.syncMapping(context);
                }

                Log.i(TAG, "信鸽注册成功，设备token为：" + xinge_token);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // On failure nothing is stored and nothing retries; the error is only logged.
                Log.i(TAG, "信鸽注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }


    /**
     * Each of the three vendor config methods calls enableOtherPush with true, so calling them in
     * any order gives the same setting.
     */
    private static void setXGMiPushConfig(final Context context) {
        XGPushConfig.setMiPushAppId(context, XGPush.MI_PUSH_APPID);
        XGPushConfig.setMiPushAppKey(context, XGPush.MI_PUSH_APPKEY);
        XGPushConfig.enableOtherPush(context, true);

    }


    private static void setXGMzPushConfig(Context context) {
        XGPushConfig.enableOtherPush(context, true);
        XGPushConfig.setMzPushAppId(context, XGPush.MZ_PUSH_APPID);
        XGPushConfig.setMzPushAppKey(context, XGPush.MZ_PUSH_APPKEY);
    }


    private static void setXGHuaweiConfig(Context context) {
        XGPushConfig.setHuaweiDebug(true);
        XGPushConfig.enableOtherPush(context, true);
    }


    /**
     * 基于Google fcm推送
     */
    private static void startGoogleFcmPush(final Context context) {
        InitCamActivity.PUSH_TYPE = 2;
        // If Play services are unavailable, nothing is registered and there is no fallback to XG
        // push.
        boolean isTrue = checkPlayServices(context);
        if (isTrue) {
            // The token is fetched on a fresh thread, not on the caller's thread, so startPush
            // returns before registration happens.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    String token = FirebaseInstanceId.getInstance().getToken();
                    Log.i(TAG, "Google Fcm Token = " + token);
                    // TextUtils.isEmpty treats null as empty, so a missing token leaves
                    // GoogleFcmPush untouched and mStartGoogle unset.
                    if (!TextUtils.isEmpty(token)) {
                        GoogleFcmPush.GOOGLE_TOKEN = token;
                        GoogleFcmPush.mStartGoogle = true;
                        GoogleFcmPush.register(context);
                        GoogleFcmPush.syncMapping(context);
                    }

                }
            }.start();

        }
    }




    /**
     * Google Fcm是否可以使用
     */
    public static boolean checkPlayServices(Context context) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        Log.i(TAG, "google server resultCode:" + resultCode);
        // Only SUCCESS counts as usable; every other status code, such as one requiring an update,
        // returns false.
        return resultCode == ConnectionResult.SUCCESS;
    }


}
