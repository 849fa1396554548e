package com.tutk.vsaas.cloud.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A handler on the looper of the thread that creates it (a screen's main thread). It holds its
 * screen only weakly, so a message still queued does not keep a closed screen alive.
 */
public class WeakReferenceHandler extends Handler {
    private final WeakReference<Activity> activity;

    public WeakReferenceHandler(Activity activity) {
        super(Looper.myLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
