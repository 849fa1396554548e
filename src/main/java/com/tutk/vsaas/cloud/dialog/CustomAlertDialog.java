/*
 * Builds one of two title-less dialogs from layouts: a message with a single button, or an
 * optional title, a message and left and right buttons. Every button is routed to one onClick,
 * which tells the listener, if one is set, whether the left or right button was pressed, and then
 * dismisses the dialog.
 */
package com.tutk.vsaas.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tutk.vsaas.cloud.R;

/**
 * A message with one button that closes it, or a question with two buttons (title optional). A
 * press of either of the two tells the listener, then closes the dialog.
 */
public class CustomAlertDialog extends Dialog implements View.OnClickListener {
    private OnDialogClickLister listener;

    public CustomAlertDialog(Context context, String message, String buttonText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vsaas_dialog_single);
        ((TextView) findViewById(R.id.txt_content)).setText(message);
        // The single button has neither the left nor the right id, so a press only closes the
        // dialog and the listener is not told.
        Button single = findViewById(R.id.btn_single);
        single.setText(buttonText);
        single.setOnClickListener(this);
    }

    public CustomAlertDialog(Context context, String title, String message, String leftText, String rightText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vsaas_dialog_ok_cancel);
        TextView titleText = findViewById(R.id.txt_title);
        // A null title takes the title view out of the layout (GONE); an empty string keeps it,
        // shown blank.
        if (title == null) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        ((TextView) findViewById(R.id.txt_content)).setText(message);
        Button left = findViewById(R.id.btn_left);
        left.setText(leftText);
        left.setOnClickListener(this);
        Button right = findViewById(R.id.btn_right);
        right.setText(rightText);
        right.setOnClickListener(this);
    }

    public void setOnDialogClickListener(OnDialogClickLister listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null && view.getId() == R.id.btn_left) {
            listener.leftClick(this);
        } else if (listener != null && view.getId() == R.id.btn_right) {
            listener.rightClick(this);
        }
        // Runs after the listener returns, so the listener sees the dialog still showing and does
        // not need to dismiss it itself.
        dismiss();
    }

    public interface OnDialogClickLister {
        void leftClick(DialogInterface dialog);

        void rightClick(DialogInterface dialog);
    }
}
