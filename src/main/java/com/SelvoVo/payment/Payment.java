/*
 * Lists, adds, queries, updates and deletes the account's payments and parses each reply into
 * PaymentInfo. setPaymentInfo fills the shared form that addPayment POSTs and updatePayment PUTs.
 * Replies go through Reply and then through parse, which accepts "result" as one object or as a
 * list.
 */
package com.SelvoVo.payment;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.JSONParser;
import com.SelvoVo.Reply;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The account's payments: result {id, payment_type} or a list of them. */
public class Payment {
    private final HttpHelper httpHelper = new HttpHelper();
    /**
     * Empty until setPaymentInfo replaces it; add and update send whatever it last held.
     */
    private FormBody.Builder form = new FormBody.Builder();

    public void setPaymentInfo(String type, String info) {
        form = new FormBody.Builder().add("payment_type", type).add("info", info);
    }

    public void listPayments(String url, String token, OnPaymentInfosResp listener) {
        httpHelper.doHttpGet(url, token, new Reply() {
            protected void onBody(String body, int code) { listener.OnPaymentInfos(parse(body), code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        });
    }

    public void addPayment(String url, String token, OnPaymentInfoResp listener) {
        httpHelper.doHttpPost(url, token, form, reply(listener));
    }

    public void queryPayment(String url, String token, OnPaymentInfoResp listener) {
        httpHelper.doHttpGet(url, token, reply(listener));
    }

    public void updatePayment(String url, String token, OnPaymentInfoResp listener) {
        httpHelper.doHttpPut(url, token, form, reply(listener));
    }

    public void deletePayment(String url, String token, OnPaymentInfoResp listener) {
        httpHelper.doHttpDelete(url, token, reply(listener));
    }

    /**
     * The single-item calls get only the first parsed entry, or null when the reply has no result
     * or is not JSON.
     */
    private static Reply reply(OnPaymentInfoResp listener) {
        return new Reply() {
            protected void onBody(String body, int code) {
                PaymentInfo[] infos = parse(body);
                listener.OnPaymentInfo(infos == null ? null : infos[0], code);
            }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        };
    }

    /**
     * JSONParser.results wraps a lone object in a list and gives null for an empty or absent
     * result, so the array here is never empty. Example: {"result":{"id":5,"payment_type":"card"}}
     * gives one PaymentInfo with Id 5; a missing payment_type stays "" and a missing id becomes 0.
     */
    static PaymentInfo[] parse(String body) {
        try {
            JSONArray result = JSONParser.results(body);
            if (result == null)
                return null;
            PaymentInfo[] infos = new PaymentInfo[result.length()];
            for (int i = 0; i < infos.length; i++) {
                JSONObject item = result.getJSONObject(i);
                infos[i] = new PaymentInfo();
                infos[i].Id = item.optInt("id");
                infos[i].PaymentType = JSONParser.getValue(item, "payment_type");
            }
            return infos;
        } catch (JSONException e) {
            return null;
        }
    }

    public static class PaymentInfo {
        public String PaymentType = "";
        public int Id;
    }

    public interface OnPaymentInfosResp {
        void OnPaymentInfos(PaymentInfo[] infos, int code);

        void OnFail(String err, int code);
    }

    public interface OnPaymentInfoResp {
        void OnPaymentInfo(PaymentInfo info, int code);

        void OnFail(String err, int code);
    }
}
