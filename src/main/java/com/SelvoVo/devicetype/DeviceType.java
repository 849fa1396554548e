/*
 * Sends the device-type requests of the account service and passes each reply body back unparsed.
 * The code that goes with it is the one JSONParser reads from the body, or -1 when it has none.
 * setDevType replaces the stored form, which add and update then post, so it has to come first.
 */
package com.SelvoVo.devicetype;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.Reply;

import okhttp3.FormBody;

/** The device types of the service. The replies go back as their text with their "code". */
public class DeviceType {
    private final HttpHelper httpHelper = new HttpHelper();
    /**
     * Starts empty, so an add or update before setDevType sends no fields.
     */
    private FormBody.Builder form = new FormBody.Builder();

    public void setDevType(String devName, String modelName, String brandName, String details) {
        form = new FormBody.Builder().add("name", devName).add("modelNumber", modelName)
                .add("manufacturer", brandName).add("description", details);
    }

    public void listDeviceTypes(String url, String token, OnDeviceTypesResp listener) {
        httpHelper.doHttpGet(url, token, listReply(listener));
    }

    public void addDeviceType(String url, String token, OnDeviceTypeResp listener) {
        httpHelper.doHttpPost(url, token, form, reply(listener));
    }

    public void queryDeviceType(String url, String token, OnDeviceTypeResp listener) {
        httpHelper.doHttpGet(url, token, reply(listener));
    }

    public void updateDeviceType(String url, String token, OnDeviceTypeResp listener) {
        httpHelper.doHttpPut(url, token, form, reply(listener));
    }

    public void deleteDeviceType(String url, String token, OnDeviceTypeResp listener) {
        // Delete keeps the base empty-body handling, so a reply with no body reaches OnFail as
        // "resp == 0" with its HTTP status.
        httpHelper.doHttpDelete(url, token, reply(listener));
    }

    /**
     * reply and listReply differ only in which listener method they call.
     */
    private static Reply reply(final OnDeviceTypeResp listener) {
        return new Reply() {
            protected void onBody(String body, int code) { listener.OnDeviceType(body, code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        };
    }

    private static Reply listReply(final OnDeviceTypesResp listener) {
        return new Reply() {
            protected void onBody(String body, int code) { listener.OnDeviceTypes(body, code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        };
    }

    public interface OnDeviceTypesResp {
        void OnDeviceTypes(String body, int code);

        void OnFail(String err, int code);
    }

    public interface OnDeviceTypeResp {
        void OnDeviceType(String body, int code);

        void OnFail(String err, int code);
    }
}
