package com.SelvoVo.playback;

/** The account's vendor services: the playback and front-end host names (no scheme). */
public class PlaybackInfo {
    public String playback_domain = "";
    public String frontend_domain = "";
}
