/*
 * Collects the server hosts, API path segments, query-string fragments and fixed values used to
 * build request URLs. DOMAIN is one of the hosts HttpHelper.route redirects to a stored base.
 * Almost all paths start and end with '/', so they join to a host and prefix without extra
 * separators, and query fragments such as PAGE_KEY end in '=', ready for a value.
 */
package com.SelvoVo;

public class VS3API {

    public static final String DOMAIN = "https://gateway.example";
    /**
     * The version prefix between host and resource path: DOMAIN + API + DEVS gives DOMAIN +
     * "/api/v1/devices/".
     */
    public static final String API = "/api/v1";

    // Change password
    public static final String CHANGE_PASSWORD_LOGIN = "/accounts/login/";
    public static final String CHANGE_PASSWORD_CHANGE = "/accounts/change_password/";
    public static final String CHANGE_PASSWORD_DOMAIN = "https://account.example";
    public static final String CHANGE_PASSWORD_RELOGIN = "/accounts/profile/";
    // Contract Bindings APIs
    public static final String CONTRACT_BINDING = "/contract/bindings/";
    public static final String CONTRACTS = "/contracts/";
    public static final int SUCCESS = 1;

    public static final String PAGE_KEY = "page=";

    // Devices
    public static final String DEVS = "/devices/";
    public static final String DEV_TYPE = "/device/types/";
    /**
     * Holds the same path as DEV_TYPE.
     */
    public static final String LIST_DEV_TYPE = "/device/types/";
    public static final String RESET_DEVICE = "/device/reset/";
    public static final String VENDORSERVICES = "/account/vendorservices/";

    // Events
    public static final String EVENT = "/event/";
    public static final String EVENT_ARCHIVED = "/event/archives/";
    public static final String EVENT_FULLTIMES = "/event/fulltimes/";
    public static final String EVENT_GENERALS = "/event/generals/";
    public static final String EVENT_ARCHIVED_GENERALS = "/event/archived/generals/";
    // Fulltime tags
    public static final String EVENT_FULLTIMES_TAGES = "/event/fulltimetags/";
    public static final String EVENT_ARCHIVED_TAGES = "/event/archives/fulltimetags/";
    public static final String EVENT_TYPES = "/event/types/";

    /**
     * Each fragment ends in '=' so its value follows directly, START_TIME_KEY + t giving
     * "start_time=" + t; joining several with '&' is left to the caller.
     */
    public static final String START_TIME_KEY = "start_time=";
    public static final String END_TIME_KEY = "end_time=";
    public static final String DEVICE_KEY = "device=";

    public static final String RECORD_TYPE_EVENT = "EVENT";
    public static final String RECORD_TYPE_FULLTIME = "FULLTIME";
    public static final String RECORD_TYPE_FREE_PLAN = "FREE_PLAN";

    // Payment type
    public static final String PAYMENT_TYPES = "/payment/types/";

    // Product type
    public static final String PRODUCTS = "/products/";
    public static final String PRODUCT_TYPES = "/product/types/";
    public static final String PAYMENTS = "/payments/";
    public static final String INVOICES = "/invoices/";
    public static final String REVOKEN_TOKEN = "/vsaas/revoke-token/";
    public static final String REFRESH_TOKEN = "/vsaas/token/";

    public static final String SHARED = "/shared/";
    public static final String SHARES = "/shares/";

    // Owner
    public static final String DEVICE_OWNER = "/device/owner/";

    public static final String ACCOUNTS = "/accounts/";
    public static final String VENDOR_ID = "YOUR_VENDOR_ID";
    /**
     * Built once at class load from VENDOR_ID, which also feeds AFTER_LOGOUT; LOGIN is a path
     * only, while LOGOUT_URL and AFTER_LOGOUT already start with DOMAIN.
     */
    public static final String LOGIN = "/oauth/login/?vendor_id="+ VENDOR_ID +"&vsaas_appcb=1";
    /**
     * A format string: String.format(LOGOUT_URL, token, next) fills in the token first, then the
     * next URL.
     */
    public static final String LOGOUT_URL = DOMAIN + "/oauth/logout/?token=%s&next=%s";
    public static final String AFTER_LOGOUT = DOMAIN + "/oauth/login/?vendor_id=" + VENDOR_ID;
    /**
     * Ends in '?' so CB and its value follow directly: CLIENT_CALLBACK + CB + v gives
     * "/oauth/client-callback?cb=" + v.
     */
    public static final String CLIENT_CALLBACK = "/oauth/client-callback?";
    public static final String CB = "cb=";

    public static final String KALAY_BUY_PLAN = "https://plan.example/";

}
