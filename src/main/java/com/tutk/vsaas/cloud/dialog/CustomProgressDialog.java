/*
 * A title-less dialog built from a progress layout. Its message view is looked up once and kept,
 * so setMessage can change the text while the dialog is showing.
 */
package com.tutk.vsaas.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.tutk.vsaas.cloud.R;

/** A spinner with a message, shown while a request runs. */
public class CustomProgressDialog extends Dialog {
    private final TextView messageText;

    public CustomProgressDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vsaas_dialog_progress);
        messageText = findViewById(R.id.tv_msg);
        messageText.setText(message);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
