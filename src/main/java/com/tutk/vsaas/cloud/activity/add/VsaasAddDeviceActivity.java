/*
 * Collects a device UID, password and nickname, checks them, and registers the device with the
 * cloud service through VS3Method.addDevice using the signed-in token. On success it returns the
 * device details to the caller. onCreate first builds the layout and its listeners in
 * startCountdown, then stopCountdown fills the UID field from the "uid" extra. The save button
 * runs submit, which trims and checks the input and then calls addDevice with the account name
 * "admin". Network failures and unknown server codes swap the form for a tips layout, other codes
 * open a dialog, and the tips button brings the form back.
 */
package com.tutk.vsaas.cloud.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoVo.VS3Method;
import com.SelvoVo.util.AddDeviceResult;
import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.activity.VsaasMainActivity;
import com.tutk.vsaas.cloud.base.BaseActivity;
import com.tutk.vsaas.cloud.obj.VsaasCamera;
import com.tutk.vsaas.cloud.utils.VsaasLogUtils;

import java.util.HashMap;

public class VsaasAddDeviceActivity extends BaseActivity implements View.OnClickListener {

    private EditText nickNameInput, uidInput, passwordInput;
    private ImageButton showPasswordButton,tipsButton;
    private LinearLayout addDeviceLayout;
    private RelativeLayout tipsLayout;
    private TextView tipsText;

