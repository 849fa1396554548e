/*
 * Sends a device's event-recording requests through HttpHelper. setRecording replaces the stored
 * form with the device, start time, event types and info, which addEventRecording and
 * updateEventRecordings post, so it has to be called first; before it the form is empty. The list,
 * add, query, update and delete calls parse each reply body as a page into a Recording.
 * queryRecordingList instead hands the raw text to a CloudEventCallback.
 */
package com.SelvoVo.eventrecording;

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
 * A device's event recordings. A list reply is one page: result {next: url of the next page or
 * null, items: [{id, event_type, start_time (ms), thumbnail}]}.
 */
public class EventRecording {
    private final HttpHelper httpHelper = new HttpHelper();
    private FormBody.Builder form = new FormBody.Builder();

    public void setRecording(String devId, long time, String eventTypes, String details) {
        // The time goes out as the decimal text of the long; eventTypes and details are sent as
        // given.
        form = new FormBody.Builder().add("device", devId).add("start_time", Long.toString(time))
                .add("event_type", eventTypes).add("info", details);
    }

    public void listEventRecordings(String url, String token, OnRecordingsResp listener) {
        httpHelper.doHttpGet(url, token, new Reply() {
            protected void onBody(String body, int code) { listener.OnRecordings(parseRecording(body), code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        });
    }

    public void addEventRecording(String url, String token, OnRecordingResp listener) {
        httpHelper.doHttpPost(url, token, form, reply(listener));
    }

    public void queryEventRecordings(String url, String token, OnRecordingResp listener) {
        httpHelper.doHttpGet(url, token, reply(listener));
    }

    public void updateEventRecordings(String url, String token, OnRecordingResp listener) {
        httpHelper.doHttpPut(url, token, form, reply(listener));
    }

    public void deleteEventRecording(String url, String token, OnRecordingResp listener) {
        // An empty body, such as a 204, is not turned into success here: it reaches OnFail as
        // "resp == 0" with the HTTP status.
        httpHelper.doHttpDelete(url, token, reply(listener));
    }

    /**
     * Only the body text reaches the callback. The code is dropped, and transport errors and empty
     * bodies go to OnFail as "resp == …".
     */
    public void queryRecordingList(String url, String token, CloudEventCallback callback) {
        httpHelper.doHttpGet(url, token, new Reply() {
            protected void onBody(String body, int code) { callback.OnResponse(body); }
            protected void onFail(String error, int status) { callback.OnFail(error); }
        });
    }

    /**
     * Add, query, update and delete share this parsing, so a reply whose result is a single
     * recording object is read as a page with no items rather than as one entry.
     */
    private Reply reply(OnRecordingResp listener) {
        return new Reply() {
            protected void onBody(String body, int code) { listener.OnRecording(parseRecording(body), code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        };
    }

    /** The page of a reply; null when the reply has no result. */
    static Recording parseRecording(String body) {
        try {
            JSONObject result = new JSONObject(body).optJSONObject("result");
            if (result == null)
                return null;
            Recording recording = new Recording();
            // NextPage is null both when next is missing and when it is JSON null.
            recording.NextPage = JSONParser.checkValue(result, "next") ? result.getString("next") : null;
            JSONArray items = result.optJSONArray("items");
            // An item that is not an object throws, and the whole page becomes null instead of a
            // partial list.
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                RecordingData data = new RecordingData();
                data.ID = item.optInt("id");
                data.Eventtype = item.optInt("event_type");
                // A missing id, event_type or start_time reads as 0, and a missing thumbnail reads
                // as "".
                data.StartTime = item.optLong("start_time");
                data.Thumbnail = JSONParser.getValue(item, "thumbnail");
                recording.EventList.add(data);
            }
            return recording;
        } catch (JSONException e) {
            return null;
        }
    }

    public static class Recording {
        public String NextPage;
        public List<RecordingData> EventList = new ArrayList<>();
    }

    public static class RecordingData {
        public int Eventtype;
        public long StartTime;
        public int ID;
        public String Thumbnail = "";
    }

    public interface OnRecordingsResp {
        void OnRecordings(Recording r, int code);

        void OnFail(String err, int code);
    }

    public interface OnRecordingResp {
        void OnRecording(Recording r, int code);

        void OnFail(String err, int code);
    }
}
