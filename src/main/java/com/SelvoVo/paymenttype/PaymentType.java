/*
 * Sends two authenticated GET requests and hands the raw JSON text of each reply to a
 * VS3Method.OnHttpResp listener without parsing it. Both methods use the one HttpHelper built in
 * the constructor. Transport errors and empty bodies go to OnFail, and any non-empty body goes to
 * OnResponse. The two nested listener interfaces describe typed payment-info results that carry a
 * status code.
 */
package com.SelvoVo.paymenttype;

import android.util.Log;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.VS3Method;
import com.SelvoVo.payment.Payment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PaymentType {

    private HttpHelper httpHelper = null;
    /**
     * Instantiates a new Paymenttype.
     */
    public PaymentType(){
        httpHelper = new HttpHelper();
    }

    /**
     * List paymentTypes.
     *
     * @param url      the url
     * @param apiToken the api token
     * @param listener the listener
     */
    public void listPaymentTypes(String url, String apiToken, final VS3Method.OnHttpResp listener) {
        // The callback reports one outcome for each request. A transport error goes to OnFail with
        // the IOException message; otherwise the body text decides between OnFail and OnResponse.
        httpHelper.doHttpGet(url, apiToken, new Callback() {

            @Override
            public void onFailure(Call call, IOException err) {
                listener.OnFail("resp == " + err.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and may be called only once per
                // response, so the text is kept in resp for the checks below.
                String resp = response.body().string();
                Log.i("testlog", "---listPaymentTypes onResponse---" + resp);
                if (resp == null) {
                    listener.OnFail("resp == null");
                    return;
                } else if (resp.length() == 0) {
                    listener.OnFail("resp == 0");
                    return;
                } else {
                    listener.OnResponse(resp);
                }

            }
        });

    }

    public void queryPaymentType(String url, String apiToken, final VS3Method.OnHttpResp listener) {
        // Follows the same flow as listPaymentTypes but does not log the body; an empty body gives
        // OnFail("resp == 0").
        httpHelper.doHttpGet(url, apiToken, new Callback() {

            @Override
            public void onFailure(Call call, IOException err) {
                listener.OnFail("resp == " + err.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                if (resp == null) {
                    listener.OnFail("resp == null");
                    return;
                } else if (resp.length() == 0) {
                    listener.OnFail("resp == 0");
                    return;
                } else {
                    listener.OnResponse(resp);
                }

            }
        });
    }

    public interface OnPaymentInfosResp {
        public void OnPaymentInfos(Payment.PaymentInfo[] infos, int code);
        public void OnFail(String err, int code);
    }

    public interface OnPaymentInfoResp {
        public void OnPaymentInfo(Payment.PaymentInfo info, int code);
        public void OnFail(String err, int code);
    }

}
