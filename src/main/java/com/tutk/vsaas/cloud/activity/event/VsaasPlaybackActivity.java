/*
 * Shows one recorded event for a device, plays it, and lets the user download or delete it.
 * onCreate reads the event from the intent extras, builds the layout and ExoPlayer in
 * stopCountdown, then fills the URL templates and asks the server for an MP4 address on a
 * background executor; the address is played on the UI thread. Player callbacks turn ExoPlayer
 * states into playbackState, which drives the play button, the seek bar range and a 500 ms
 * progress timer. Background work shares executor4 and returns to the UI through runOnUiThread or
 * the main-looper handler. Deletion calls a VS3Method chosen by mode and type, and success sets
 * RESULT_OK and finishes.
 */
package com.tutk.vsaas.cloud.activity.event;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoVo.VS3Method;
import com.SelvoVo.eventrecording.EventRecording;
import com.SelvoVo.fulltimerecording.FullTimeRecording;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.activity.VsaasMainActivity;
import com.tutk.vsaas.cloud.base.BaseActivity;
import com.tutk.vsaas.cloud.dialog.CustomAlertDialog;
import com.tutk.vsaas.cloud.obj.EventInfo;
import com.tutk.vsaas.cloud.utils.DownloadUtils;
import com.tutk.vsaas.cloud.utils.PermissionUtils;
import com.tutk.vsaas.cloud.utils.VsaasLogUtils;
import com.tutk.vsaas.cloud.utils.WindowUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VsaasPlaybackActivity extends BaseActivity implements View.OnClickListener, Player.EventListener {
    /**
     * Shared pool for the streaming-URL request, the download, the loading-overlay polling and the
     * progress and toast timers. stopCountdown creates it and onDestroy shuts it down, so nothing
     * may be submitted before stopCountdown runs.
     */
    private ScheduledThreadPoolExecutor executor4;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    private MediaSource mediaSource;
    private DefaultHttpDataSourceFactory httpDataSourceFactory;

    private RelativeLayout playBackLayout;
    private RelativeLayout videoLayout, cloudLayout;
    private RelativeLayout topBarLayout, bottomBarLayout;
    private LinearLayout loadingLayout;
    private TextView tipsText, cloudMsgText, currentTimeText, endTimeText;
    private SeekBar seekBar;
    private ImageButton downloadButton, playCtrlButton, deleteButton, fullscreenButton;
    private ProgressBar loadingProgressBar;
    private ImageView loadingImage;

    private VsaasPlaybackActivity.ProgressUpdateTask progressTask;
    private VsaasPlaybackActivity.HideToastTask hideToastTask;
    /**
     * Handles of scheduled work on executor4, kept so the tasks can be cancelled later; each stays
     * null until its timer is first started.
     */
    private Future progressTimerFuture, hideToastFuture, loadingTimerFuture;
    private NetworkChangeReceiver networkReceiver;
    private EventInfo eventInfo;
    private String nickname;
    /**
     * mode picks the delete path: 0 is local, 1 is cloud records and 2 is the archived variants.
     * cloudType only matters in mode 1, where 2 selects event recordings.
     */
    private int mode, cloudType;
    /**
     * The same code goes to checkPermission and to the PermissionHelper annotation on download,
     * which ties the permission result to that method.
     */
    private final int permissionRequestCode2 = 100;
    private String devUid;
    /**
     * Each template has two %s slots, filled in that order with devUid and the event time; the
     * three differ only in their mode and role query values.
     */
    private String playbackUrlMode0 = VsaasMainActivity.PLAYBACK_DOMAIN + ":8080/index3.php?uid=%s&time=%s&length=30&mode=0&role=0";
    private String streamingUrl = VsaasMainActivity.PLAYBACK_DOMAIN + ":8080/index3.php?uid=%s&time=%s&length=30&mode=1&role=0";
    private String downloadUrl = VsaasMainActivity.PLAYBACK_DOMAIN + ":8080/index3.php?uid=%s&time=%s&length=30&mode=1&role=1";
    private DownloadUtils downloader;
    private boolean controlsVisible = true; // 回放时，控制条是否可见

    /**
     * Local playback states that onPlayerStateChanged derives from ExoPlayer states. The names do
     * not match one to one: a ready player that is not set to play is stored as stateBuffering,
     * and ExoPlayer buffering is stored as statePaused.
     */
    private final int stateBuffering = 1, statePlaying = 2, stateStopped = 3, statePaused = 4;
    private int playbackState = stateStopped; //点击播放按钮时区分播放状态，默认停止播放

    /**
     * Named values for mode 0 and 1; mode 2 is matched as a plain literal in deleteRecording.
     */
    private final int modeLocal = 0, modeCloudRecord = 1;

    /**
     * DownloadUtils may call this from a worker thread, so both outcomes switch to the UI thread
     * first. Either way the buttons are re-enabled and the cloud message hidden; only the final
     * notice differs.
     */
    private DownloadUtils.OnDownloadVideoListener downloadListener = new DownloadUtils.OnDownloadVideoListener() {
        @Override
        public void onSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetControlButtons(true);
                    hideCloudMessage();
                    Toast.makeText(VsaasPlaybackActivity.this, getResources().getString(R.string.vsaas_txtDownloadFinish), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onFail() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetControlButtons(true);
                    hideCloudMessage();
                    showSingleDialog(getResources().getString(R.string.vsaas_txtDownloadWrong));
                }
            });
        }
    };

    /**
     * Progress is in milliseconds because onPlayerStateChanged sets the bar's max to the clip
     * duration, so it goes straight into seekTo.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; the timer's own setProgress calls arrive with fromUser false
            // and are ignored. When a drag happens during playback, the loading overlay stays up
            // until hideLoadingWhenReady sees statePlaying again. A drag while paused seeks with
            // no overlay.
            if (fromUser) {
                boolean waitForPlaying = playbackState == statePlaying;
                if (waitForPlaying) showLoading();
                player.seekTo(progress);
                if (waitForPlaying) hideLoadingWhenReady();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    // 0：出错，1：服务器无响应
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so background threads send codes 0 and 1 here to reach
        // showLoadError. Both show the retry image and disable the controls; they differ only in
        // the text. Other codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showLoadError(getResources().getString(R.string.vsaas_txt_wrong));
                    break;
                case 1:
                    showLoadError(getResources().getString(R.string.vsaas_txt_server_no_response));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Turns milliseconds into minutes and seconds and drops hours. For example, 95000 gives 95 s,
     * then 01:35; 3700000 gives 3700 s, which is 61 min 40 s, and the minute wraps to 01:40. Any
     * value under 1000 gives 00:00.
     */
    private String formatDuration(int duration) { //将视频长度数字格式化为xx:xx
        int seconds = duration / 1000;
        int minutes = seconds / 60;
        seconds %= 60;
        minutes %= 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Headers depend on the token from VsaasMainActivity. A null token sends no headers, a
     * non-empty token adds a Bearer authorization header plus JSON Content-Type and Accept, and an
     * empty token sends only the two JSON headers.
     */
    private Request buildRequest(String url, String method, RequestBody body) {
        Request.Builder builder = new Request.Builder().method(method, body);
        builder.url(com.SelvoVo.HttpHelper.route(url));
        Request request = null;
        if (VsaasMainActivity.getToken() == null) {
            request = builder.build();
        } else if (VsaasMainActivity.getToken().length() > 0) {
            builder.addHeader("authorization", "Bearer " + VsaasMainActivity.getToken());
            builder.addHeader("Content-Type", "application/json");
            builder.addHeader("Accept", "application/json");
            request = builder.build();
        } else {
            builder.addHeader("Content-Type", "application/json");
            builder.addHeader("Accept", "application/json");
            request = builder.build();
        }
        return request;
    }

    /**
     * Scheduled one second after a toast by startHideToastTimer. It hides the toast through
     * cancelToast, then cancels hideToastFuture.
     */
    private class HideToastTask extends TimerTask {
        @Override
        public void run() {
            cancelToast();
            if (hideToastFuture != null)
                hideToastFuture.cancel(true);
        }
    }

    /**
     * Time of the last accepted click, used by onClick to debounce taps across all buttons.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // Taps less than 500 ms after the last accepted one are dropped, and they do not restart
        // the window. For example, with taps at 0, 300 and 600 ms, the taps at 0 and 600 are
        // handled.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            Log.e(TAG, "perform click!!!");
        } else {
            lastClickTime = System.currentTimeMillis();
            if (v.getId() == videoLayout.getId()) {
                // Hiding the bars by tapping the video only works in landscape; in portrait the
                // tap does nothing.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                    return;
                if (controlsVisible) {
                    topBarLayout.setVisibility(View.GONE);
                    topBarLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.vsaas_topbar_slide_hide));
                    bottomBarLayout.setVisibility(View.GONE);
                    bottomBarLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.vsaas_bottombar_slide_hide));
                } else {
                    topBarLayout.setVisibility(View.VISIBLE);
                    topBarLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.vsaas_topbar_slide_show));
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    bottomBarLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.vsaas_bottombar_slide_show));
                }
                // Flips only after the animations start, so controlsVisible always names the state
                // that was just shown. startCountdown sets it back to true when the layout is
                // redone.
                controlsVisible = !controlsVisible;
            } else if (v.getId() == downloadButton.getId()) {
                showDownloadConfirm();
            } else if (v.getId() == playCtrlButton.getId()) {
                Log.i(TAG, "  playBackState:" + playbackState);
                // Play, resume and pause all go through playbackState as set by
                // onPlayerStateChanged. Pausing only clears playWhenReady, which the listener
                // turns into stateBuffering, so the next tap takes the resume branch.
                if (playbackState == statePlaying) {
                    Log.i(TAG, "onClick  ---  STATE_PLAYING ");

                    player.setPlayWhenReady(false);
                    playCtrlButton.setImageResource(R.drawable.vsaas_btn_play_selector);
                    stopProgressTimer();
                } else if (playbackState == stateStopped) {
                    Log.i(TAG, "onClick  ---  STATE_STOPPED ");
                    // Stopped means the player is idle, for example after a download stopped it or
                    // a clip ended, so the stored mediaSource has to be prepared again before it
                    // can play.
                    player.prepare(mediaSource);
                    player.setPlayWhenReady(true);
                    playCtrlButton.setImageResource(R.drawable.vsaas_btn_pause_selector);
                    startProgressTimer();
                } else {
                    // Covers statePaused and stateBuffering. Both still have a prepared source, so
                    // setting playWhenReady is enough to resume.
                    Log.i(TAG, "onClick  ---  pause ");
                    player.setPlayWhenReady(true);
                    playCtrlButton.setImageResource(R.drawable.vsaas_btn_pause_selector);
                    startProgressTimer();
                }
            } else if (v.getId() == deleteButton.getId()) {
                showDeleteConfirm();
            } else if (v.getId() == loadingImage.getId()) {
                // The retry image shown by showLoadError repeats the streaming-URL request.
                requestStreamingUrl(playbackUrlMode0);
            } else if (v.getId() == fullscreenButton.getId()) {
                // Locks landscape; onKeyDown turns the back key into a switch to portrait while in
                // landscape.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * On an orientation change the video area is resized and the top and bottom bars are shown
     * again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        startCountdown();
    }

    /**
     * getExtras must not be null, since the bundle is read at once. The order matters: eventInfo
     * must exist before stopCountdown reads its type and time, and stopCountdown must create
     * executor4 and the player before refreshPlaybackUrls submits the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().hide();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        int channel = bundle.getInt("mChannel");
        int eventType = bundle.getInt("EventType");
        long eventTime = bundle.getLong("EventTime");
        int eventID = bundle.getInt("EventID");
        String eventThumbnail = bundle.getString("EventThumbnail");

        mode = bundle.getInt("mode");
        devUid = bundle.getString("dev_uid");
        nickname = bundle.getString("nickname");
        cloudType = bundle.getInt("mGetCloudType");

        VsaasLogUtils.logI(TAG, "Mode：" + mode + "，CloudType：" + cloudType);

        eventInfo = new EventInfo(channel, eventType, eventTime, eventID, eventThumbnail);
        downloader = new DownloadUtils(this);
        downloader.setOnDownloadVideoListener(downloadListener);

        stopCountdown();
        refreshPlaybackUrls();
        registerNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProgressTimer();
        // shutdownNow interrupts running tasks, so any hideLoadingWhenReady poll returns from its
        // sleep instead of touching views after destroy.
        executor4.shutdownNow();
        unregisterNetworkReceiver();
        if (player != null) {
            player.release();
        }
    }

    /**
     * In landscape the back key switches to portrait and consumes the event. In portrait it falls
     * through to the default handling, which leaves the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //监听返回键
            case KeyEvent.KEYCODE_BACK:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //设置成竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The left button only dismisses the dialog; the right button starts deleteRecording.
     */
    private void showDeleteConfirm() {
        CustomAlertDialog dialog = new CustomAlertDialog(this, null, getString(R.string.vsaas_txtDeleteVideo),
                getString(R.string.vsaas_txt_no), getString(R.string.vsaas_txt_yes));
        dialog.show();

        dialog.setOnDialogClickListener(new CustomAlertDialog.OnDialogClickLister() {
            @Override
            public void leftClick(DialogInterface alertDialog) {
                dialog.dismiss();
            }

            @Override
            public void rightClick(DialogInterface alertDialog) {
                deleteRecording();
            }
        });
    }

    private void deleteRecording() {
        // Buttons are disabled and playback is stopped before the request, so no second delete or
        // play can start while it is pending.
        resetControlButtons(false);
        player.stop();
        stopProgressTimer();
        showCloudMessage(getResources().getString(R.string.vsaas_txt_deleting));
        log("btn_delete : mEventInfo.EventID = " + eventInfo.EventID + " mEventInfo.EventType = " + eventInfo.EventType);

        // The delete API depends on mode and type. In mode 1, cloudType 2 deletes an event
        // recording and any other cloudType deletes full-time tags. Mode 2 uses the archived
        // variants, chosen by EventType 1 or any other. modeLocal sends no request and answers as a
        // failed delete.
        switch (mode) {
            case modeLocal:
                resetControlButtons(true);
                hideCloudMessage();
                showSingleDialog(getResources().getString(R.string.vsaas_txtDeleteVideoFail));
                break;
            case modeCloudRecord:
                switch (cloudType) {
                    default:
                        VS3Method.deleteFullTimeTags(VsaasMainActivity.getToken(), String.valueOf(eventInfo.EventID), new FullTimeRecording.OnFullTimeResp() {
                            @Override
                            public void OnFullTime(FullTimeRecording.FullTime fullTime, int i) {
                                log("deleteFullTimeTags OnFullTime: " + i);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(VsaasPlaybackActivity.this, getResources().getString(R.string.vsaas_txtDeleteVideoSuccessful), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void OnFail(String s, final int i) {
                                log("deleteFullTimeTags OnFail: " + i + " error:" + s);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Status 204 reaches OnFail but is treated as a successful
                                        // delete, with the same toast, result and finish as the
                                        // success callback. The same rule holds in every delete
                                        // branch.
                                        if (i == 204) {
                                            Toast.makeText(VsaasPlaybackActivity.this, getResources().getString(R.string.vsaas_txtDeleteVideoSuccessful), Toast.LENGTH_SHORT).show();
                                            setResult(RESULT_OK);
                                            finish();
                                        } else {
                                            hideCloudMessage();
                                            showSingleDialog(getResources().getString(R.string.vsaas_txtDeleteVideoFail));
                                        }
                                    }
                                });
                            }
                        });
                        break;
                    case 2:
                        VS3Method.deleteEventRecording(VsaasMainActivity.getToken(), String.valueOf(eventInfo.EventID), new EventRecording.OnRecordingResp() {
                            @Override
                            public void OnRecording(EventRecording.Recording recording, int i) {
                                log("deleteEventRecording OnRecording: " + i);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(VsaasPlaybackActivity.this, getResources().getString(R.string.vsaas_txtDeleteVideoSuccessful), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void OnFail(String s, final int i) {
                                log("deleteEventRecording OnFail: " + i + " error:" + s);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (i == 204) {
                                            Toast.makeText(VsaasPlaybackActivity.this, getResources().getString(R.string.vsaas_txtDeleteVideoSuccessful), Toast.LENGTH_SHORT).show();
                                            setResult(RESULT_OK);
                                            finish();
                                        } else {
                                            hideCloudMessage();
                                            showSingleDialog(getResources().getString(R.string.vsaas_txtDeleteVideoFail));
                                        }
                                    }
                                });
                            }
                        });
                        break;
                }

                break;
            case 2:
                switch (eventInfo.EventType) {
                    case 1:
                        VS3Method.deleteEventArchivedRecording(VsaasMainActivity.getToken(), String.valueOf(eventInfo.EventID), new EventRecording.OnRecordingResp() {
                            @Override
                            public void OnRecording(EventRecording.Recording eventRecording, int i) {
                                log("deleteEventArchivedRecording OnRecording: " + i);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only this archived-event branch re-enables the buttons
                                        // before finishing, and it does so on failure too.
                                        resetControlButtons(true);
                                        Toast.makeText(VsaasPlaybackActivity.this, getResources().getString(R.string.vsaas_txtDeleteVideoSuccessful), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void OnFail(String s, final int i) {
                                log("deleteEventArchivedRecording OnFail: " + i + " error:" + s);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetControlButtons(true);
                                        if (i == 204) {
                                            Toast.makeText(VsaasPlaybackActivity.this, getResources().getString(R.string.vsaas_txtDeleteVideoSuccessful), Toast.LENGTH_SHORT).show();
                                            setResult(RESULT_OK);
                                            finish();
                                        } else {
                                            hideCloudMessage();
                                            showSingleDialog(getResources().getString(R.string.vsaas_txtDeleteVideoFail));
                                        }
                                    }
                                });
                            }
                        });
                        break;
                    default:
                        VS3Method.deleteArchivsFullTimeTags(VsaasMainActivity.getToken(), String.valueOf(eventInfo.EventID), new FullTimeRecording.OnFullTimeResp() {
                            @Override
                            public void OnFullTime(FullTimeRecording.FullTime fullTime, int i) {
                                log("deleteArchivsFullTimeTags OnFullTime: " + i);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(VsaasPlaybackActivity.this, getResources().getString(R.string.vsaas_txtDeleteVideoSuccessful), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void OnFail(String s, final int i) {
                                log("deleteArchivsFullTimeTags OnFail: " + i + " error:" + s);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (i == 204) {
                                            Toast.makeText(VsaasPlaybackActivity.this, getResources().getString(R.string.vsaas_txtDeleteVideoSuccessful), Toast.LENGTH_SHORT).show();
                                            setResult(RESULT_OK);
                                            finish();
                                        } else {
                                            hideCloudMessage();
                                            showSingleDialog(getResources().getString(R.string.vsaas_txtDeleteVideoFail));
                                        }
                                    }
                                });
                            }
                        });
                        break;
                }
                break;
        }
    }

    /**
     * The left button only dismisses the dialog; the right button goes on to the permission check
     * and download.
     */
    private void showDownloadConfirm() {
        CustomAlertDialog dialog = new CustomAlertDialog(this, null, getString(R.string.vsaas_txtDownloadVideo),
                getString(R.string.vsaas_txt_no), getString(R.string.vsaas_txt_yes));
        dialog.show();

        dialog.setOnDialogClickListener(new CustomAlertDialog.OnDialogClickLister() {
            @Override
            public void leftClick(DialogInterface alertDialog) {
                dialog.dismiss();
            }

            @Override
            public void rightClick(DialogInterface alertDialog) {
                startDownloadIfPermitted();
            }
        });
    }

    /**
     * Needs write access to external storage. When checkPermission returns false, nothing more
     * happens here.
     */
    private void startDownloadIfPermitted() {
        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionRequestCode2)) {
            // A playing clip is stopped first, which leaves the player idle, so the listener sets
            // stateStopped and a later play tap prepares the source again.
            if (player.isPlaying()) {
                player.stop();
                playCtrlButton.setImageResource(R.drawable.vsaas_btn_play_selector);
                stopProgressTimer();
            }
            resetControlButtons(false);
            download();
            VsaasLogUtils.logI(TAG, "--准备下载--");
        } else {
            VsaasLogUtils.logI(TAG, "--没有下载权限--");
        }
    }

    /**
     * The download itself runs on executor4 against the filled downloadUrl. The result comes back
     * through downloadListener, which re-enables the buttons that startDownloadIfPermitted
     * disabled.
     */
    @PermissionUtils.PermissionHelper(permissionResult = true, requestCode = permissionRequestCode2)
    public void download() {
        showCloudMessage(getResources().getString(R.string.vsaas_txtDownloadStart));
        executor4.submit(new Runnable() {
            @Override
            public void run() {
                downloader.downloadVideo2(downloadUrl, devUid, eventInfo.EventTime, eventInfo.mChannel);
            }
        });
    }

    /**
     * Picks the title text: types 2 and 3 show motion detection, and 1 or any other value shows
     * full-time recording.
     */
    public String getEventType(Context context, int event_type) {
        String type = "";
        switch (event_type) {
            case 2:
            case 3:
                type = context.getText(R.string.vsaas_evttype_motion_detection).toString();
                break;
            case 1:
            default:
                type = context.getText(R.string.vsaas_txtFullTimeRecording).toString();
                break;
        }

        return type;

    }

    /**
     * Only logs its argument. The request always goes to the streamingUrl field, filled with
     * devUid and the event time. The loading overlay goes up at once, and the outcome either
     * starts playback or ends in showLoadError through the handler.
     */
    private void requestStreamingUrl(String url) {
        this.log("doStreamingURL: " + url);
        showLoading();
        executor4.submit(new Runnable() {
            @Override
            public void run() {
                // The filled URL is written back into the field. On a retry the string has no
                // slots left, so formatting returns it unchanged.
                streamingUrl = String.format(VsaasPlaybackActivity.this.streamingUrl, devUid, eventInfo.EventTime);
                final OkHttpClient httpClient = new OkHttpClient();
                Request request = buildRequest(streamingUrl, "GET", null);
                final Call call = httpClient.newCall(request);
                try {
                    Response response = call.execute();
                    // The HTTP status is not checked. Any body that is not JSON with an integer
                    // code field throws JSONException and leads to handler message 0.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int code = jsonObject.getInt("code");
                    log("doStreamingURL jsonObject: " + jsonObject.toString());
                    if (code == 1) {
                        // mp4_URL arrives URL-encoded. The one-argument URLDecoder.decode uses the
                        // platform default charset. Only code == 1 leads to playback; any other
                        // code, or an IO or JSON error, shows the retry view.
                        final String mp4Url = URLDecoder.decode(jsonObject.getString("mp4_URL"));
                        VsaasLogUtils.logI(TAG, "--mp4Url--" + mp4Url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VsaasLogUtils.logI(TAG, "--STREAMING_URL_MP4--" + streamingUrl);
                                // The source is built on the UI thread and stored in the field, so
                                // the play button can prepare it again after the player goes idle.
                                mediaSource = new ExtractorMediaSource
                                        .Factory(httpDataSourceFactory)
                                        .createMediaSource(Uri.parse(mp4Url));
                                player.prepare(mediaSource);
                                player.setPlayWhenReady(true); //设置播放状态，自动播放
                            }
                        });
                    } else {
                        // A parsed reply with any code other than 1 shows the generic error text.
                        handler.sendEmptyMessage(0);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A network or read failure shows the server-no-response text instead of the
                    // generic error.
                    handler.sendEmptyMessage(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * When loading stops, the overlay is hidden only after playback actually reaches statePlaying.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (!isLoading) { //加载结束
            hideLoadingWhenReady();
        }
    }

    /**
     * Runs on an executor4 thread every 500 ms and moves the read of the player position and the
     * view updates onto the UI thread.
     */
    private class ProgressUpdateTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Seek bar progress is in milliseconds to match the max set from the duration.
                    // The label reads the position again, so it can differ from the bar by the
                    // time between the two reads.
                    int currentPosition = (int) player.getCurrentPosition();
                    seekBar.setProgress(currentPosition);
                    currentTimeText.setText(VsaasPlaybackActivity.this.formatClockTime((int) player.getCurrentPosition()));
                }
            });
        }
    }

    /**
     * This reads minute and second fields from the millisecond value taken as an instant in
     * UTC. For example, 95000 gives 01:35.
     */
    private String formatClockTime(int time) {
        // UTC keeps the local zone offset out of the minute and second fields; in a zone with a
        // half-hour offset the minutes would otherwise shift by 30. Hours are dropped, so 3700000
        // gives 01:40.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(time);
        int m = c.get(Calendar.MINUTE);
        int s = c.get(Calendar.SECOND);
        return String.format("%02d:%02d", m, s);
    }

    /**
     * Sizes the video area for the current orientation. Portrait uses a 270 dp height, a 16 dp top
     * margin, colored backgrounds and a visible fullscreen button. Landscape fills the parent with
     * no margin, transparent backgrounds and no fullscreen button. Both bars are then shown.
     */
    private void startCountdown() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = WindowUtils.dp2Px(this, 270);
            topBarLayout.measure(0, 0);
            layoutParams.topMargin = WindowUtils.dp2Px(this, 16);
            topBarLayout.setBackgroundColor(getResources().getColor(R.color.color_actionbar));
            playBackLayout.setBackgroundColor(getResources().getColor(R.color.white));
            fullscreenButton.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = 0;
            topBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            playBackLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            fullscreenButton.setVisibility(View.GONE);
        }
        videoLayout.setLayoutParams(layoutParams);
        topBarLayout.setVisibility(View.VISIBLE);
        bottomBarLayout.setVisibility(View.VISIBLE);
        controlsVisible = true;
    }

    /**
     * Inflates the layout and must run before any view field or executor4 is used. It also sets
     * the title and time text from eventInfo, so eventInfo must already be set.
     */
    private void stopCountdown() {
        setContentView(R.layout.vsaas_activity_playback);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(getEventType(this, eventInfo.EventType));
        TextView header = (TextView) findViewById(R.id.tv_time);
        header.setText(VsaasEventListActivity.getEventDate2(eventInfo.EventTime));

        playerView = (PlayerView) findViewById(R.id.player_view);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        // The activity listens to the player, so every state change arrives in
        // onPlayerStateChanged on the UI thread.
        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);
        player.addListener(this);
        httpDataSourceFactory = new DefaultHttpDataSourceFactory("ExoPlayer");

        playerView.setPlayer(player);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // The built-in controller is turned off; this screen's own bars, seek bar and buttons
        // control playback.
        playerView.setUseController(false); //不显示控制按钮

        playBackLayout = findViewById(R.id.layout_play_back);
        videoLayout = findViewById(R.id.layout_video);
        videoLayout.setOnClickListener(this);
        topBarLayout = findViewById(R.id.layout_top_bar);
        topBarLayout.setVisibility(View.VISIBLE);
        bottomBarLayout = findViewById(R.id.layout_bottom_bar);
        bottomBarLayout.setVisibility(View.VISIBLE);

        loadingLayout = findViewById(R.id.layout_loading);
        loadingProgressBar = findViewById(R.id.pbar_loading);
        loadingImage = findViewById(R.id.image_loading);
        loadingImage.setOnClickListener(this);
        tipsText = findViewById(R.id.tv_tips);

        cloudLayout = findViewById(R.id.layout_cloud);
        cloudMsgText = findViewById(R.id.tv_cloud_msg);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        currentTimeText = findViewById(R.id.tv_current_time);
        endTimeText = findViewById(R.id.tv_end_time);

        downloadButton = (ImageButton) findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(this);
        playCtrlButton = (ImageButton) findViewById(R.id.btn_play_ctrl);
        playCtrlButton.setOnClickListener(this);
        deleteButton = (ImageButton) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        fullscreenButton = findViewById(R.id.btn_fullscreen);
        fullscreenButton.setOnClickListener(this);

        startCountdown();
        // Five core threads, each named TAG_Thread plus a number counted from 0.
        executor4 = new ScheduledThreadPoolExecutor(5, new ThreadFactory() {
            AtomicInteger threadCounter = new AtomicInteger(0);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r);
                thread.setName(TAG + "_Thread " + threadCounter.getAndIncrement());
                return thread;
            }
        });
    }

    /**
     * Swaps the spinner for the retry image (a click on it requests the URL again), shows the
     * message and disables the three action buttons.
     */
    private void showLoadError(String msg) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        tipsText.setText(msg);
        setControlsEnabled(false);
    }

    private void setControlsEnabled(boolean enabled) {
        VsaasLogUtils.logI(TAG, "--setBtnEnabled:" + enabled);
        downloadButton.setEnabled(enabled);
        playCtrlButton.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
    }

    /**
     * Unlike setControlsEnabled, this also puts the play, download and trash icons back. It is
     * used around download and delete, so the play button always shows play afterwards.
     */
    private void resetControlButtons(boolean enable) {
        playCtrlButton.setImageResource(R.drawable.vsaas_btn_play_selector);
        downloadButton.setImageResource(R.drawable.vsaas_btn_download_selector);
        deleteButton.setImageResource(R.drawable.vsaas_btn_trash_selector);
        playCtrlButton.setEnabled(enable);
        downloadButton.setEnabled(enable);
        deleteButton.setEnabled(enable);
    }

    /**
     * Called once from onCreate. It fills the mode 0 and download templates in place, so a later
     * call would find no slots to fill.
     */
    private void refreshPlaybackUrls() {
        playbackUrlMode0 = String.format(playbackUrlMode0, devUid, eventInfo.EventTime);
        downloadUrl = String.format(downloadUrl, devUid, eventInfo.EventTime);
        requestStreamingUrl(playbackUrlMode0);
    }

    private void showCloudMessage(String message) {
        cloudLayout.setVisibility(View.VISIBLE);
        cloudMsgText.setText(message);
    }

    /**
     * Shows the spinner with the connecting text and disables the action buttons; the buttons come
     * back when the player reaches READY with playWhenReady set.
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        tipsText.setText(getResources().getString(R.string.vsaas_txt_connstus_connecting));
        setControlsEnabled(false);
    }

    private void hideCloudMessage() {
        cloudLayout.setVisibility(View.GONE);
    }

    /**
     * Polls playbackState every 100 ms on executor4 and hides the overlay on the UI thread once it
     * is statePlaying. If the player never reaches that state, the task keeps polling; it stops
     * early only when interrupted.
     */
    private void hideLoadingWhenReady() {
        executor4.submit(new Runnable() {
            @Override
            public void run() {
                while (playbackState != statePlaying) { //等待进入播放状态
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Null-guarded, since the future is only set if a loading timer was scheduled.
     */
    private void cancelLoadingTimer() {
        if (loadingTimerFuture != null)
            loadingTimerFuture.cancel(true);
    }

    /**
     * Only READY with playWhenReady counts as playing. It sets the seek bar max and end label from
     * the duration in milliseconds, enables the buttons and starts the progress timer. The other
     * states only update playbackState, except a finished clip.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        VsaasLogUtils.logI(TAG, "--MediaPlayer 准备播放视频--  playWhenReady:" + playWhenReady + "   playbackState:" + state);
        switch (state) {
            case Player.STATE_READY:
                if (playWhenReady) {
                    playbackState = statePlaying;
                    playCtrlButton.setImageResource(R.drawable.vsaas_btn_pause_selector);
                    endTimeText.setText(formatDuration((int) player.getDuration()));
                    seekBar.setMax((int) player.getDuration());
                    setControlsEnabled(true);
                    startProgressTimer();

                    hideLoadingWhenReady();
                    cancelLoadingTimer();
                } else {
                    // Ready but paused, as after the pause tap, is stored as stateBuffering so
                    // that the play button resumes rather than prepares again.
                    playbackState = stateBuffering;
                }
                break;
            case Player.STATE_BUFFERING:
                // ExoPlayer buffering is stored as statePaused, so a play tap during buffering
                // only sets playWhenReady again.
                playbackState = statePaused;
                break;
            case Player.STATE_IDLE:
                playbackState = stateStopped;
                break;
            case Player.STATE_ENDED:
                playbackState = stateStopped;
                // Only a clip that finished while set to play shows the end toast and pins the bar
                // and label to the full duration. The state is stopped either way, so the next
                // play tap prepares the source again.
                if (playWhenReady) { //播放完毕
                    Toast.makeText(VsaasPlaybackActivity.this, getResources().getString(R.string.vsaas_tips_play_record_end), Toast.LENGTH_SHORT).show();
                    seekBar.setProgress((int) player.getDuration());
                    currentTimeText.setText(formatDuration((int) player.getDuration()));
                    playCtrlButton.setImageResource(R.drawable.vsaas_btn_play_selector);
                    stopProgressTimer();
                }
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * The failure toast is hidden one second later by HideToastTask. The buttons stay disabled
     * until the player next reaches READY while set to play.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        VsaasLogUtils.logI(TAG, "--MediaPlayer 播放视频失败--  error:" + error.getMessage());
        showToast(getResources().getString(R.string.vsaas_tips_play_record_failed));
        startHideToastTimer();
        setControlsEnabled(false);
        hideLoadingWhenReady();
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One-shot, one second after a toast is shown; only the latest future is kept.
     */
    private void startHideToastTimer() {
        hideToastTask = new VsaasPlaybackActivity.HideToastTask();
        hideToastFuture = executor4.schedule(hideToastTask, 1, TimeUnit.SECONDS);
    }

    /**
     * The previous timer is cancelled first, so only one progress task ticks at a time. The first
     * tick runs at once, then every 500 ms.
     */
    private void startProgressTimer() { //定时更新播放进度条
        stopProgressTimer();
        progressTask = new VsaasPlaybackActivity.ProgressUpdateTask();
        progressTimerFuture = executor4.scheduleAtFixedRate(progressTask, 0, 500, TimeUnit.MILLISECONDS);
    }

    private void stopProgressTimer() {
        if (progressTimerFuture != null)
            progressTimerFuture.cancel(true);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as the
     * activity.
     */
    private void registerNetworkReceiver() {
        IntentFilter mNetworkFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, mNetworkFilter);
    }

    private void unregisterNetworkReceiver() {
        unregisterReceiver(networkReceiver);
    }

    /**
     * Counts the device as offline only when neither a mobile nor a Wi-Fi network is connected; a
     * null NetworkInfo counts as not connected.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo WifiInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // When offline it only hides the cloud message and shows a toast. Playback and
            // downloads are left as they are, and reconnecting only logs.
            if ((mobInfo == null || !mobInfo.isConnected()) && (WifiInfo == null || !WifiInfo.isConnected())) {
                hideCloudMessage();
                Toast.makeText(VsaasPlaybackActivity.this, getResources().getString(R.string.vsaas_txt_connect_server_fail), Toast.LENGTH_SHORT).show();
                VsaasLogUtils.logI(TAG, "网络已断开");
            } else {
                VsaasLogUtils.logI(TAG, "网络已连接");
            }
        }
    }

}
