package com.tutk.kalay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A titled dialog with a left and a right button (and a text field when [withEdit]); the taps go
 * to the listener, which dismisses it.
 */
public class Custom_Dialog_Edit extends Dialog {
	public interface On_button_click_listener {
		void right_click();

		void left_click();
	}

	private final String title;
	private final String left;
	private final String right;
	private final boolean withEdit;
	private On_button_click_listener listener;

	public Custom_Dialog_Edit(Context context, String title, String left, String right, boolean withEdit) {
		super(context, R.style.HoloAlertDialog);
		this.title = title;
		this.left = left;
		this.right = right;
		this.withEdit = withEdit;
	}

	public void setOn_button_click_Listener(On_button_click_listener l) {
		listener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_edit);
		((TextView) findViewById(R.id.txt_titiletip)).setText(title);
		findViewById(R.id.edtText).setVisibility(withEdit ? View.VISIBLE : View.GONE);
		Button leftButton = (Button) findViewById(R.id.btnCancel);
		Button rightButton = (Button) findViewById(R.id.btnOK);
		leftButton.setText(left);
		rightButton.setText(right);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.left_click();
				}
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.right_click();
				}
			}
		});
	}
}
