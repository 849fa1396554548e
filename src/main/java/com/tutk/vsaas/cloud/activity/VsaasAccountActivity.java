/*
 * Shows the account screen with three tappable rows. Plan purchase and password change each open
 * VsaasWebLoginActivity with different extras. Log-out asks for confirmation, clears WebView
 * cookies and finishes with VsaasMainActivity.RESULTCODE_LOG_OUT so the main screen can react.
 * onCreate builds the views through setupViews before any click can arrive. The request codes
 * statusOne and statusTwo tag the two web launches for onActivityResult.
 */
package com.tutk.vsaas.cloud.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.base.BaseActivity;
import com.tutk.vsaas.cloud.dialog.CustomAlertDialog;

public class VsaasAccountActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout planningLayout;//计划套餐购买
    private RelativeLayout changePasswordLayout;//修改密码
    private RelativeLayout logOutLayout;//退出登录
    private TextView emailText;//邮箱

    /**
     * Request code for the password-change web page; onActivityResult matches it in its switch but
     * takes no action.
     */
    private final int statusOne = 1;
    /**
     * Request code for the plan-purchase web page; onActivityResult has no case for it, so its
     * result falls to the empty default.
     */
    private final int statusTwo = 2;


    private void setupViews() {
        // The title goes through the bar accessor inherited from BaseActivity, before this
        // activity's own layout is installed.
        getBar_text().setText(getResources().getString(R.string.vsaas_txt_account));
        setContentView(R.layout.vsaas_activity_account);

        planningLayout = findViewById(R.id.layout_planning);
        planningLayout.setOnClickListener(this);
        changePasswordLayout = findViewById(R.id.layout_change_password);
        changePasswordLayout.setOnClickListener(this);
        logOutLayout = findViewById(R.id.layout_log_out);
        logOutLayout.setOnClickListener(this);
        emailText = findViewById(R.id.tv_email);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case statusOne:
                break;
                default:
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids are compared with the fields assigned in setupViews, so onClick depends on
        // setupViews having run; only the three rows registered there send clicks here.
        if (id == planningLayout.getId()) {
            //服务商计划购买页面
            Intent mIntent = new Intent(VsaasAccountActivity.this,VsaasWebLoginActivity.class);
            Bundle mWeb = new Bundle();
            mWeb.putString("url",VsaasMainActivity.FRONTEND_DOMAIN);
            mIntent.putExtras(mWeb);
            startActivityForResult(mIntent, statusTwo);

        } else if (id == changePasswordLayout.getId()) {
            Intent mIntent = new Intent(VsaasAccountActivity.this,VsaasWebLoginActivity.class);
            Bundle mWeb = new Bundle();
            // web_key 3 selects the page to load; VsaasMainActivity sends 1 and 2 for its own
            // login launches.
            mWeb.putInt("web_key",3);
            mIntent.putExtras(mWeb);
            startActivityForResult(mIntent, statusOne);

        } else if (id == logOutLayout.getId()) {
            final CustomAlertDialog dialog = new CustomAlertDialog(VsaasAccountActivity.this, null,
                    getString(R.string.vsaas_tips_log_out), getString(R.string.vsaas_txt_no),
                    getString(R.string.vsaas_txt_yes));
            dialog.show();
            dialog.setOnDialogClickListener(new CustomAlertDialog.OnDialogClickLister() {
                @Override
                public void leftClick(DialogInterface dialog1) {
                    dialog.dismiss();
                }

                @Override
                public void rightClick(DialogInterface dialog1) {
                    // Cookies are cleared so later web pages no longer carry the old session. API
                    // 21 and above use the asynchronous removeAllCookies; older releases use the
                    // synchronous removeAllCookie.
                    dialog.dismiss();
                    CookieManager cookMan = CookieManager.getInstance();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cookMan.removeAllCookies(new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object value) {
                                handleCookieResult((Boolean) value);
                            }
                            private void handleCookieResult(Boolean value) {
                            }
                        });
                    } else {
                        cookMan.removeAllCookie();
                    }
                    // The result is set before finish() so VsaasMainActivity, which started this
                    // screen with REQUESTCODE_ACCOUNT, receives RESULTCODE_LOG_OUT and reopens web
                    // login with key 2. Finishing does not wait for the asynchronous cookie
                    // removal to report back.
                    setResult(VsaasMainActivity.RESULTCODE_LOG_OUT);
                    finish();
                }
            });
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

}
