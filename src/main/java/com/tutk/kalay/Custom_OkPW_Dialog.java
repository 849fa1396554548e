package com.tutk.kalay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A message on the way to a password change, with one button: it tells the one listener set with
 * registDialogListener clickyes(which); leaving it with Back tells clickyes(-10), exit.
 */
public class Custom_OkPW_Dialog extends Custom_Ok_Dialog {
	public interface DialogListener {
		void clickyes(int which);
	}

	private static DialogListener listener;

	public static void registDialogListener(DialogListener l) {
		listener = l;
	}

	private final int which;

	public Custom_OkPW_Dialog(Context context, String message, String button) {
		this(context, message, button, 0);
	}

	public Custom_OkPW_Dialog(Context context, String message, String button, int which) {
		super(context, message, button);
		this.which = which;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.btnSingle).setOnClickListener(new View.OnClickListener() {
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
