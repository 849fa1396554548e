package com.SelvoVo;

/** The raw reply of an event or full-time list, as text. */
public interface CloudEventCallback extends VS3Method.OnHttpResp {
}
