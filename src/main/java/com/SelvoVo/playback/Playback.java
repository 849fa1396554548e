/*
 * Asks the service for the account's playback and front-end domains and turns the reply into a
 * PlaybackInfo.
 */
package com.SelvoVo.playback;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.JSONParser;
import com.SelvoVo.Reply;

import org.json.JSONException;
import org.json.JSONObject;

/** The vendor services of the account: result {playback_domain, frontend_domain}. */
public class Playback {
    private final HttpHelper httpHelper = new HttpHelper();

    public void queryPlaybackDomain(String url, String token, OnPlaybackResp listener) {
        httpHelper.doHttpGet(url, token, new Reply() {
            // OnSuccess fires for any non-empty body, even when info is null because "result" is
            // absent or the body is not JSON, so a failure shows only as a null info or through
            // the code. A missing domain becomes "".
            protected void onBody(String body, int code) {
                PlaybackInfo info = null;
                try {
                    JSONObject result = new JSONObject(body).optJSONObject("result");
                    if (result != null) {
                        info = new PlaybackInfo();
                        info.playback_domain = JSONParser.getValue(result, "playback_domain");
                        info.frontend_domain = JSONParser.getValue(result, "frontend_domain");
                    }
                } catch (JSONException e) {
                    info = null;
                }
                listener.OnSuccess(info, code);
            }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        });
    }

    public interface OnPlaybackResp {
        void OnSuccess(PlaybackInfo info, int code);

        void OnFail(String err, int code);
    }
}
