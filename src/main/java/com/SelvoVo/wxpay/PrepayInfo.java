package com.SelvoVo.wxpay;

/** The WeChat Pay prepay parameters of an order. */
public class PrepayInfo {
    public String appid;
    public String mch_id;
    public String nonce_str;
    public String prepay_id;
    public String sign;
    public int timestamp;

    public interface OnPrepayResp {
        void OnSuccess(PrepayInfo info, int code);

        void OnFail(String err, int code);
    }
}
