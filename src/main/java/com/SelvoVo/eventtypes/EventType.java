/*
 * Gets the service's event types, as a list or as one, by GET and passes each reply body on as
 * text with its top-level "code"; nothing is parsed here. Both calls share one HttpHelper and
 * differ only in which listener receives the body, while transport errors and empty bodies reach
 * OnFail through Reply.
 */
package com.SelvoVo.eventtypes;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.Reply;

/** The event types of the service. The replies go back as their text with their "code". */
public class EventType {
    private final HttpHelper httpHelper = new HttpHelper();

    public void listEventTypes(String url, String token, OnEventTypesResp listener) {
        httpHelper.doHttpGet(url, token, listReply(listener));
    }

    public void queryEventType(String url, String token, OnEventTypeResp listener) {
        httpHelper.doHttpGet(url, token, reply(listener));
    }

    /**
     * The code is -1 when the body has no "code" or is not JSON; the status is the HTTP status for
     * an empty body and -1 for a transport error.
     */
    private static Reply reply(final OnEventTypeResp listener) {
        return new Reply() {
            protected void onBody(String body, int code) { listener.OnEventType(body, code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        };
    }

    private static Reply listReply(final OnEventTypesResp listener) {
        return new Reply() {
            protected void onBody(String body, int code) { listener.OnEventTypes(body, code); }
            protected void onFail(String error, int status) { listener.OnFail(error, status); }
        };
    }

    public interface OnEventTypesResp {
        void OnEventTypes(String body, int code);

        void OnFail(String err, int code);
    }

    public interface OnEventTypeResp {
        void OnEventType(String body, int code);

        void OnFail(String err, int code);
    }
}
