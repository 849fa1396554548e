/*
 * Gives subclass screens a shared toolkit: a custom action bar, a loading dialog that closes
 * itself after a 30-second countdown, one-button alert dialogs, a reused toast, a permission check
 * whose result goes to PermissionUtils, and saving a token to preferences. Dialog show and dismiss
 * requests are posted as messages to one handler, so callers on any thread only send a message and
 * the dialog work runs in handleMessage. The countdown runs on a single-thread scheduled executor
 * that onCreate builds, so progress can only be shown after onCreate. onDestroy drops queued
 * messages and shuts the executor down.
 */
package com.tutk.vsaas.cloud.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.dialog.CustomAlertDialog;
import com.tutk.vsaas.cloud.dialog.CustomProgressDialog;
import com.tutk.vsaas.cloud.utils.PermissionUtils;
import com.tutk.vsaas.cloud.utils.VsaasLogUtils;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseActivity extends Activity {
    /**
     * Runtime class's simple name, so each subclass logs, and names its countdown thread, under
     * its own name.
     */
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Request code of the latest permission request from checkPermission;
     * onRequestPermissionsResult forwards this value rather than the code the callback receives.
     */
    private int permissionRequestCode = 0;

    /**
     * Message codes the handler switches on; each public show or dismiss method just sends one of
     * them.
     */
    private final int MSG_SHOW_PROGRESS = 101;
    private final int MSG_DISMISS_PROGRESS = 100;
    private final int MSG_SHOW_DIALOG = 102;


    private CustomProgressDialog progressDialog;
    private CustomAlertDialog alertDialog;

    public final String SP_NAME = "vsaas";
    public final String TOKEN_VALUE = "token_value";
    public final String NEW_NICK_NAME = "new_nick_name";
    public final String TIME_OUT = "timeout";
    public final String UNABLE_TO = "Unable to resolve host";
    public final int UID_ILLEGAL = 40012;


    /**
     * Created in onCreate and shut down in onDestroy; countdownFuture is the handle of the current
     * countdown, which startCountdown replaces.
     */
    private ScheduledThreadPoolExecutor executor;
    private CountdownTask countdownTask;
    private Future countdownFuture;

    private RelativeLayout titleBarLayout;
    private TextView barText;
    private ImageView barImage;

    private Button leftButton;
    private Button rightButton;
    private ImageButton rightImageButton;
    private ImageButton leftImageButton;


    private Toast toast;

    private WeakReferenceHandler handler = new WeakReferenceHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SHOW_PROGRESS:

                    // The dialog is built lazily with the loading text unless
                    // setCustomProgressDialog already created it with its own message.
                    if (progressDialog == null) {
                        progressDialog = new CustomProgressDialog(BaseActivity.this, getString(R.string.vsaas_txt_loading));
                    }
                    progressDialog.show();
                    // Every show restarts the 30-second timeout, even if the dialog was already
                    // visible.
                    startCountdown();
                    break;
                case MSG_DISMISS_PROGRESS:

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    } else {
                        logE("progressDialog is null !!");
                    }
                    // Stops the countdown ticking once the dialog is dismissed; the future is
                    // kept, not cleared.
                    if (countdownFuture != null) {
                        countdownFuture.cancel(true);
                        VsaasLogUtils.logI(TAG, "结束倒计时任务");
                    }

                    break;
                case MSG_SHOW_DIALOG:

                    // A new alert dialog is built for every message and the field then points at
                    // the latest one; earlier dialogs are not closed here.
                    String showMessages = (String) msg.obj;
                    alertDialog = new CustomAlertDialog(BaseActivity.this,
                            showMessages, getString(R.string.vsaas_txt_ok));
                    alertDialog.show();
                    break;
            }
        }
    };

    // 请求超时倒计时，30秒后停止请求
    private class CountdownTask implements Runnable {
        /**
         * Each run decrements this once at a one-second period. For example, the run at 0 s takes
         * it from 30 to 29, the run at 29 s reaches 0, and the run at 30 s calls stopCountdown, so
         * the dialog closes about 30 seconds after showing.
         */
        int remainingSeconds = 30;

        @Override
        public void run() {
            if (remainingSeconds > 0) {
                remainingSeconds--;
                VsaasLogUtils.logI(TAG, "请求倒计时  = " + remainingSeconds);
            } else {
                stopCountdown();
            }
        }
    }

    private void startCountdown() {
        // Cancels any earlier countdown so only one ticks at a time and a repeated show starts
        // again at 30.
        if (countdownFuture != null) {
            countdownFuture.cancel(true);
        }
        countdownTask = new CountdownTask();
        // No initial delay and a one-second period; executor is null before onCreate, so this
        // needs onCreate to have run.
        countdownFuture = executor.scheduleAtFixedRate(countdownTask, 0, 1,
                TimeUnit.SECONDS);
    }

    private void stopCountdown() {
        // Cancels the periodic task from inside its own run, which stops further ticks, then posts
        // the dismiss message, which cancels the same future once more.
        if (null != countdownFuture) {
            countdownFuture.cancel(true);
            dismissCustomProgressDialog();
            VsaasLogUtils.logI(TAG, "停止请求");
        }
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Returns true when the permission is already granted; otherwise it stores the request code,
     * starts the system request and returns false, and the user's answer later arrives in
     * onRequestPermissionsResult.
     */
    public boolean checkPermission(String permissionName, int requestCode) {
        boolean hasPermission = true;
        if (ContextCompat.checkSelfPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED) {
            permissionRequestCode = requestCode;
            ActivityCompat.requestPermissions(this, new String[]{permissionName}, requestCode);
            hasPermission = false;
        }
        return hasPermission;
    }

    public synchronized void dismissCustomProgressDialog() {
        handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
    }

    public ImageView getBar_image() {
        return barImage;
    }

    public TextView getBar_text() {
        return barText;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public RelativeLayout getTitle_bar_layout() {
        return titleBarLayout;
    }

    /**
     * Only when the window has an action bar are the custom layout and its views set up; otherwise
     * every title bar getter returns null. The views are found with findViewById after
     * setCustomView has put the custom view into the window.
     */
    public void initActionBar() {


        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.vsaas_actionbar);
            titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar_layout);
            barText = (TextView) findViewById(R.id.bar_text);
            barImage = (ImageView) findViewById(R.id.bar_image);
            leftButton = (Button) findViewById(R.id.bar_left_btn);
            rightButton = (Button) findViewById(R.id.bar_right_btn);
            rightImageButton = (ImageButton) findViewById(R.id.bar_right_btn_image);
            leftImageButton = (ImageButton) findViewById(R.id.bar_left_btn_image);
            leftImageButton.setBackgroundResource(R.drawable.vsaas_btn_return_selector);
            // The back button starts hidden; subclasses can show it through getLeftImageButton.
            leftImageButton.setVisibility(View.GONE);
            leftImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back closes the screen and reports RESULT_CANCELED to the activity that
                    // started it.
                    BaseActivity.this.setResult(RESULT_CANCELED);
                    BaseActivity.this.finish();
                }
            });
        }
    }

    public void log(String msg) {
        VsaasLogUtils.logI(TAG, "Vsaas log: " + msg);
    }

    public void logE(String msg) {
        VsaasLogUtils.logE(TAG, "Vsaas log: " + msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        // Names threads TAG_Thread 0, TAG_Thread 1 and so on, counting from zero for each activity
        // instance.
        ThreadFactory timeoutThreadFactory = new ThreadFactory() {
            AtomicInteger atomicInteger = new AtomicInteger(0);

            @Override
            public Thread newThread(@NonNull Runnable runnable) {

                Thread thread = new Thread(runnable);
                thread.setName(TAG + "_Thread " + atomicInteger.getAndIncrement());
                return thread;
            }
        };

        executor = new ScheduledThreadPoolExecutor(1, timeoutThreadFactory);


    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, so queued show or dismiss requests do not
        // touch dialogs after destruction; shutdownNow then interrupts a running countdown.
        handler.removeCallbacksAndMessages(null);
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        VsaasLogUtils.logI(TAG, " == onRequestPermissionsResult == ");
        // An empty result array forwards nothing. Only the first result is read, matching
        // checkPermission asking for one permission.
        if (grantResults.length > 0) {
            boolean isAllowed = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            PermissionUtils.injectActivity(this, isAllowed, permissionRequestCode);
        }
    }

    /**
     * progressDialog is created by the first show message or by this call, whichever comes first.
     */
    public synchronized void setCustomProgressDialog(String message) {
        // Runs on the calling thread and never shows the dialog; when it already exists only its
        // text changes.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this, message);
        } else {
            progressDialog.setMessage(message);
        }
    }

    /**
     * 令牌
     *
     * @param token
     */
    public void setToken(String token) {

        VsaasLogUtils.logI(TAG, "--setToken--");
        // Written to the private vsaas preferences under token_value; commit writes synchronously
        // before returning.
        SharedPreferences preferences = this.getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(TOKEN_VALUE, token);
        edit.commit();
    }

    public synchronized void showCustomProgressDialog() {
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
    }

    public synchronized void showSingleDialog(String showMessages) {
        // obtainMessage takes a pooled Message bound to this handler; obj carries the text for the
        // dialog.
        Message message = handler.obtainMessage();
        message.what = MSG_SHOW_DIALOG;
        message.obj = showMessages;
        handler.sendMessage(message);
    }

    public void showToast(String showMessage) {
        // One Toast is kept and reused, so a new message replaces the current text instead of
        // queuing another toast; the application context keeps it from holding this activity.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), showMessage, Toast.LENGTH_SHORT);
        } else {
            toast.setText(showMessage);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }


}
