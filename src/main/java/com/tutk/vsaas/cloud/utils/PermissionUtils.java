package com.tutk.vsaas.cloud.utils;

import android.app.Activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;

/**
 * Delivers a permission answer to the screen: every method of the activity annotated with
 * PermissionHelper for this request code and this answer (granted or not) is called.
 */
public class PermissionUtils {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface PermissionHelper {
        boolean permissionResult();

        int requestCode();
    }

    public static void injectActivity(Activity activity, boolean granted, int requestCode) {
        for (Method method : activity.getClass().getDeclaredMethods()) {
            PermissionHelper helper = method.getAnnotation(PermissionHelper.class);
            if (helper != null && helper.permissionResult() == granted && helper.requestCode() == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(activity);
                } catch (Exception e) {
                    VsaasLogUtils.logE("PermissionUtils", "injectActivity: " + e);
                }
            }
        }
    }
}
