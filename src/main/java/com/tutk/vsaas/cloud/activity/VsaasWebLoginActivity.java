/*
 * Runs one of three account flows in a WebView (sign-in, sign-out or password change), chosen by
 * an int extra, and reports the outcome to the caller through setResult and finish. onCreate reads
 * the extras, configures the WebView, picks the starting address from the type and installs two
 * clients. The chrome client and the page callbacks share one progress dialog.
 * shouldOverrideUrlLoading watches each navigation for the address that ends the flow. On sign-in,
 * a gateway address that the shared login object recognises as a token address is handed to that
 * object, and its callbacks close the screen.
 */
package com.tutk.vsaas.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.SelvoVo.HttpHelper;
import com.SelvoVo.login.Login;
import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.base.BaseActivity;
import com.tutk.vsaas.cloud.dialog.CustomProgressDialog;
import com.tutk.vsaas.cloud.utils.VsaasLogUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class VsaasWebLoginActivity extends BaseActivity {
    private final String logTag = VsaasWebLoginActivity.class.getSimpleName();
    /**
     * Extra key holding one of the WEB_TYPE_* values; onCreate reads it with a default of -1,
     * which matches no case of the switch.
     */
    public static final String WEB_KEY = "web_key";
    /**
     * Extra for a starting address; it is used only when the type matches no case, because each of
     * the three known types overwrites url.
     */
    public static final String WEB_URL = "url";
    public static final int WEB_TYPE_LOGIN = 1;
    public static final int WEB_TYPE_LOGOUT = 2;
    public static final int WEB_TYPE_CHANGE_PASSWORD = 3;
    private WebView webView;
    /**
     * Shown by onPageStarted and by onProgressChanged below 100, and dismissed at progress 100, in
     * onPageFinished and in onDestroy; the show calls are skipped while the activity is finishing.
     */
    private CustomProgressDialog progressDialog2;

    private RelativeLayout layoutWeb;
    private ImageButton tipsButton;

    /**
     * Address of the last page that finished while offline; the retry button and the back key read
     * it. Nothing here resets it, so once it is set, the back key always closes the screen.
     */
    private String reloadUrl;

    /**
     * Base64 of the string's bytes in the platform default charset, via Apache Commons Codec; for
     * example "ab" becomes "YWI=".
     */
    private String encodeBase64(String string) {
        return new String(org.apache.commons.codec.binary.Base64.encodeBase64(string.getBytes()));
    }

    /**
     * Read from VsaasMainActivity in onCreate and used only to build the sign-out address.
     */
    private String token = null;

    private int webType = -1;
    private String url;

    /**
     * 判断网络是否可用
     *
     * @param context Context对象
     */
    public boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists and reports both isConnected and state
        // CONNECTED; a missing service or no active network gives false.
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog2 = new CustomProgressDialog(new WeakReference<>(this).get(), getString(R.string.vsaas_txt_loading));
        // Extras are optional; without them webType stays -1 and url stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            webType = bundle.getInt(WEB_KEY, -1);
            url = bundle.getString(WEB_URL, null);
        }
        setContentView(R.layout.vsaas_activity_login);

        layoutWeb = (RelativeLayout) findViewById(R.id.layout_web);
        tipsButton = (ImageButton) findViewById(R.id.image_btn_tips);
        webView = (WebView) findViewById(R.id.web_view);

        tipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button sits in layoutWeb, which becomes visible only after onPageFinished
                // has stored reloadUrl, so the reload targets the page that failed offline.
                webView.loadUrl(reloadUrl);
            }
        });

        // Text zoom is fixed at 100 percent so the system font scale does not change page layout;
        // pinch zoom stays on while the on-screen zoom controls are hidden.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);


        //设置自适应屏幕，两者合用
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webView的大小
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);


        // Read before the switch because the sign-out address embeds it.
        token = VsaasMainActivity.getToken();

        // For the three known types the starting address is fixed, and any WEB_URL extra is
        // discarded.
        switch (webType) {
            case WEB_TYPE_LOGIN:
                url = "https://gateway.example/oauth/login/?vendor_id=YOUR_VENDOR_ID&vsaas_appcb=1";
                break;
            case WEB_TYPE_LOGOUT:
                // The sign-in address is URL-encoded and sent as next, so after sign-out the
                // gateway redirects back to it; shouldOverrideUrlLoading watches for that
                // redirect.
                String base64Token = URLEncoder.encode("https://gateway.example/oauth/login/?vendor_id=YOUR_VENDOR_ID&vsaas_appcb=1");
                url = String.format("https://gateway.example/oauth/logout/?token=%s&next=%s", token, base64Token);
                // The shared user's token is cleared before the sign-out page even loads, so the
                // local session ends whatever the server does.
                VsaasMainActivity.login.getUser().Token = null;
                break;

            case WEB_TYPE_CHANGE_PASSWORD:
                url = "https://account-center.example/accounts/change_password/";
                break;
        }


        VsaasLogUtils.logI(logTag, "key = " + webType);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                VsaasLogUtils.logI(logTag, " newProgress == " + newProgress);
                if (newProgress >= 100) {
                    progressDialog2.dismiss();
                } else {
                    if (!progressDialog2.isShowing() && !isFinishing())
                        progressDialog2.show();
                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressDialog2.dismiss();
                // Connectivity is checked after every finished page. When offline, the address is
                // kept and the retry layout replaces the page; when online, the page is shown
                // again.
                if (!isNetworkAvailable(VsaasWebLoginActivity.this)) {
                    reloadUrl = url;
                    layoutWeb.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                } else {
                    layoutWeb.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }

                VsaasLogUtils.logI(logTag, " == onPageFinished == ");

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                VsaasLogUtils.logI(logTag, " == onPageStarted == ");
                if (!progressDialog2.isShowing() && !isFinishing())
                    progressDialog2.show();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.i(logTag, "--onReceivedSslError--");
                // Only logged here; the decision is left to the default WebViewClient handling.
                super.onReceivedSslError(view, handler, error);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // The address is decoded only for the log; a decoding failure just prints the
                    // stack trace.
                    VsaasLogUtils.logI(logTag, "shouldOverrideUrlLoading  " +
                            "url == " + URLDecoder.decode(url, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // true means the WebView does not load the address itself. The branches are
                // checked in order: a sign-in gateway address, then the profile page, then the
                // sign-out redirect, and otherwise an explicit load.
                boolean result = true;
                if ((url.contains("https://gateway.example")) && (webType == WEB_TYPE_LOGIN)) {
                    boolean isTokenUrl = VsaasMainActivity.login.isTokenUrl(url);
                    VsaasLogUtils.logI(logTag, "shouldOverrideUrlLoading  " +
                            "isTokenUrl == " + isTokenUrl);
                    if (isTokenUrl) {
                        // The whole address, not only a token part, is Base64-encoded and passed
                        // alongside the raw address.
                        String base64Token = encodeBase64(url);
                        VsaasMainActivity.login.getToken(url, base64Token, new Login.OnLogin() {
                            @Override
                            public void OnFail(String msg, int status_code) {
                                VsaasLogUtils.logI(logTag, "shouldOverrideUrlLoading  " +
                                        "OnFail status_code == " + status_code);
                                // The toast, the cancelled result and finish are posted to the UI
                                // thread. OnSuccess calls setResult and finish directly.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(VsaasWebLoginActivity.this,
                                                getResources().getString(R.string.vsaas_txt_failed_login),
                                                Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_CANCELED);
                                        finish();
                                    }
                                });

                            }

                            @Override
                            public void OnSuccess(Login.User user, int status_code) {
                                VsaasLogUtils.logI(logTag, "shouldOverrideUrlLoading  " +
                                        "OnSuccess status_code == " + status_code);
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } else {

                        // false lets the WebView load gateway pages without a token itself, such
                        // as the sign-in form.
                        result = false;
                    }
                } else if (url.equals("https://account-center.example/accounts/profile/")) {
                    // An exact match on the profile page ends the flow with RESULT_OK for any
                    // type, for example after a password change.
                    setResult(RESULT_OK);
                    finish();
                } else if (WEB_TYPE_LOGOUT == webType
                        && url.contains("/oauth/login/?vendor_id=YOUR_VENDOR_ID&vsaas_appcb=1")) {
                    // Reached when the sign-out redirect arrives at the sign-in address given as
                    // next, which is taken as a successful sign-out.
                    Toast.makeText(VsaasWebLoginActivity.this,
                            getResources().getString(R.string.vsaas_tips_logout_successful),
                            Toast.LENGTH_SHORT).show();

                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    // Other addresses are loaded in this same WebView and result stays true.
                    view.loadUrl(url);
                    try {
                        String decode = URLDecoder.decode(url, "utf-8");
                        VsaasLogUtils.logI(logTag, "重定向URL：" + decode);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                return result;
            }
        });

        // Only this first load goes through HttpHelper.route; later navigations in
        // shouldOverrideUrlLoading load their raw address.
        webView.loadUrl(HttpHelper.route(url));


    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the WebView destroyed before the base teardown runs.
        progressDialog2.dismiss();
        webView.destroy();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back steps through the page history only when no offline address was stored.
                // Otherwise it cancels and closes the screen, and the key is consumed in both
                // cases.
                if (webView.canGoBack() && TextUtils.isEmpty(reloadUrl))
                    webView.goBack();//返回上一页面

                else {

                    setResult(RESULT_CANCELED);
                    finish();
                }
                return true;
            default:

                // Any other key is passed on to the default handling.
                break;

        }
        return super.onKeyDown(keyCode, event);
    }
}
