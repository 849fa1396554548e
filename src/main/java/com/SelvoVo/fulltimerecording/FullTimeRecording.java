/*
 * Calls the service for a device's full-time recordings and tags and turns the replies into
 * FullTime pages. A setFullTime overload first fills the shared form, which the add calls then
 * POST; the list, query and delete calls send only the URL and token. Each reply passes through
 * Reply, so transport errors and empty bodies reach OnFail, and any other body is parsed by parse
 * with its "code" handed along. queryFullTimeList skips the parsing and hands back the raw text.
 */
package com.SelvoVo.fulltimerecording;

import com.SelvoVo.CloudEventCallback;
import com.SelvoVo.HttpHelper;
import com.SelvoVo.JSONParser;
import com.SelvoVo.Reply;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A device's full-time recordings and tags, one page a reply: result {next, items: [{id,
 * event_type, start_time, end_time (ms), thumbnail}]}.
 */
public class FullTimeRecording {
    private final HttpHelper httpHelper = new HttpHelper();
    /**
     * The form the add calls send. Each setFullTime replaces it whole, so a time range and a
     * duration are never mixed, and before any setFullTime it is empty.
     */
    private FormBody.Builder form = new FormBody.Builder();

    public void setFullTime(String devId, long start, long end) {
        form = new FormBody.Builder().add("device", devId).add("start_time", Long.toString(start))
                .add("end_time", Long.toString(end));
    }

    /**
     * Sends a duration in place of end_time; Double.toString writes 30 as "30.0".
     */
    public void setFullTime(String devId, long start, double duration) {
        form = new FormBody.Builder().add("device", devId).add("start_time", Long.toString(start))
                .add("duration", Double.toString(duration));
    }

    public void listFullTimeRecordings(String url, String token, OnFullTimesResp listener) {
        httpHelper.doHttpGet(url, token, listReply(listener));
    }

    /**
     * Tags go through the same listReply and parser as recordings.
     */
    public void listFullTimeTags(String url, String token, OnFullTimesResp listener) {
        httpHelper.doHttpGet(url, token, listReply(listener));
    }

    public void addFullTimeRecording(String url, String token, OnFullTimeResp listener) {
        httpHelper.doHttpPost(url, token, form, reply(listener));
    }

    public void queryFullTimeRecording(String url, String token, OnFullTimeResp listener) {
        httpHelper.doHttpGet(url, token, reply(listener));
    }

    public void deleteFullTimeRecording(String url, String token, OnFullTimeResp listener) {
        httpHelper.doHttpDelete(url, token, reply(listener));
    }

    public void addFullTimeTag(String url, String token, OnFullTimeResp listener) {
        httpHelper.doHttpPost(url, token, form, reply(listener));
    }

    public void queryFullTimeTag(String url, String token, OnFullTimeResp listener) {
        httpHelper.doHttpGet(url, token, reply(listener));
    }

    public void deleteFullTimeTag(String url, String token, OnFullTimeResp listener) {
        httpHelper.doHttpDelete(url, token, reply(listener));
    }

    /**
     * Gives the body to the callback as text whether or not its "code" reports success; the code
     * and the HTTP status are dropped.
     */
    public void queryFullTimeList(String url, String token, CloudEventCallback callback) {
        httpHelper.doHttpGet(url, token, new Reply() {
            protected void onBody(String body, int code) { callback.OnResponse(body); }
            protected void onFail(String error, int status) { callback.OnFail(error); }
        });
    }

    private Reply listReply(OnFullTimesResp listener) {
        return new Reply() {
            protected void onBody(String body, int code) { listener.OnFullTimes(parse(body), code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        };
    }

    private Reply reply(OnFullTimeResp listener) {
        return new Reply() {
            protected void onBody(String body, int code) { listener.OnFullTime(parse(body), code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        };
    }

    /**
     * Returns null when the body is not JSON, when an item is not an object, or when "result" is
     * absent or is not an object. A missing or null "next" leaves NextPage null, missing items
     * give an empty list, and missing numbers become 0. Example:
     * {"result":{"next":"p2","items":[{"id":7}]}} gives NextPage "p2" and one entry with ID 7,
     * times of 0 and Thumbnail "".
     */
    static FullTime parse(String body) {
        try {
            JSONObject result = new JSONObject(body).optJSONObject("result");
            if (result == null)
                return null;
            FullTime fullTime = new FullTime();
            fullTime.NextPage = JSONParser.checkValue(result, "next") ? result.getString("next") : null;
            JSONArray items = result.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                FullTimeData data = new FullTimeData();
                data.ID = item.optInt("id");
                data.EventType = item.optInt("event_type");
                data.StartTime = item.optLong("start_time");
                data.EndTime = item.optLong("end_time");
                data.Thumbnail = JSONParser.getValue(item, "thumbnail");
                fullTime.FullTimeDataList.add(data);
            }
            return fullTime;
        } catch (JSONException e) {
            return null;
        }
    }

    public static class FullTime {
        public String NextPage;
        public List<FullTimeData> FullTimeDataList = new ArrayList<>();
    }

    public static class FullTimeData {
        public int EventType;
        public long StartTime;
        public long EndTime;
        public int ID;
        public String Thumbnail = "";
    }

    public interface OnFullTimesResp {
        void OnFullTimes(FullTime f, int code);

        void OnFail(String err, int code);
    }

    public interface OnFullTimeResp {
        void OnFullTime(FullTime f, int code);

        void OnFail(String err, int code);
    }
}
