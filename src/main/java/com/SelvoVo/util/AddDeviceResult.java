package com.SelvoVo.util;

/** The outcome of adding a device: error 0 when added, else the service's code and message. */
public abstract class AddDeviceResult {
    private int error;
    private String message = "";

    public abstract void onResult(AddDeviceResult result);

    public abstract void onFailed(String msg, int code);

    public void set(int error, String message) {
        this.error = error;
        this.message = message;
    }

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
