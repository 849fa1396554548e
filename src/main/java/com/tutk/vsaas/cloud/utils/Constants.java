/*
 * Holds the app id string shared as a static constant.
 */
package com.tutk.vsaas.cloud.utils;

/**
 * 存放常量值
 */
public class Constants {
    public static final String APP_ID = "YOUR_APP_ID";
}
