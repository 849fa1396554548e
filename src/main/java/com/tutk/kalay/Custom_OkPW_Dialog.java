package com.tutk.kalay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A message on the way to a password change, with one button: it tells the one listener set with
 * registDialogListener clickyes(which); leaving it with Back tells clickyes(-10), exit.
 */
public class Custom_OkPW_Dialog extends Dialog {
	public interface DialogListener {
		void clickyes(int which);
	}

	private static DialogListener listener;

	public static void registDialogListener(DialogListener l) {
		listener = l;
	}

	private final String message;
	private final String button;
	private final int which;

	public Custom_OkPW_Dialog(Context context, String message, String button) {
		this(context, message, button, 0);
	}

	public Custom_OkPW_Dialog(Context context, String message, String button, int which) {
		super(context, R.style.HoloAlertDialog);
		this.message = message;
		this.button = button;
		this.which = which;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_ok_dialog);
		((TextView) findViewById(R.id.txt_titiletip)).setText(message);
		Button ok = (Button) findViewById(R.id.btnSingle);
		ok.setText(button);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.clickyes(which);
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		dismiss();
		if (listener != null) {
			listener.clickyes(-10);
		}
	}
}
