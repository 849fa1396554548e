/*
 * Lets the user change the password of the camera whose id arrives in the "uid" extra. Tapping the
 * title-bar save button reads the three fields, and validatePasswords checks them against the
 * cached camera list and the format rules. Only if every check passes does updatePassword send the
 * new password to the cloud service. Replies arrive in callbacks and are moved onto the UI thread.
 * Success notifies the global listener, reports RESULT_OK and closes the screen; failure swaps the
 * form for a tips panel and disables save until the tips button is tapped.
 */
package com.tutk.vsaas.cloud.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoVo.VS3Method;
import com.SelvoVo.device.Device;
import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.activity.VsaasMainActivity;
import com.tutk.vsaas.cloud.base.BaseActivity;
import com.tutk.vsaas.cloud.base.VsaasCloud;
import com.tutk.vsaas.cloud.obj.VsaasCamera;
import com.tutk.vsaas.cloud.utils.VsaasUtils;

public class VsaasChangePasswordActivity extends BaseActivity implements View.OnClickListener {
	private String uid;
	private EditText oldPassword;
	private EditText newPassword;
	private EditText confirmPassword;
	private LinearLayout changePwdLayout;
	private RelativeLayout tipsLayout;
	private TextView tipsText;
	private ImageButton tipsButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			// If there are no extras, uid stays null. No cached camera id then equals it, so
			// validatePasswords skips the old-password comparison.
			uid = extras.getString("uid");
		}
		initView();
	}

	/**
	 * 初始化标题栏和输入框
	 */
	private void initView() {
		getBar_text().setText(getString(R.string.vsaas_txt_change_password));
		getRightImageButton().setVisibility(View.VISIBLE);
		getRightImageButton().setBackgroundResource(R.drawable.vsaas_btn_save_selector);
		getRightImageButton().setOnClickListener(this);
		setContentView(R.layout.vsaas_activity_changepassword);
		oldPassword = (EditText) findViewById(R.id.edt_old_password);
		newPassword = (EditText) findViewById(R.id.edt_new_password);
		confirmPassword = (EditText) findViewById(R.id.edt_confirm_password);
		changePwdLayout = (LinearLayout) findViewById(R.id.layout_change_pwd);
		tipsLayout = (RelativeLayout) findViewById(R.id.layout_tips);
		tipsButton = (ImageButton) findViewById(R.id.image_btn_tips);
		tipsText = (TextView) findViewById(R.id.tv_tips);
		// Only this tips button and the save button set in initView route clicks to onClick.
		tipsButton.setOnClickListener(this);
	}

	/**
	 * Clears all three fields and disables save, so the same entry cannot be resubmitted while the
	 * error shows. hideErrorTips turns save back on.
	 */
	private void showErrorTips(String tips) {
		changePwdLayout.setVisibility(View.GONE);
		tipsLayout.setVisibility(View.VISIBLE);
		tipsText.setText(tips);
		oldPassword.setText("");
		newPassword.setText("");
		confirmPassword.setText("");
		getRightImageButton().setEnabled(false);
	}

	private void updatePassword(final String uid, final String password) {
		showCustomProgressDialog();
		// The new password is sent as a one-key JSON body built by stringToJson under "password",
		// using the session token held by VsaasMainActivity.
		VS3Method.updateDevice(VsaasMainActivity.getToken(), uid, VS3Method.stringToJson("password", password),
				new Device.OnDeviceResp() {
					@Override
					public void OnDev(final Device.Dev arg0, final int status_code) {
						log("updateDevice OnDev status_code == " + status_code);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissCustomProgressDialog();
								// Only status 1 from OnDev counts as success; any other code shows
								// the generic error panel.
								if (status_code == 1) {
									// The listener is static and may be unset. When set, it
									// receives the uid and the new password in plain text.
									if (VsaasCloud.SVsaasCloudListener != null) {
										VsaasCloud.SVsaasCloudListener.changePassword(uid, password);
									}
									Toast.makeText(
											VsaasChangePasswordActivity.this,
											VsaasChangePasswordActivity.this.getString(R.string.vsaas_tips_edit_camera_success),
											Toast.LENGTH_SHORT).show();
									setResult(RESULT_OK);
									finish();
								} else {
									showErrorTips(getString(R.string.vsaas_txt_wrong));
								}
							}
						});
					}

					@Override
					public void OnFail(final String message, final int status_code) {
						log("updateDevice OnFail status_code == " + status_code);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissCustomProgressDialog();
								// Failure messages are sorted by substring: "timeout" gives the
								// no-response text, "Unable to resolve host" gives the
								// connect-failed text, and anything else gives the generic error.
								if (message.contains("timeout")) {
									showErrorTips(getString(R.string.vsaas_txt_server_no_response));
								} else if (message.contains("Unable to resolve host")) {
									showErrorTips(getString(R.string.vsaas_txt_connect_server_fail));
								} else {
									showErrorTips(getString(R.string.vsaas_txt_wrong));
								}
							}
						});
					}
				});
	}

	private boolean validatePasswords(final String uid, final String oldpassword, final String newpassword,
			final String confirmpassword) {
		boolean result = false;
		// The old password is checked against the cached camera before any empty-field check. For
		// example, a wrong old password with a blank new field shows the wrong-old-password
		// dialog, not the empty-fields one.
		for (VsaasCamera vsaasCamera : VsaasMainActivity.VSAAS_CAMERAS) {
			if (vsaasCamera.getUid().equals(uid)) {
				if (!vsaasCamera.getPassword().equals(oldpassword)) {
					showSingleDialog(getString(R.string.vsaas_tips_old_password_is_wrong));
					return result;
				}
			}
		}
		// Checks run in this order, and only the first failing one shows a dialog. Example: a new
		// password "abc1234" of length 7 passes the earlier checks but fails the 8 to 20 length
		// rule here. The password must also satisfy VsaasUtils.isMuxCharNum.
		if (oldpassword.length() == 0 || newpassword.length() == 0 || confirmpassword.length() == 0) {
			showSingleDialog(getString(R.string.vsaas_tips_all_field_can_not_empty));
		} else if (!newpassword.equals(confirmpassword)) {
			showSingleDialog(getString(R.string.vsaas_tips_passwords_not_match));
		} else if (oldpassword.equals(newpassword)) {
			showSingleDialog(getString(R.string.vsaas_tips_old_password_is_same_new));
		} else if (newpassword.length() < 8 || newpassword.length() > 20 || !VsaasUtils.isMuxCharNum(newpassword)) {
			showSingleDialog(getString(R.string.vsaas_tips_change_password));
		} else {
			result = true;
		}
		return result;
	}

	private void hideErrorTips() {
		changePwdLayout.setVisibility(View.VISIBLE);
		tipsLayout.setVisibility(View.GONE);
		getRightImageButton().setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getRightImageButton().getId()) {
			// Values are trimmed, so leading and trailing spaces never become part of the password
			// or count toward its length.
			String oldpassword = oldPassword.getText().toString().trim();
			String newpassword = newPassword.getText().toString().trim();
			String confirmpassword = confirmPassword.getText().toString().trim();
			if (validatePasswords(uid, oldpassword, newpassword, confirmpassword)) {
				updatePassword(uid, newpassword);
			}
		} else if (v.getId() == R.id.image_btn_tips) {
			hideErrorTips();
		}
	}
}
