package com.tutk.kalay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** A question with OK and Cancel; the answer goes to the one listener set with SetDialogListener. */
public class Custom_OkCancle_Dialog extends Dialog implements View.OnClickListener {
	public interface OkCancelDialogListener {
		void ok();

		void cancel();
	}

	private static OkCancelDialogListener listener;

	public static void SetDialogListener(OkCancelDialogListener l) {
		listener = l;
	}

	private final String message;

	public Custom_OkCancle_Dialog(Context context, String message) {
		super(context, R.style.HoloAlertDialog);
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_ok_cancel_dialog);
		((TextView) findViewById(R.id.txt_titiletip)).setText(message);
		findViewById(R.id.btnOK).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener == null) {
			return;
		}
		if (v.getId() == R.id.btnOK) {
			listener.ok();
		} else {
			listener.cancel();
		}
	}
}
