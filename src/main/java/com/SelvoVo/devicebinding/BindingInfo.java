package com.SelvoVo.devicebinding;

/** A device bound to a contract (plan) from StartTime to EndTime (ms). */
public class BindingInfo {
    public int Contract;
    public String Device = "";
    public long StartTime;
    public long EndTime;
}
