/*
 * Shows settings for one camera, using the uid and deviceName passed in extras. From here the user
 * can open the password screen, remove the camera, or rename it in an inline field. The rename is
 * committed on the back key: onKeyDown compares the field with deviceName and, if they differ,
 * calls updateNickname. That method sends the nickname to the cloud, stores it in the "vsaas"
 * preferences on success, and finishes either way. Removal asks for confirmation, then
 * deleteDevice returns the uid in the result intent on success. Removal errors replace the
 * settings panel with a tips panel until its button is tapped.
 */
package com.tutk.vsaas.cloud.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.tutk.vsaas.cloud.dialog.CustomAlertDialog;
import com.tutk.vsaas.cloud.utils.VsaasLogUtils;

public class VsaasSettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Public and static. It is set to true by updateNickname and never reset in this class, so
	 * other screens can read it after a rename attempt.
	 */
	public static boolean CHANGE_NAME = false;
	private RelativeLayout changePasswordLayout;
	private RelativeLayout recordingModeLayout;
	private RelativeLayout eventSettingLayout;
	private RelativeLayout infoLayout;
	private RelativeLayout removeLayout;
	private TextView recordingModeText;
	private EditText changeNameEdit;
	private String uid;
	private LinearLayout settingLayout;
	private RelativeLayout tipsLayout;
	private ImageButton tipsButton;
	private TextView tipsText;
	private String deviceName;
	/**
	 * Starts true and is cleared in both rename callbacks on the UI thread. updateNickname returns
	 * whatever value it holds when updateDevice returns.
	 */
	private boolean changingName = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			uid = extras.getString("uid");
			// deviceName fills the edit field and is the baseline onKeyDown compares the edited
			// name against.
			deviceName =  extras.getString("deviceName");
			VsaasLogUtils.logI(TAG,uid + "----" + deviceName);
		}
		initView();
	}

	/**
	 * 初始化设置页面的各个选项
	 */
	private void initView() {
		getBar_text().setText(getString(R.string.vsaas_txt_setting));
		setContentView(R.layout.vsaas_activity_setting);
		changePasswordLayout = (RelativeLayout) findViewById(R.id.layout_change_password);
		changePasswordLayout.setOnClickListener(this);
		recordingModeLayout = (RelativeLayout) findViewById(R.id.layout_recording_mode);
		recordingModeLayout.setOnClickListener(this);
		eventSettingLayout = (RelativeLayout) findViewById(R.id.layout_event_setting);
		eventSettingLayout.setOnClickListener(this);
		infoLayout = (RelativeLayout) findViewById(R.id.layout_info);
		infoLayout.setOnClickListener(this);
		removeLayout = (RelativeLayout) findViewById(R.id.layout_remove);
		removeLayout.setOnClickListener(this);
		recordingModeText = (TextView) findViewById(R.id.tv_recording_mode);
		changeNameEdit= (EditText) findViewById(R.id.edit_change_name);
		changeNameEdit.setText(deviceName);
		settingLayout = (LinearLayout) findViewById(R.id.layout_activity_setting);
		tipsLayout = (RelativeLayout) findViewById(R.id.layout_tips);
		tipsButton = (ImageButton) findViewById(R.id.image_btn_tips);
		tipsButton.setOnClickListener(this);
		tipsText = (TextView) findViewById(R.id.tv_tips);
	}

	/**
	 * Unlike the password screen, this clears no fields and disables no buttons. It only swaps
	 * which panel is visible.
	 */
	private void showErrorTips(String tips) {
		settingLayout.setVisibility(View.GONE);
		tipsLayout.setVisibility(View.VISIBLE);
		tipsText.setText(tips);
	}

	private boolean updateNickname(final String uid, final String nickname) {
		CHANGE_NAME = true;
		showCustomProgressDialog();
		// The nickname is sent as a one-key JSON body under "nickname", using the shared session
		// token.
		VS3Method.updateDevice(VsaasMainActivity.getToken(), uid, VS3Method.stringToJson("nickname", nickname),
				new Device.OnDeviceResp() {
					@Override
					public void OnDev(final Device.Dev arg0, final int status_code) {
						log("updateDevice OnDev status_code == " + status_code);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								changingName = false;
								dismissCustomProgressDialog();
								
								// Only status 1 saves the name, under "new_nick_name" in the
								// private "vsaas" preferences. commit writes it synchronously
								// before the screen closes.
								if (status_code == 1) {
									SharedPreferences sp=getSharedPreferences("vsaas",MODE_PRIVATE);
									SharedPreferences.Editor editor=sp.edit();
									editor.putString("new_nick_name",nickname);
									editor.commit();
									VsaasLogUtils.logI(TAG,"修改名称成功：" + nickname);
								}
								// finish runs whether or not the status was 1, so the screen
								// always closes after the server replies.
								finish();
							}
						});
					}

					@Override
					public void OnFail(final String message, final int status_code) {
						log("updateDevice OnFail status_code == " + status_code);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								changingName = false;
								dismissCustomProgressDialog();
								// On failure the user sees only a toast. Nothing is saved, and the
								// activity still closes.
								Toast.makeText(VsaasSettingActivity.this, getString(R.string.vsaas_txt_wrong),
										Toast.LENGTH_SHORT).show();
								finish();
							}
						});
					}
				});
		// onKeyDown hands this value back as its own result, which tells the system whether the
		// back key was consumed.
		return changingName;
	}

	private void openChangePassword() {
		Intent intent = new Intent(VsaasSettingActivity.this, VsaasChangePasswordActivity.class);
		Bundle extras = new Bundle();
		// The child screen receives only the uid. It looks up the current password itself from the
		// cached camera list.
		extras.putString("uid", uid);
		intent.putExtras(extras);
		startActivity(intent);
	}

	private void openRecordingMode() {

	}

	private void openEventSetting() {

	}

	private void openInfo() {

	}

	private void deleteDevice() {
		showCustomProgressDialog();
		VS3Method.deleteDevice(VsaasMainActivity.getToken(), uid, new Device.OnDeviceResp() {

			@Override
			public void OnDev(final Device.Dev arg0, final int status_code) {
				log("taskDeleteDevice OnDevs status_code == " + status_code);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissCustomProgressDialog();
						// Both 1 and 204 are treated as a successful removal; any other code shows
						// the generic error panel.
						if (1 == status_code || 204 == status_code) {
							Toast.makeText(VsaasSettingActivity.this,
									getResources().getString(R.string.vsaas_tips_remove_camera_ok), Toast.LENGTH_SHORT)
									.show();
							Intent intent = new Intent();
							Bundle extras = new Bundle();
							// The removed uid is returned with RESULT_OK so the caller can tell
							// which camera is gone.
							extras.putString("uid", uid);
							intent.putExtras(extras);
							dismissCustomProgressDialog();
							setResult(RESULT_OK, intent);
							finish();
						} else {
							showErrorTips(getString(R.string.vsaas_txt_wrong));
						}
					}
				});
			}

			@Override
			public void OnFail(final String message, final int status_code) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissCustomProgressDialog();
						// Failure messages are sorted by the same substrings as the password
						// screen: timeout, unresolved host, or the generic error.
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

	private void hideErrorTips() {
		settingLayout.setVisibility(View.VISIBLE);
		tipsLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == changePasswordLayout.getId()) {
			openChangePassword();
		} else if (v.getId() == recordingModeLayout.getId()) {
			openRecordingMode();
		} else if (v.getId() == eventSettingLayout.getId()) {
			openEventSetting();
		} else if (v.getId() == infoLayout.getId()) {
			openInfo();
		} else if (v.getId() == removeLayout.getId()) {
			// The left button is "no" and only dismisses the dialog. The right button is "yes" and
			// starts deleteDevice without dismissing the dialog here.
			final CustomAlertDialog dialog = new CustomAlertDialog(VsaasSettingActivity.this, null,
					getString(R.string.vsaas_tips_remove_camera_confirm), getString(R.string.vsaas_txt_no),
					getString(R.string.vsaas_txt_yes));
			dialog.show();
			dialog.setOnDialogClickListener(new CustomAlertDialog.OnDialogClickLister() {
				@Override
				public void leftClick(DialogInterface dialogInterface) {
					dialog.dismiss();
				}
				@Override
				public void rightClick(DialogInterface dialogInterface) {
					deleteDevice();
				}
			});
		} else if (v.getId() == tipsButton.getId()) {
			hideErrorTips();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key is handled here; every other key goes straight to
		// the base class.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			String changeName = changeNameEdit.getText().toString();
			// An empty name consumes the back key and shows a dialog, so the user cannot leave
			// until the field is filled or restored.
			if (TextUtils.isEmpty(changeName)) {
				showSingleDialog(getString(R.string.vsaas_tips_all_field_can_not_empty));
				return true;
			}
			// An unchanged name falls through to the default back behaviour. A changed name
			// returns updateNickname's result, and the activity finishes later in the server
			// callback.
			if (!deviceName.equals(changeName)) {
				return updateNickname(uid, changeNameEdit.getText().toString());
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