    /**
     * Sets the title-bar save button, inflates the layout and looks up every view; any method that
     * touches these fields depends on this having run first.
     */
    private void startCountdown() {
        getBar_text().setText(getResources().getString(R.string.vsaas_txt_add_device));
        getRightImageButton().setVisibility(View.VISIBLE);
        getRightImageButton().setBackgroundResource(R.drawable.vsaas_btn_save_selector);
        getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        setContentView(R.layout.vsaas_activity_add_device);
        addDeviceLayout = (LinearLayout) findViewById(R.id.layout_add_device);
        tipsLayout = (RelativeLayout) findViewById(R.id.layout_tips);
        tipsButton = (ImageButton) findViewById(R.id.image_btn_tips);
        tipsText = (TextView) findViewById(R.id.tv_tips);

        uidInput = (EditText) findViewById(R.id.edt_uid);
        passwordInput = (EditText) findViewById(R.id.edt_password);
        nickNameInput = (EditText) findViewById(R.id.edt_nick_name);
        showPasswordButton = (ImageButton) findViewById(R.id.btn_see);
        showPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The caret position is saved and restored around setInputType, so toggling
                // visibility keeps the caret where it was.
                int i = passwordInput.getSelectionStart();
                // Only the exact visible-password type switches to hidden; any other type,
                // including the layout's initial one, switches to visible. The hidden state shows
                // vsaas_btn_see_h and the visible state vsaas_btn_see_n.
                if (passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPasswordButton.setBackgroundResource(R.drawable.vsaas_btn_see_h);
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPasswordButton.setBackgroundResource(R.drawable.vsaas_btn_see_n);
                }
                passwordInput.setSelection(i);

            }
        });
        tipsButton.setOnClickListener(this);
    }

    /**
     * Used for server error 4001 and picks the duplicate message or the generic failure by
     * checking the local camera list.
     */
    private void showAddFailedDialog(String uid) {
        if (isUidAdded(uid)) {
            showSingleDialog(getResources().getString(R.string.vsaas_txt_add_camera_duplicated));
        } else {
            showSingleDialog(getResources().getString(R.string.vsaas_txt_add_camera_fail));
        }
    }

    private void addDevice(final String uid,
                           final String username,
                           final String password,
                           final String nickName) {

        // Shown before the request; both callbacks dismiss it on the UI thread before they act on
        // the outcome.
        showCustomProgressDialog();
        // These attributes are turned into JSON by VS3Method.stringsToJson; channel is always "0".
        HashMap<String, String> attr = new HashMap<>();
        attr.put("nickname", nickName);
        attr.put("channel", "0");
        attr.put("username", username);
        attr.put("password", password);
        // The signed-in user's token is sent as the account, along with the UID, the JSON
        // attributes and the constant 1.
        String account = VsaasMainActivity.getToken();

        //添加设备到Cloud。
        VS3Method.addDevice(account,
                uid,
                VS3Method.stringsToJson(attr),
                1,
                new AddDeviceResult() {
                    @Override
                    public void onFailed(final String msg, final int code) {
                        VsaasLogUtils.logI(TAG, "addDevice onFailed code = "
                                + code + "，msg = " + msg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissCustomProgressDialog();
                                // The failure message is matched by substring in this order:
                                // "timeout", then "Unable to resolve host", then the generic error
                                // for anything else.
                                if (msg.contains("timeout")) {
                                    showErrorTips(getString(R.string.vsaas_txt_server_no_response));
                                } else if (msg.contains("Unable to resolve host")) {
                                    showErrorTips(getString(R.string.vsaas_txt_connect_server_fail));
                                } else {
                                    showErrorTips(getString(R.string.vsaas_txt_wrong));
                                }
                            }
                        });
                    }

                    @Override
                    public void onResult(final AddDeviceResult result) {
                        VsaasLogUtils.logI(TAG, "addDevice onResult result == " + result.getError()
                                + "，msg = " + result.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissCustomProgressDialog();
                                int error = result.getError();
                                // Code 0 returns nickname, UID, username and password under
                                // dev_nickname, dev_uid, view_acc and view_pwd. Codes 4001, 4006
                                // and 40012 open a dialog, and any other code shows the tips
                                // layout.
                                switch (error) {
                                    case 0:
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("dev_nickname", nickName);
                                        bundle.putString("dev_uid", uid);
                                        bundle.putString("view_acc", username);
                                        bundle.putString("view_pwd", password);
                                        intent.putExtras(bundle);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                        break;

                                    case 4001:
                                        showAddFailedDialog(uid);
                                        break;
                                    case 4006:
                                        showSingleDialog(getResources().getString(R.string.vsaas_tips_wrong_password));
                                        break;
                                    case 40012:
                                        showSingleDialog(getString(R.string.vsaas_tips_uid_illegal));
                                        break;
                                    default:
                                        showErrorTips(getString(R.string.vsaas_txt_wrong));
                                        break;
                                }
                            }
                        });
                    }
                });
    }

    private boolean checkInput(String uid, String password, String nickName) {
        boolean result = false;
        // All three fields must be non-empty, and the UID must then be exactly 20 characters. For
        // example, a 19-character UID shows the character tip and returns false. Only the first
        // rule that fails is reported.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(password)|| TextUtils.isEmpty(nickName)) {
            showSingleDialog(getResources().getString(R.string.vsaas_tips_all_field_can_not_empty));
        } else {
            if (uid.length() != 20) {
                showSingleDialog(getResources().getString(R.string.vsaas_tips_dev_uid_character));
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * Holds the "uid" extra, or "" when the extra has no such key.
     */
    private String deviceUid;

    private void stopCountdown() {
        // Needs uidInput, so it must run after startCountdown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceUid = bundle.getString("uid", "");
            uidInput.setText(deviceUid);
        }
    }

    /**
     * 是否已添加
     *
     * @param uid UID
     * @return true or false
     */
    private boolean isUidAdded(String uid) {
        boolean result = false;
        for (VsaasCamera vsaasCamera : VsaasMainActivity.VSAAS_CAMERAS) {
            // Exact, case-sensitive comparison against the cameras held in
            // VsaasMainActivity.VSAAS_CAMERAS.
            if (vsaasCamera.getUid().equals(uid)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void submit() {
        // Values are trimmed, so a field of only spaces counts as empty in checkInput.
        String uid = uidInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String nickName=nickNameInput.getText().toString().trim();

        if (checkInput(uid, password,nickName)) {
            addDevice(uid, "admin", password, nickName);
        }
    }

    /**
     * Hides the form, clears the password so it must be typed again, and disables save until the
     * tips button restores the form.
     */
    private void showErrorTips(String tips) {
        addDeviceLayout.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.VISIBLE);
        tipsText.setText(tips);
        passwordInput.setText("");
        getRightImageButton().setEnabled(false);
    }

    private void showForm() {
        addDeviceLayout.setVisibility(View.VISIBLE);
        tipsLayout.setVisibility(View.GONE);
        getRightImageButton().setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 2 merges the returned extras into this activity's own intent,
        // passes that intent back as RESULT_OK and closes the screen.
        if (requestCode == 2 && resultCode == RESULT_OK) {

            Intent intent = getIntent();
            intent.putExtras(data);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the tips button is handled; the save button and the password toggle have their own
        // listeners.
        switch (v.getId()) {
            case R.id.image_btn_tips:
                showForm();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startCountdown must come first, because stopCountdown writes into uidInput.
        startCountdown();
        stopCountdown();
    }
}
