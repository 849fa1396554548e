/*
 * Manages device sharing between accounts over authenticated HTTP. Two GET queries return lists of
 * share records, and the add and delete requests send fields stored in one Share instance. Call
 * setShare before addShare, deleteShares or deleteShare, because those methods build their form
 * from the stored Share; any field never set keeps its empty-string default. Query replies are
 * parsed by parseSharesInfos into SharesInfo arrays. Add returns the stored Share with the code
 * parsed from the reply, and the delete methods decide the outcome from the HTTP status alone.
 * Transport errors always reach OnFail with code -1.
 */
package com.SelvoVo.shares;

import android.util.Log;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.JSONParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Shares.
 */
public class Shares {

    /**
     * The constant SHARES_TYPE_LIVEVIEW.
     */
    public static final int SHARES_TYPE_LIVEVIEW = 1;
    /**
     * The constant SHARES_TYPE_ALL.
     */
    public static final int SHARES_TYPE_ALL = 2;
    /**
     * The constant SHARES_TYPE_RECORDINGS.
     */
    public static final int SHARES_TYPE_RECORDINGS = 3;

    /**
     * Built in the constructor and reused for every request of this instance.
     */
    private HttpHelper httpHelper = null;
    /**
     * This is the single mutable holder of request fields. setShare overwrites it, and the add and
     * delete callbacks pass this same object to the listener, so a later setShare also changes
     * what an earlier listener received.
     */
    private Share share = new Share();

    /**
     * Instantiates a new Shares.
     */
    public Shares(){
        httpHelper = new HttpHelper();
    }

    /**
     * Sets Share.
     * @param shared_account shared user's account
     * @param shared_type_id one of SHARES_TYPE_LIVEVIEW, SHARES_TYPE_ALL, SHARES_TYPE_RECORDINGS
     */
    public void setShare(String shared_account, String shared_type_id, String shared_account_id, String device) {
        // Stores the values without checking them. All four are strings, so the caller must turn a
        // SHARES_TYPE_* constant into text, for example SHARES_TYPE_ALL as "2".
        share.shared_account = shared_account;
        share.shared_type_id = shared_type_id;
        share.shared_account_id = shared_account_id;
        share.device = device;
    }

