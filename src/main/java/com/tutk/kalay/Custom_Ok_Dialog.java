package com.tutk.kalay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/** A message with one button (btnSingle) that closes it; callers may set their own click. */
public class Custom_Ok_Dialog extends Dialog {
	private final String message;
	private final String button;

	public Custom_Ok_Dialog(Context context, String message, String button) {
		super(context, R.style.HoloAlertDialog);
		this.message = message;
		this.button = button;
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
			}
		});
	}
}
