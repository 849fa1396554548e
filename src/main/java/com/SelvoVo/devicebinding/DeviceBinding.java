/*
 * Wraps the contract-binding requests of the account service in HttpHelper calls. setBindingInfo
 * replaces the stored form with the contract id and device. addDeviceBinding and
 * updateDeviceBinding send whatever form is stored at that moment, an empty one if setBindingInfo
 * was never called. The two read calls parse the reply into BindingInfo objects, while the two
 * write calls hand the raw reply text to a VS3Method.OnHttpResp.
 */
package com.SelvoVo.devicebinding;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.JSONParser;
import com.SelvoVo.Reply;
import com.SelvoVo.VS3Method;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Which devices are bound to which contract: result [{contract, device, start_time, end_time}]. */
public class DeviceBinding {
    private final HttpHelper httpHelper = new HttpHelper();
    private FormBody.Builder form = new FormBody.Builder();

    public void setBindingInfo(int contractId, String device) {
        form = new FormBody.Builder().add("contract", Integer.toString(contractId)).add("device", device);
    }

    public void listDeviceBindings(String url, String token, OnBindingInfosResp listener) {
        httpHelper.doHttpGet(url, token, new Reply() {
            protected void onBody(String body, int code) { listener.OnBindingInfos(parse(body), code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        });
    }

    public void queryDeviceBinding(String url, String token, OnBindingInfoResp listener) {
        httpHelper.doHttpGet(url, token, new Reply() {
            protected void onBody(String body, int code) {
                BindingInfo[] infos = parse(body);
                // A single lookup takes only the first binding of the parsed list; no binding, or
                // a body that does not parse, yields null alongside the code.
                listener.OnBindingInfo(infos == null ? null : infos[0], code);
            }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        });
    }

    public void addDeviceBinding(String url, String token, VS3Method.OnHttpResp callback) {
        httpHelper.doHttpPost(url, token, form, text(callback));
    }

    public void updateDeviceBinding(String url, String token, VS3Method.OnHttpResp callback) {
        httpHelper.doHttpPut(url, token, form, text(callback));
    }

    /**
     * The code and HTTP status are dropped here: a body with any code counts as a response, and
     * only transport errors and empty bodies reach OnFail, as "resp == …" text.
     */
    private static Reply text(VS3Method.OnHttpResp callback) {
        return new Reply() {
            protected void onBody(String body, int code) { callback.OnResponse(body); }
            protected void onFail(String error, int status) { callback.OnFail(error); }
        };
    }

    /** The bindings of a reply (result a list or one object); null when there is none. */
    static BindingInfo[] parse(String body) {
        try {
            // An object result becomes a list of one, so replies holding a single binding and
            // replies holding a list parse the same way.
            JSONArray result = JSONParser.results(body);
            if (result == null)
                return null;
            BindingInfo[] infos = new BindingInfo[result.length()];
            for (int i = 0; i < infos.length; i++) {
                JSONObject item = result.getJSONObject(i);
                infos[i] = new BindingInfo();
                // Missing numeric fields read as 0, so a binding with no times has a StartTime and
                // EndTime of 0.
                infos[i].Contract = item.optInt("contract");
                infos[i].Device = JSONParser.getValue(item, "device");
                infos[i].StartTime = item.optLong("start_time");
                infos[i].EndTime = item.optLong("end_time");
            }
            return infos;
        } catch (JSONException e) {
            return null;
        }
    }

    public interface OnBindingInfosResp {
        void OnBindingInfos(BindingInfo[] infos, int code);

        void OnFail(String err, int code);
    }

    public interface OnBindingInfoResp {
        void OnBindingInfo(BindingInfo info, int code);

        void OnFail(String err, int code);
    }
}