    /**
     * Query shares that account has shared.
     *
     * @param url      the url
     * @param apiToken the api token
     * @param listener the listener
     */
    public void queryShares(String url, String apiToken, final OnSharesResp listener) {
        // Reply handling matches queryShared. A transport error gives the IOException message with
        // -1, an empty body gives the HTTP status, and any other body is parsed.
        httpHelper.doHttpGet(url, apiToken, new Callback() {

            @Override
            public void onFailure(Call call, IOException err) {
                listener.OnFail(err.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                if (resp == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (resp.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                } else {
                    // The body carries device passwords, so only its size is logged
                    Log.i("queryShares", "onResponse: " + resp.length());
                    // parseSharesInfos may return null even for a non-empty body, so listeners
                    // must allow a null array. The code argument is the JSON code, not the HTTP
                    // status.
                    listener.OnSuccess(parseSharesInfos(resp), JSONParser.parseCode(resp));
                }
            }
        });
    }

    /**
     * Query shares that account was shared.
     *
     * @param url      the url
     * @param apiToken the api token
     * @param listener the listener
     */
    public void queryShared(String url, String apiToken, final OnSharesResp listener) {
        httpHelper.doHttpGet(url, apiToken, new Callback() {

            @Override
            public void onFailure(Call call, IOException err) {
                listener.OnFail(err.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                // The body carries device passwords, so only its size is logged
                Log.i("testlog", "--queryShared--" + (resp == null ? null : resp.length()));
                if (resp == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (resp.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                } else {
                    Log.i("queryShared", "onResponse: " + resp.length());
                    listener.OnSuccess(parseSharesInfos(resp), JSONParser.parseCode(resp));
                }
            }
        });
    }

    /**
     * Add share.
     *
     * @param url      the url
     * @param apiToken the api token
     * @param listener the listener
     */
    public void addShare(String url, String apiToken, final OnShareResp listener) {
        // The form keys are shared_account, share_type_id and device; the type is sent under
        // share_type_id even though the field is named shared_type_id.
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("shared_account", share.shared_account);
        formBody.add("share_type_id", share.shared_type_id);
        formBody.add("device", share.device);
        httpHelper.doHttpPost(url, apiToken, formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException err) {
                listener.OnFail("resp == " + err.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                if (resp == null) {
                    listener.OnFail("resp == null", response.code());
                    return;
                } else if (resp.length() == 0) {
                    listener.OnFail("resp == 0", response.code());
                    return;
                } else {
                    Log.i("addShare", "onResponse: " + resp);
                    // Success hands back the stored Share rather than anything parsed from the
                    // reply. Only the code is read from the JSON, so callers must check it to know
                    // whether the share was created.
                    listener.OnSuccess(share, JSONParser.parseCode(resp));
                }
            }
        });
    }

    //Delete shares
    public void deleteShares(String url, String apiToken, final OnShareResp listener) {
        FormBody.Builder formBody = new FormBody.Builder();
        // Delete identifies the share by device and shared_account_id, so setShare must supply the
        // id; shared_account and the type are not sent.
        formBody.add("device", share.device);
        formBody.add("shared_account_id", share.shared_account_id);
        // Uses the doHttpDelete overload that carries a form body.
        httpHelper.doHttpDelete(url, apiToken, formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException err) {
                listener.OnFail("resp == " + err.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads and discards the body so the response is consumed; the outcome depends
                // only on the HTTP status.
                response.body().string();
                int http_code = response.code();
                // 200 and 204 count as success, and 401, 403, 404 and 500 each get a readable
                // message. Any other status, such as 409, reaches OnFail with the text "resp ==
                // null" and that status.
                switch (http_code) {
                    case 200:
                    case 204:
                        listener.OnSuccess(share, http_code);
                        break;
                    case 401:
                        listener.OnFail("Unauthorized", http_code);
                        break;
                    case 403:
                        listener.OnFail("Forbidden", http_code);
                        break;
                    case 404:
                        listener.OnFail("Not Found", http_code);
                        break;
                    case 500:
                        listener.OnFail("Server Error", http_code);
                        break;
                    default:
                        listener.OnFail("resp == null", http_code);
                        break;
                }
            }
        });
    }


    //Delete share
    public void deleteShare(String url, String apiToken, final OnShareResp listener) {
        // Sends the same form and handles the status exactly as deleteShares does, so callers get
        // the same result from either method.
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("device", share.device);
        formBody.add("shared_account_id", share.shared_account_id);
        httpHelper.doHttpDelete(url, apiToken, formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException err) {
                listener.OnFail("resp == " + err.getMessage(), -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().string();
                int http_code = response.code();
                // Uses the same mapping as deleteShares: 200 or 204 succeeds, and any other status
                // fails with that status as the code.
                switch (http_code) {
                    case 200:
                    case 204:
                        listener.OnSuccess(share, http_code);
                        break;
                    case 401:
                        listener.OnFail("Unauthorized", http_code);
                        break;
                    case 403:
                        listener.OnFail("Forbidden", http_code);
                        break;
                    case 404:
                        listener.OnFail("Not Found", http_code);
                        break;
                    case 500:
                        listener.OnFail("Server Error", http_code);
                        break;
                    default:
                        listener.OnFail("resp == null", http_code);
                        break;
                }
            }
        });
    }

    /**
     * Converts the top-level result array into SharesInfo objects in array order. Account, device
     * and share fields come from each element. The account, channel, color_tag, nickname,
     * password, thumbnail and username fields come from its nested info object. Returns null when
     * checkValue rejects the code key, when result is empty, or on any JSONException or
     * NullPointerException, so one bad element discards the whole list. Fields absent from an
     * element keep the SharesInfo defaults of empty strings and 0.
     */
    private SharesInfo[] parseSharesInfos(String jsonsString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonsString);
            if (JSONParser.checkValue(jsonObject, "code")){
                // Throws JSONException when result is missing or is not an array, and the catch
                // turns that into a null return.
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                if (jsonArray.length() > 0) {
                    SharesInfo[] shares = new SharesInfo[jsonArray.length()];
                    for (int i = 0; i < shares.length; i++) {
                        JSONObject share_object = jsonArray.getJSONObject(i);
                        // Inside the loop this local share is a SharesInfo, and it hides the Share
                        // field of the same name.
                        SharesInfo share = new SharesInfo();
                        if (JSONParser.checkValue(share_object, "account_id")){
                            share.account_id = JSONParser.getValue(share_object, "account_id");
                        }
                        if (JSONParser.checkValue(share_object, "account_name")){
                            share.account_name = JSONParser.getValue(share_object, "account_name");
                        }
                        if (JSONParser.checkValue(share_object, "account_phone")){
                            share.account_phone = JSONParser.getValue(share_object, "account_phone");
                        }
                        if (JSONParser.checkValue(share_object, "account_email")){
                            share.account_email = JSONParser.getValue(share_object, "account_email");
                        }
                        if (JSONParser.checkValue(share_object, "device")){
                            share.device = JSONParser.getValue(share_object, "device");
                        }
                        if (JSONParser.checkValue(share_object, "id")){
                            // id is read as an int, and so is channel below; every other field is
                            // kept as a string, including the account ids.
                            share.id = JSONParser.getInt(share_object, "id");
                        }
                        if (JSONParser.checkValue(share_object, "share_type")){
                            share.share_type = JSONParser.getValue(share_object, "share_type");
                        }
                        if (JSONParser.checkValue(share_object, "shared_account_id")){
                            share.shared_account_id = JSONParser.getValue(share_object, "shared_account_id");
                        }
                        if (JSONParser.checkValue(share_object, "shared_account_name")){
                            share.shared_account_name = JSONParser.getValue(share_object, "shared_account_name");
                        }
                        if (JSONParser.checkValue(share_object, "shared_account_phone")){
                            share.shared_account_phone = JSONParser.getValue(share_object, "shared_account_phone");
                        }
                        if (JSONParser.checkValue(share_object, "shared_account_email")){
                            share.shared_account_email = JSONParser.getValue(share_object, "shared_account_email");
                        }
                        if (JSONParser.checkValue(share_object, "info")) {
                            // getJSONObject throws when info is present but is not an object,
                            // which discards every element parsed so far.
                            JSONObject info_object = share_object.getJSONObject("info");
                            if (JSONParser.checkValue(info_object, "account")){
                                share.account = JSONParser.getValue(info_object, "account");
                            }
                            if (JSONParser.checkValue(info_object, "channel")){
                                share.channel = JSONParser.getInt(info_object, "channel");
                            }
                            if (JSONParser.checkValue(info_object, "color_tag")){
                                share.color_tag = JSONParser.getValue(info_object, "color_tag");
                            }
                            if (JSONParser.checkValue(info_object, "nickname")){
                                share.nickname = JSONParser.getValue(info_object, "nickname");
                            }
                            if (JSONParser.checkValue(info_object, "password")){
                                share.password = JSONParser.getValue(info_object, "password");
                            }
                            if (JSONParser.checkValue(info_object, "thumbnail")){
                                share.thumbnail = JSONParser.getValue(info_object, "thumbnail");
                            }
                            if (JSONParser.checkValue(info_object, "username")){
                                share.username = JSONParser.getValue(info_object, "username");
                            }
                        }
                        shares[i] = share;
                    }
                    return shares;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A non-static inner class, so each Share is tied to a Shares instance. It holds the request
     * fields set by setShare, all defaulting to empty strings.
     */
    public class Share {
        /**
         * The Shared account.
         */
        public String shared_account = "";
        /**
         * The Shared account id.
         */
        public String shared_account_id = "";
        /**
         * The Share type id.
         */
        public String shared_type_id = "";
        /**
         * The Device.
         */
        public String device = "";
    }

    /**
     * The interface On shares resp.
     */
    public interface OnSharesResp {
        /**
         * On success.
         *
         * @param sharesInfos the shares infos
         * @param code        the response code
         */
        public void OnSuccess(SharesInfo[] sharesInfos, int code);
        /**
         * On fail.
         *
         * @param err  the err
         * @param code http status code
         */
        public void OnFail(String err, int code);
    }

    /**
     * The interface On share resp.
     */
    public interface OnShareResp {
        /**
         * On success.
         *
         * @param share the share object
         * @param code  the response code
         */
        public void OnSuccess(Share share, int code);
        /**
         * On fail.
         *
         * @param err  the err
         * @param code http status code
         */
        public void OnFail(String err, int code);
    }

}
