/*
 * Holds the string keys of JSON fields and form parameters, grouped by area: login and tokens,
 * account profile, devices, smart objects, products and payments, events, pagination and messages.
 * Each value is the exact wire name, so changing a value changes what is read or sent, while
 * renaming a constant only touches code.
 */
package com.SelvoVo;

public class JSONDefine {

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String URL = "url";
    public static final String HREF = "href";
    public static final String UUID = "uuid";
    public static final String DEV_TYPE = "device_type";
    public static final String MANUFACTURER = "manufacturer";

    // Verify code
    public static final String ACCOUNT_NAME = "account_name";
    public static final String CODE = "code";

    // Login
    public static final String CLIENT_ID = "client_id";
    public static final String CLIENT_SECRET = "client_secret";
    public static final String USER_NAME = "username";
    public static final String PASSWORD = "password";
    /**
     * Holds the same "password" string as PASSWORD, so the two constants name one field.
     */
    public static final String PW = "password";
    public static final String GRANT_TYPE = "grant_type";
    public static final String SCOPE = "scope";
    /**
     * EXPIRES_IN and EXPIRES are different keys; the one a response actually carries decides which
     * constant can read it.
     */
    public static final String EXPIRES_IN = "expires_in";
    public static final String EXPIRES = "expires";

    // Token
    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String TOKEN_TYPE = "token_type";

    // Account profile
    public static final String ACCOUNT_ID = "account_id";
    public static final String SHARED_ACCOUNT_ID = "shared_account_id";
    public static final String ACCOUNT = "account";
    public static final String SHARED_ACCOUNT = "shared_account";
    public static final String EMAIL = "email";
    public static final String SHARED_ACCOUNT_EMAIL = "shared_account_email";
    public static final String PHONE = "phone";
    public static final String SHARED_ACCOUNT_PHONE = "shared_account_phone";
    public static final String ACCOUNT_EMAIL = "account_email";
    public static final String ACCOUNT_PHONE = "account_phone";
    public static final String SHORT_INFO = "short_info";
    public static final String NICKNAME = "nickname";
    public static final String STATUS = "status";
    public static final String DEVICE = "device";
    public static final String VENDOR_ID = "vendor_id";
    public static final String SHARED_ACCOUNT_NAME = "shared_account_name";

    // Device Type
    public static final String APPID = "appid";
    public static final String IMAGE = "image";
    public static final String TYPE = "type";
    public static final String LINK = "link";

    // smart obj
    public static final String ENV_MODE = "env_mode";
    /**
     * This group mixes styles: ENV_MODE, FRQ_INTERVAL, PAYMENT_FRQ_INTERVAL, KEEP_REC_DAY and
     * COLOR are snake_case, while FW_VER, CREATE_AT, SMART_OBJS, UPDATED_AT and MOD_NUM are
     * camelCase, so a key in the wrong style finds nothing.
     */
    public static final String FW_VER = "firmwareVersion";
    public static final String CREATE_AT = "createdAt";
    public static final String TAGS = "tags";
    public static final String SMART_OBJS = "smartObjects";
    public static final String UPDATED_AT = "updatedAt";
    public static final String MOD_NUM = "modelNumber";
    public static final String DESC = "description";
    public static final String SENSITIVITY = "sensitivity";
    public static final String SERIAL = "serial";
    public static final String QUALITY = "quality";
    public static final String FRQ_INTERVAL = "frequency_interval";
    public static final String PAYMENT_FRQ_INTERVAL = "payment_frequency_interval";
    public static final String SCREENSHOT = "screenshot";
    public static final String KEEP_REC_DAY = "keep_rec_days";
    /**
     * The key is "color_tag", not "color".
     */
    public static final String COLOR = "color_tag";


    // Product
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_TYPE = "product_type";
    public static final String PRICE = "price";

    // Payment
    public static final String PAYMENT_TYPE = "payment_type";
    public static final String PLAN_ID = "plan_id";
    public static final String COUNT = "count";
    public static final String INFO = "info";

    public static final String PAYMENT = "payment";
    public static final String EVENT_TYPE = "event_type";
    public static final String STATE = "state";

    // Payment type
    public static final String MCH_ID = "mch_id";
    public static final String NONCE_STR = "nonce_str";
    public static final String ALIPAY = "alipayapp";
    public static final String WECHATPAY = "wechatpay";
    public static final String SIGN = "sign";

    // Event
    public static final String RECORD_TYPE = "record_type";
    public static final String THUMBNAIL = "thumbnail";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String LENGTH = "length";

    // Pagination
    public static final String NEXT = "next";
    public static final String PREVIOUS = "previous";
    public static final String ITEMS = "items";

    public static final String UID = "uid";
    public static final String ADMIN = "admin";

    // Common JSON strings
    public static final String CONTROLLER = "controller";
    public static final String TOKEN = "token";

    // Message
    public static final String MESSAGE = "message";
    public static final String ERROR = "error";
    public static final String CATEGORY = "category";
    public static final String PRODUCT = "product";

    public static final String CHANNEL = "channel";
    public static final String PREPAY_ID = "prepay_id";
    public static final String PLAYBACK_DOMAIN = "playback_domain";
    public static final String FRONTEND_DOMAIN = "frontend_domain";

    public static final String TIMESTAMP = "timestamp";
    public static final String CONTRACT = "contract";
    public static final String CONTRACT_ID = "contract_id";

    public static final String RESULT = "result";
    public static final String EXPIRED = "expired";
    /**
     * The constant is named SHARED_TYPE_ID, but its key is "share_type_id", with the "share_"
     * spelling of SHARE_TYPE, not "shared_".
     */
    public static final String SHARED_TYPE_ID = "share_type_id";
    public static final String SHARE_TYPE = "share_type";
    public static final String OWNER = "owner";
    public static final String VENDOR = "vendor";

}
