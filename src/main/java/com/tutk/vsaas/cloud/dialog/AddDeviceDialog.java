package com.tutk.vsaas.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.tutk.vsaas.cloud.R;

/**
 * The choice of how to add a device: one of the host's local devices, a new device on the LAN, or
 * cancel. The caller looks up the three rows and handles their taps.
 */
public class AddDeviceDialog extends Dialog {
    public AddDeviceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vsaas_layout_add);
    }
}
