/*
 * Sends the account service's device requests through HttpHelper and turns their JSON replies into
 * Dev objects for the caller's listener. setDev stores the uuid, info text and type that form()
 * packs into the body of addDevice, updateDevice and resetDevice, so it has to be called before
 * those; listing, querying and deleting send no body. Each reply passes through a Reply subclass,
 * which separates transport errors and empty bodies from bodies with a code. The static parsers
 * return null rather than throwing when a reply holds no device.
 */
package com.SelvoVo.device;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.JSONParser;
import com.SelvoVo.Reply;
import com.SelvoVo.util.AddDeviceResult;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The account's devices: uuid, device type and an info object (nickname, username, password …). */
public class Device {
    private final HttpHelper httpHelper = new HttpHelper();
    /**
     * These stay empty and zero until setDev is called, so a post before then sends an empty uuid
     * and info.
     */
    private String devId = "";
    private String info = "";
    private int type;

    /** info is the JSON text of the device's info (for an update, only the fields to change). */
    public void setDev(String deviceId, String info, int type) {
        this.devId = deviceId;
        this.info = info;
        this.type = type;
    }

    /**
     * Builds a fresh form from the stored fields on each call, so one setDev serves several
     * requests.
     */
    private FormBody.Builder form() {
        FormBody.Builder form = new FormBody.Builder().add("uuid", devId).add("info", info);
        // Zero, the default before setDev, means no device type is sent at all.
        if (type != 0)
            form.add("device_type", Integer.toString(type));
        return form;
    }

    public void listDevices(String url, String token, final OnDevicesResp listener) {
        httpHelper.doHttpGet(url, token, new Reply() {
            protected void onBody(String body, int code) { listener.OnDevs(parseDevs(body), code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        });
    }

    public void addDevice(String url, String token, final AddDeviceResult result) {
        httpHelper.doHttpPost(url, token, form(), new Reply() {
            protected void onBody(String body, int code) {
                String message = "";
                try {
                    message = JSONParser.getValue(new JSONObject(body), "message");
                } catch (JSONException e) {
                    // no message
                }
                // The service's code 1 is reported as 0. Any other code, including -1 for a body
                // that is not JSON, goes on unchanged, with the message, or "" when there is none.
                result.set(code == 1 ? 0 : code, message);
                result.onResult(result);
            }
            protected void onFail(String error, int status) { result.onFailed(error, status); }
        });
    }

    public void queryDevice(String url, String token, OnDeviceResp listener) {
        httpHelper.doHttpGet(url, token, devReply(listener));
    }

    public void deleteDevice(String url, String token, final OnDeviceResp listener) {
        httpHelper.doHttpDelete(url, token, new Reply() {
            protected void onBody(String body, int code) { listener.OnDev(parseDev(body), code); }
            // An empty body, such as a 204, counts as a finished delete here. The listener gets a
            // null device and the HTTP status in place of a code, instead of the failure path the
            // other requests take.
            protected void onEmpty(int status) { listener.OnDev(null, status); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        });
    }

    public void updateDevice(String url, String token, OnDeviceResp listener) {
        httpHelper.doHttpPut(url, token, form(), devReply(listener));
    }

    public void resetDevice(String url, String token, OnDeviceResp listener) {
        httpHelper.doHttpPost(url, token, form(), devReply(listener));
    }

    private Reply devReply(final OnDeviceResp listener) {
        return new Reply() {
            protected void onBody(String body, int code) { listener.OnDev(parseDev(body), code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        };
    }

    private static Dev toDev(JSONObject o) throws JSONException {
        Dev dev = new Dev();
        dev.UUID = JSONParser.getValue(o, "uuid");
        // Without an info object, nickname, username and password stay empty strings.
        JSONObject info = o.optJSONObject("info");
        if (info != null) {
            dev.Nickname = JSONParser.getValue(info, "nickname");
            dev.UserName = JSONParser.getValue(info, "username");
            dev.Password = JSONParser.getValue(info, "password");
        }
        return dev;
    }

    /** The devices of a list reply; null when there is none or the reply has no code. */
    static Dev[] parseDevs(String body) {
        try {
            JSONObject obj = new JSONObject(body);
            JSONArray result = obj.optJSONArray("result");
            // A reply counts only when it carries a non-null code and a non-empty result list; for
            // example {"code":1,"result":[]} gives null.
            if (!JSONParser.checkValue(obj, "code") || result == null || result.length() == 0)
                return null;
            Dev[] devs = new Dev[result.length()];
            for (int i = 0; i < devs.length; i++)
                devs[i] = toDev(result.getJSONObject(i));
            return devs;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The device of a reply whose result is one device (or a list of one). */
    static Dev parseDev(String body) {
        try {
            JSONObject obj = new JSONObject(body);
            // A result that is neither an object nor a non-empty array, or a body that is not
            // JSON, ends in null.
            Object result = obj.opt("result");
            if (result instanceof JSONObject)
                return toDev((JSONObject) result);
            if (result instanceof JSONArray && ((JSONArray) result).length() > 0)
                return toDev(((JSONArray) result).getJSONObject(0));
        } catch (JSONException e) {
            // no device
        }
        return null;
    }

    public static class Dev {
        public String UUID = "";
        public String Password = "";
        public String Nickname = "";
        public String UserName = "";
    }

    public interface OnDevicesResp {
        void OnDevs(Dev[] devs, int statusCode);

        void OnFail(String error, int statusCode);
    }

    public interface OnDeviceResp {
        void OnDev(Dev dev, int statusCode);

        void OnFail(String error, int statusCode);
    }
}
