/*
 * Fetches one page of a device's archived events through HttpHelper and turns the reply into an
 * Archives object, which goes to the listener with the reply's code. parse reads the result
 * object: its next value, when present and not null, goes into NextPage, and each item becomes an
 * ArchivesData.
 */
package com.SelvoVo.eventarchive;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.JSONParser;
import com.SelvoVo.Reply;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A device's archived events, one page a reply: result {next, items: [{id, event_type, start_time, thumbnail}]}. */
public class ArchivesList {
    private final HttpHelper httpHelper = new HttpHelper();

    public void listArchivesList(String url, String token, OnArchivesResp listener) {
        httpHelper.doHttpGet(url, token, new Reply() {
            protected void onBody(String body, int code) { listener.OnArchives(parse(body), code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        });
    }

    static Archives parse(String body) {
        try {
            JSONObject result = new JSONObject(body).optJSONObject("result");
            // A body without a result object, such as a list or an error reply, gives a null page
            // rather than an empty one.
            if (result == null)
                return null;
            Archives archives = new Archives();
            archives.NextPage = JSONParser.checkValue(result, "next") ? result.getString("next") : null;
            JSONArray items = result.optJSONArray("items");
            // A missing items list leaves EventList empty; an item that is not an object throws
            // and turns the whole page into null.
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                ArchivesData data = new ArchivesData();
                // Missing numbers read as 0, and a missing thumbnail reads as "".
                data.ID = item.optInt("id");
                data.Eventtype = item.optInt("event_type");
                data.StartTime = item.optLong("start_time");
                data.Thumbnail = JSONParser.getValue(item, "thumbnail");
                archives.EventList.add(data);
            }
            return archives;
        } catch (JSONException e) {
            return null;
        }
    }

    public static class Archives {
        public String NextPage;
        public List<ArchivesData> EventList = new ArrayList<>();
    }

    public static class ArchivesData {
        public int Eventtype;
        public long StartTime;
        public int ID;
        public String Thumbnail = "";
    }

    public interface OnArchivesResp {
        void OnArchives(Archives a, int code);

        void OnFail(String err, int code);
    }
}
