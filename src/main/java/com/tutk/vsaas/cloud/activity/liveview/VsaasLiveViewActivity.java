/*
 * Plays a device's live stream or recorded footage against a scrollable timeline. On create it
 * asks the server for the live m3u8 URL, then loads either event recordings (category 2) or
 * full-time recordings plus their tags and draws each as a block on the timeline. Network and
 * timer work runs on one five-thread scheduled pool, and results return to the main thread through
 * messageHandler as msgLive, msgStream or msgError messages that set the video path or show a
 * retry button. Timeline callbacks drive playback: a settled point with data seeks one second
 * later, and reaching the end goes back to live view and starts a once-a-minute advance of the
 * timeline. Portrait shows the full controls; landscape fills the screen, and tapping the video
 * toggles the bars.
 */
package com.tutk.vsaas.cloud.activity.liveview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoVo.VS3Method;
import com.SelvoVo.eventrecording.EventRecording;
import com.SelvoVo.fulltimerecording.FullTimeRecording;
import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.activity.VsaasMainActivity;
import com.tutk.vsaas.cloud.activity.setting.VsaasSettingActivity;
import com.tutk.vsaas.cloud.base.BaseActivity;
import com.tutk.vsaas.cloud.obj.CloudInfo;
import com.tutk.vsaas.cloud.obj.EventInfo;
import com.tutk.vsaas.cloud.obj.FullTimeRecInfo;
import com.tutk.vsaas.cloud.utils.VsaasLogUtils;
import com.tutk.vsaas.cloud.utils.WindowUtils;
import com.tutk.vsaas.cloud.view.MyVideoView;
import com.tutk.vsaas.cloud.view.Timeline;
import com.tutk.vsaas.cloud.view.TimelineListener;
import com.tutk.vsaas.cloud.view.TimelinePicker;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

/**
 * Acts as its own click listener; onClick tells the back, search, fullscreen, setting and
 * video-area views apart by comparing view ids.
 */
public class VsaasLiveViewActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private ImageButton searchButton;
    private ImageButton fullscreenButton;
    private ImageButton settingButton;
    private TextView titleText;
    private RelativeLayout liveViewLayout;
    private RelativeLayout topBarLayout;
    private RelativeLayout timeLayout;
    private RelativeLayout searchLayout;
    private RelativeLayout videoLayout;
    private MyVideoView videoView;
    private Timeline timeline;
    private TimelinePicker timelinePicker;
    private TextView playbackTimeText;
    private TextView moveTimeText;
    private LinearLayout loadingLayout;
    private ProgressBar loadingProgress;
    private ImageView retryImage;
    private TextView tipsText;
    private LinearLayout moveTimeLayout;
    private RelativeLayout noRecordLayout;
    /**
     * Shared pool for the HTTP requests, the one-second delayed seek, the one-minute timeline
     * advance and the play-state poll. It is created in onCreate and shut down with shutdownNow in
     * onDestroy, which also interrupts any task still running.
     */
    private ScheduledThreadPoolExecutor executor5;
    private TimerTask delayedSeekTask;
    private Future pendingSeekFuture;//延迟任务，滚动时间轴后延迟定位播放
    private TimerTask timeAdvanceTask;
    private Future timeAdvanceFuture;//定期任务，定期推进时间轴
    /**
     * Future of the polling task from hideLoadingWhenPlaying; errorListener cancels it so the poll
     * does not keep waiting on a player that failed.
     */
    private Future playCheckFuture;
    /**
     * Tag of the most recent URL request, either liveViewTag or streamViewTag, read by
     * errorListener so a player failure retries the same kind of request.
     */
    private String lastRequestTag;
    /**
     * Time of the last stream request; requestLiveView does not change it, but the live retry path
     * never reads it.
     */
    private long lastStreamTime;

    private final int searchRequestCode = 100;
    private final int settingRequestCode = 101;

    private String deviceUid;
    private String deviceName;
    private CloudInfo cloudInfo;
    private final long minuteMillis = 60 * 1000;      // 1分钟
    private final long refreshPeriodMillis = minuteMillis; // 刷新周期

    private final long dayMillis = 86400000;     // 1天
    private final long secondMillis = 1000;      // 1秒
    private final long invalidTime = -1;           // 无效时间
    private final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    private final String timePattern = "HH:mm:ss";
    private ArrayList<EventInfo> eventInfos = new ArrayList<>();
    private ArrayList<FullTimeRecInfo> fullTimeRecInfos = new ArrayList<>();
    /**
     * Built without a Locale or TimeZone, so both formatters use the device defaults for the text
     * shown on screen.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(dateTimePattern);
    private SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern);

    /**
     * Tracks whether the top and time bars are shown in landscape; updateLayoutForOrientation
     * resets it to true because it makes both bars visible again.
     */
    private boolean controlsVisible = true;
    /**
     * Values of Message.what handled by messageHandler; the delayed seek task posts the literal 0,
     * which matches msgSeek.
     */
    private final int msgSeek = 0;
    private final int msgStream = 1;
    private final int msgLive = 2;
    private final int msgError = 3;
    /**
     * Bundle key for a stream request time in epoch milliseconds, written by postLoadError and the
     * delayed seek and read back for msgSeek and for stream retries.
     */
    private final String timeKey = "tmie";
    private final String liveViewUrlKey = "liveView_URL";
    private final String liveViewTag = "live_view";
    private final String streamViewTag = "stream_view";
    /**
     * Takes uid then time; for uid "ABC" and time 123456 it yields
     * ...index3.php?uid=ABC&time=123456&length=30&mode=0&role=0.
     */
    private final String streamUrlFormat = VsaasMainActivity.PLAYBACK_DOMAIN
            + ":8080/index3.php?uid=%s&time=%s&length=30&mode=0&role=0";
    /**
     * Takes only the uid; the time parameter is fixed to now, so each call asks for the current
     * live stream.
     */
    private final String liveViewUrlFormat = VsaasMainActivity.PLAYBACK_DOMAIN
            + "/ss/v1/u/device?uid=%s&time=now&length=30&mode=1&role=0";
    private String playbackUrlFormat = VsaasMainActivity.PLAYBACK_DOMAIN
            + ":8080/index3.php?uid=%s&time=%s&length=30&mode=1&role=1";

    /**
     * Builds the request in three cases. With a null token it returns with no headers at all. With
     * an empty token it adds the two JSON headers but no authorization. Otherwise it adds a Bearer
     * authorization header and both JSON headers. Callers pass "GET" with a null body.
     */
    private Request buildRequest(String requestUrl, String method, RequestBody body) {
        Request.Builder requestBuilder = new Request.Builder().method(method, body);
        requestBuilder.url(com.SelvoVo.HttpHelper.route(requestUrl));
        if (VsaasMainActivity.getToken() == null) {
            return requestBuilder.build();
        }
        if (VsaasMainActivity.getToken().length() > 0) {
            requestBuilder.addHeader("authorization", "Bearer " + VsaasMainActivity.getToken());
        }
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("Accept", "application/json");

        return requestBuilder.build();
    }

    /**
     * Sends msgError to the main-thread handler with the tag in obj and the time under timeKey, so
     * the retry button can rebuild the request that failed. Live-view callers pass 0 because the
     * live retry ignores the time.
     */
    private void postLoadError(String tag, long time) {
        Bundle bundle = new Bundle();
        bundle.putLong(timeKey, time);
        Message message = messageHandler.obtainMessage();
        message.what = msgError;
        message.obj = tag;
        message.setData(bundle);
        messageHandler.sendMessage(message);
    }

    /**
     * 视频准备完成后的回调
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Hides the no-record view but keeps loading visible, because preparation is finished
            // while frames may not yet be showing. hideLoadingWhenPlaying removes it once
            // isPlaying reports true.
            log("======onPrepared====== ");
            noRecordLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            videoView.start();
            hideLoadingWhenPlaying();
        }
    };


    /**
     * 播放完成，回调接口
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
        }
    };

    /**
     * 播放失败
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer player, int arg1, int arg2) {
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own and does not go on to its completion callback.
            VsaasLogUtils.logI(TAG, "--MediaPlayer 播放视频失败--");
            // cancel(true) interrupts the poll's sleep, and its catch block returns without hiding
            // the loading view.
            if (playCheckFuture != null) {
                playCheckFuture.cancel(true);
            }
            // Turns the player failure into the same retry screen as a failed URL request, using
            // whichever request ran last.
            postLoadError(lastRequestTag, lastStreamTime);
            return true;
        }
    };

    /**
     * 服务器上拿时间戳对应的视频流连接
     */
    private void requestStreamAt(final long time) {
        // Runs on the calling thread, the main handler or a retry click, so the loading view
        // appears before the request starts. The tag and time are stored first so a later player
        // error retries this same time.
        showLoading();
        lastRequestTag = streamViewTag;
        lastStreamTime = time;
        executor5.submit(new Runnable() {
            @Override
            public void run() {
                // The time is written as a plain decimal long, as in uid=ABC&time=123456.
                String streamURL = String.format(streamUrlFormat, deviceUid, time);
                log("doStreamingURL: " + streamURL);

                OkHttpClient okHttpClient = new OkHttpClient();
                Call call = okHttpClient.newCall(buildRequest(streamURL, "GET", null));
                try {
                    Response response = call.execute();
                    // The whole body is read as a string. A body that is not a JSON object, or one
                    // missing "code", throws JSONException and goes to the error branch below.
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    log("doStreamingURL jsonObject: " + jsonObject.toString());
                    // Only code 1 yields a stream URL. Any other code posts msgError with the
                    // requested time, so retry can repeat it. On IOException or JSONException
                    // msgError is posted the same way.
                    if (code == 1) {
                        // The stream URL is passed on as received; only the live-view path
                        // URL-decodes its URL.
                        String m3u8_URL = jsonObject.getString("m3u8_URL");
                        Bundle bundle = new Bundle();
                        bundle.putString(liveViewUrlKey, m3u8_URL);
                        Message message = messageHandler.obtainMessage();
                        message.what = msgStream;
                        message.setData(bundle);
                        messageHandler.sendMessage(message);
                    } else {
                        postLoadError(streamViewTag, time);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    postLoadError(streamViewTag, time);
                } catch (JSONException e) {
                    e.printStackTrace();
                    postLoadError(streamViewTag, time);
                }
            }
        });
    }

    /**
     * Bound to the main looper, so every message posted from pool threads is handled on the UI
     * thread and may touch views.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Bundle bundle = msg.getData();
            switch (msg.what) {
                case msgSeek://定位播放
                    // Arrives one second after the timeline settles on a point with recordings and
                    // starts the URL request for that exact time.
                    requestStreamAt(bundle.getLong(timeKey));
                    break;
                case msgStream://播放录像
                    String streamURL = bundle.getString(liveViewUrlKey);
                    log("handleMessage: streamURL = " + streamURL);
                    // setVideoPath only begins asynchronous preparation; playback starts in
                    // preparedListener.onPrepared.
                    videoView.setVideoPath(streamURL);
                    videoView.requestFocus();
                    break;
                case msgLive://播放直播
                    String liveViewURL = bundle.getString(liveViewUrlKey);
                    log("handleMessage: liveViewURL = " + liveViewURL);
                    videoView.setVideoPath(liveViewURL);
                    videoView.requestFocus();
                    break;
                case msgError:
                    // The tag in obj says which request to repeat. The captured bundle keeps the
                    // time for stream retries; live-view errors sent without a bundle give 0,
                    // which the live branch never reads.
                    final String tag = (String) msg.obj;
                    showLoadError();
                    // The retry listener is replaced on every error, so a click repeats only the
                    // request from the most recent failure.
                    retryImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (liveViewTag.equals(tag)) {
                                requestLiveView();
                            } else if (streamViewTag.equals(tag)) {
                                requestStreamAt(bundle.getLong(timeKey));
                            }
                        }
                    });
                    break;
            }
        }
    };

    //加载时显示加载提示
    private void showLoading() {
        // Both helpers hide the move-time and no-record overlays and show the loading layout. They
        // differ only in showing the spinner or the retry image and in the tip text.
        moveTimeLayout.setVisibility(View.GONE);
        noRecordLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        retryImage.setVisibility(View.GONE);
        tipsText.setText(getResources().getString(R.string.vsaas_txt_loading));
    }

    //加载出错时显示提示
    private void showLoadError() {
        moveTimeLayout.setVisibility(View.GONE);
        noRecordLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        retryImage.setVisibility(View.VISIBLE);
        tipsText.setText(getResources().getString(R.string.vsaas_txt_wrong));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        setContentView(R.layout.vsaas_activity_liveview);

        // Without extras, cloudInfo, deviceUid and deviceName stay null. The title is then empty
        // and no recordings are loaded.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            cloudInfo = bundle.getParcelable("cloudInfo");
            deviceUid = bundle.getString("UID");
            deviceName = bundle.getString("name");
            VsaasLogUtils.logI(TAG, cloudInfo + "--" + deviceUid + "--" + deviceName);
        }
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(deviceName);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        searchButton = findViewById(R.id.btn_serach);
        searchButton.setOnClickListener(this);
        fullscreenButton = findViewById(R.id.btn_fullscreen);
        fullscreenButton.setOnClickListener(this);
        settingButton = findViewById(R.id.btn_setting);
        settingButton.setOnClickListener(this);
        videoView = findViewById(R.id.videoView);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnPreparedListener(preparedListener);
        // Core size 5 caps how many of the requests, timers and polls run at once. Threads are
        // named from TAG plus a counter that starts at 0.
        executor5 = new ScheduledThreadPoolExecutor(5, new ThreadFactory() {
            AtomicInteger threadCounter = new AtomicInteger(0);

            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                Thread t = new Thread(runnable);
                t.setName(TAG + "_Thread " + threadCounter.getAndIncrement());
                return t;
            }
        });
        liveViewLayout = findViewById(R.id.layout_live_view);
        topBarLayout = findViewById(R.id.layout_top_bar);
        timeLayout = findViewById(R.id.layout_time);
        searchLayout = findViewById(R.id.layout_search);
        videoLayout = findViewById(R.id.layout_video);
        videoLayout.setOnClickListener(this);
        playbackTimeText = findViewById(R.id.tv_playback_time);
        moveTimeText = findViewById(R.id.tv_movetime);
        loadingLayout = findViewById(R.id.layout_loading);
        // Loading is shown from the start because the live-view request below is sent before any
        // recording data.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingProgress = findViewById(R.id.pbar_loading);
        retryImage = findViewById(R.id.image_loading);
        tipsText = findViewById(R.id.tv_tips);
        moveTimeLayout = findViewById(R.id.layout_movetime);
        noRecordLayout = findViewById(R.id.layout_no_record);
        timelinePicker = findViewById(R.id.picker);
        timeline = findViewById(R.id.timeline);
        timeline.setTimelineListener(timelineListener);
        // initTimeLine waits for the first global layout so the timeline has its size. It reads
        // cloudInfo.getStartTime(), so it needs the cloudInfo extra.
        timeline.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Live view is requested at once in every case; recordings load in parallel only when
        // cloudInfo exists.
        requestLiveView();
        if (cloudInfo != null) {
            // Category 2 lists event recordings. Any other value lists full-time recordings, which
            // then chain into loading tags.
            if (cloudInfo.getCategory() == 2) {//事件录像
                loadEvents();
            } else {
                loadFullTimeRecordings();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == backButton.getId()) {
            finish();
        } else if (id == searchButton.getId()) {
            openSearch();
        } else if (id == fullscreenButton.getId()) {
            // Fullscreen only requests landscape; the back key in onKeyDown switches back to
            // portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == settingButton.getId()) {
            openSetting();
        } else if (id == videoLayout.getId()) {
            // Bar toggling works only outside portrait; in portrait a tap on the video area does
            // nothing.
            if (!(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                if (controlsVisible) {
                    topBarLayout.setVisibility(View.GONE);
                    topBarLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.vsaas_topbar_slide_hide));
                    timeLayout.setVisibility(View.GONE);
                    timeLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.vsaas_bottombar_slide_hide));
                } else {
                    topBarLayout.setVisibility(View.VISIBLE);
                    topBarLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.vsaas_topbar_slide_show));
                    timeLayout.setVisibility(View.VISIBLE);
                    timeLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.vsaas_bottombar_slide_show));
                }
                controlsVisible = !controlsVisible;
            }
        }
    }

    /**
     * 屏幕旋转布局相应变化
     */
    private void updateLayoutForOrientation() {
        // Portrait gives the video a 270dp height with a 16dp top margin and shows the search,
        // picker, fullscreen and setting controls. Landscape lets the video fill the parent, makes
        // the backgrounds transparent and hides those controls.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = WindowUtils.dp2Px(this, 270);
            topBarLayout.measure(0, 0);
            layoutParams.topMargin = WindowUtils.dp2Px(this, 16);
            topBarLayout.setBackgroundColor(getResources().getColor(R.color.color_actionbar));
            liveViewLayout.setBackgroundColor(getResources().getColor(R.color.white));
            fullscreenButton.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            timelinePicker.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = 0;
            topBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            liveViewLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            fullscreenButton.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            timelinePicker.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
        }
        videoLayout.setLayoutParams(layoutParams);
        // Both bars are forced visible after a rotation, even if they were hidden in landscape,
        // and controlsVisible is reset to match.
        topBarLayout.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.VISIBLE);
        controlsVisible = true;
        timeline.checkTime();
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removes itself before doing anything else, so the timeline is set up only once from
            // layout; later calls come from the recording callbacks.
            VsaasLiveViewActivity.this.timeline.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            initTimeLine();
        }
    };

    /**
     * 初始化时间轴设置显示的时间
     */
    private void initTimeLine() {
        // The timeline spans from the cloud start time to now and points at now. Because recording
        // callbacks call this again, the pointer jumps back to now each time data arrives.
        long timeEnd = System.currentTimeMillis();
        long timeStart = cloudInfo.getStartTime();
        timelinePicker.setStartTime(timeStart);
        timelinePicker.setTimeline(timeline);
        timeline.setTimelinePicker(timelinePicker);
        timeline.setStart(timeStart);
        timeline.setEnd(timeEnd);
        timeline.setTime(timeEnd, true);
        playbackTimeText.setText(dateTimeFormat.format(new Date(timeline.getTime())));
        VsaasLogUtils.logI(TAG, "initTimeLine: startTime = " + new SimpleDateFormat(dateTimePattern).format(timeStart)
                + " endTime = " + new SimpleDateFormat(dateTimePattern).format(timeEnd));
    }

    //打开录像搜索界面
    private void openSearch() {
        // Playback is paused before the search screen opens; the chosen time returns through
        // onActivityResult under "time".
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        Intent searchIntent = new Intent(this, VsaasSearchDateActivity.class);
        Bundle bundle = new Bundle();
        // Sends the list that matches the category, together with the category itself so the
        // search screen can tell which list it got.
        if (cloudInfo.getCategory() == 2) {
            bundle.putParcelableArrayList("list", eventInfos);
        } else {
            bundle.putParcelableArrayList("list", fullTimeRecInfos);
        }
        bundle.putInt("category", cloudInfo.getCategory());
        searchIntent.putExtras(bundle);
        startActivityForResult(searchIntent, searchRequestCode);
    }

    //打开设置界面
    private void openSetting() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        Intent intent = new Intent(this, VsaasSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", deviceUid);
        bundle.putString("deviceName", deviceName);
        intent.putExtras(bundle);
        startActivityForResult(intent, settingRequestCode);
    }

    //查询事件录像列表
    private void loadEvents() {
        if (cloudInfo != null) {
            eventInfos.clear();
            long startTime = cloudInfo.getStartTime();
            // The query stops one minute before now; loadFullTimeRecordings and loadFullTimeTags
            // use the same window.
            long endTime = System.currentTimeMillis() - 60 * 1000;
            VsaasLogUtils.logI(TAG, "--getEvents--startTime：" + timeline.getTimes(startTime) + "，endTime：" + timeline.getTimes(endTime));
            // The result arrives in eventRecordingsListener, which switches to the UI thread
            // before touching the timeline.
            VS3Method.listEventRecordings(VsaasMainActivity.getToken(), deviceUid, startTime, endTime, eventRecordingsListener);
        }
    }

    //查询全时间录像列表
    private void loadFullTimeRecordings() {
        if (cloudInfo != null) {
            fullTimeRecInfos.clear();
            long startTime = cloudInfo.getStartTime();
            long endTime = System.currentTimeMillis() - 60 * 1000;
            VsaasLogUtils.logI(TAG, "--getFulltime--startTime：" + timeline.getTimes(startTime) + "，endTime：" + timeline.getTimes(endTime));
            // A successful listing fills the timeline and then calls loadFullTimeTags, so tags are
            // always requested after the recordings.
            VS3Method.listFullTimeRecordings(VsaasMainActivity.getToken(), deviceUid, startTime, endTime, fullTimeRecordingsListener);
        }
    }

    //加载全时间录像标签
    private void loadFullTimeTags() {
        if (cloudInfo != null) {
            long startTime = cloudInfo.getStartTime();
            long endTime = System.currentTimeMillis() - 60 * 1000;
            VsaasLogUtils.logI(TAG, "--getFulltimeTags--startTime：" + timeline.getTimes(startTime) + "，endTime：" + timeline.getTimes(endTime));

            VS3Method.listFullTimeTags(VsaasMainActivity.getToken(), deviceUid, startTime, endTime, fullTimeTagsListener);
        }
    }

    private EventRecording.OnRecordingsResp eventRecordingsListener = new EventRecording.OnRecordingsResp() {
        @Override
        public void OnFail(String jsonError, int errorCode) {
            // On failure the error is only logged; setTouchable(true) and initTimeLine are not
            // reached.
            log("listEventRecordings OnFail: " + errorCode + " error: " + jsonError);
        }

        @Override
        public void OnRecordings(final EventRecording.Recording recording, int errorCode) {
            log("listEventRecordings OnRecordings: " + errorCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null recording still enables the timeline and reinitialises it, but with
                    // no event blocks.
                    if (recording != null) {
                        for (EventRecording.RecordingData recordingData : recording.EventList) {
                            // Each event becomes a fixed one-minute block of kind 1 starting at
                            // its StartTime. Only the type and start time are kept in EventInfo.
                            eventInfos.add(new EventInfo(0, recordingData.Eventtype, recordingData.StartTime, 0, ""));
                            timeline.addEventBlock(recordingData.StartTime, 60 * 1000, 1);
                        }
                    }
                    timeline.setTouchable(true);
                    initTimeLine();
                }
            });
        }
    };

    private FullTimeRecording.OnFullTimesResp fullTimeRecordingsListener = new FullTimeRecording.OnFullTimesResp() {
        @Override
        public void OnFail(String jsonError, int errorCode) {
            log("listFullTimeRecordings OnFail: " + errorCode + " error: " + jsonError);
        }

        @Override
        public void OnFullTimes(final FullTimeRecording.FullTime fullTime, int errorCode) {
            log("listFullTimeRecordings OnFullTimes: " + errorCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike the event path, a null result leaves the timeline untouched and skips
                    // loading tags.
                    if (fullTime != null) {
                        for (FullTimeRecording.FullTimeData recordingData : fullTime.FullTimeDataList) {
                            fullTimeRecInfos.add(new FullTimeRecInfo(recordingData.StartTime, recordingData.EndTime));
                            // Block length is EndTime minus StartTime with kind 0; a recording
                            // from 1000 to 61000 gives a 60000 ms block.
                            timeline.addEventBlock(recordingData.StartTime,
                                    recordingData.EndTime - recordingData.StartTime,
                                    0);
                        }
                        timeline.setTouchable(true);
                        initTimeLine();
                        // Tags load only after a non-null full-time result, so the tag blocks are
                        // drawn over recordings that are already on the timeline.
                        loadFullTimeTags();//加载全时间录像标签
                    }
                }
            });
        }
    };

    private FullTimeRecording.OnFullTimesResp fullTimeTagsListener = new FullTimeRecording.OnFullTimesResp() {
        @Override
        public void OnFail(String jsonError, int errorCode) {
            log("listFullTimeTags OnFail: " + errorCode);
        }

        @Override
        public void OnFullTimes(final FullTimeRecording.FullTime fullTime, int errorCode) {
            log("listFullTimeTags OnFullTimes: " + errorCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fullTime != null) {
                        for (FullTimeRecording.FullTimeData recordingData : fullTime.FullTimeDataList) {
                            // Each tag is drawn as a one-minute block through the two-argument
                            // addEventBlock, with no kind given.
                            timeline.addEventBlock(recordingData.StartTime, 60 * 1000);
                        }
                    }
                }
            });
        }
    };

    private TimelineListener timelineListener = new TimelineListener() {

        @Override
        public void onEndReached(final long time) {
            log("mTimelineListener onEndReached: " + (new SimpleDateFormat(dateTimePattern).format(time)));
            // Reaching the end means live view. A pending seek is cancelled so an older recorded
            // time cannot replace the live stream after it starts.
            startTimeAdvance();//+60s刷新一次时间轴
            if (pendingSeekFuture != null) {
                pendingSeekFuture.cancel(true);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (videoView != null && videoView.isPlaying()) {
                        // Playback is stopped before requestLiveView sets a new path, and the
                        // loading view replaces any move or no-record overlay.
                        videoView.stopPlayback();
                    }
                    playbackTimeText.setText(dateTimeFormat.format(new Date(time)));
                    noRecordLayout.setVisibility(View.GONE);
                    moveTimeLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    requestLiveView();
                }
            });
        }

        @Override
        public void onMovingTime(final long moveTime) {
            log("mTimelineListener onMovingTime: " + (new SimpleDateFormat(dateTimePattern).format(moveTime)));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // While dragging, the loading view is hidden and the move-time overlay shows
                    // the time under the pointer.
                    loadingLayout.setVisibility(View.GONE);
                    noRecordLayout.setVisibility(View.GONE);
                    moveTimeLayout.setVisibility(View.VISIBLE);
                    moveTimeText.setText(timeFormat.format(new Date(moveTime)));
                    playbackTimeText.setText(dateTimeFormat.format(new Date(moveTime)));
                }
            });
        }

        @Override
        public void onPointTimeChanged(final long time, final boolean hadData, long recordStartTime) {
            log("mTimelineListener onPointTimeChanged: " + (new SimpleDateFormat(dateTimePattern).format(time)));
            // The one-minute advance restarts for recorded playback as well, so the pointer keeps
            // moving while footage plays.
            startTimeAdvance();//+60s刷新一次时间轴
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (videoView != null && videoView.isPlaying()) {
                        videoView.stopPlayback();
                    }
                    moveTimeLayout.setVisibility(View.GONE);
                    playbackTimeText.setText(dateTimeFormat.format(new Date(time)));
                    // Cancelling the earlier future means that when the pointer settles several
                    // times in a row, only the last point triggers a stream request.
                    if (pendingSeekFuture != null) {
                        pendingSeekFuture.cancel(true);
                    }
                    if (hadData) {// 有视频数据，延迟1秒后从time的时间点播放视频。
                        loadingLayout.setVisibility(View.VISIBLE);
                        noRecordLayout.setVisibility(View.GONE);
                        delayedSeekTask = new TimerTask() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putLong(timeKey, time);
                                Message message = messageHandler.obtainMessage();
                                message.what = 0;
                                message.setData(bundle);
                                messageHandler.sendMessage(message);
                            }
                        };
                        // The one-second delay runs on the pool; the task only posts msgSeek, and
                        // the request itself starts from the handler.
                        pendingSeekFuture = executor5.schedule(delayedSeekTask, 1000, TimeUnit.MILLISECONDS);
                    } else {// 没有视频数据，显示无录像提示
                        loadingLayout.setVisibility(View.GONE);
                        noRecordLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    };

    private void startTimeAdvance() {
        // Any earlier periodic task is cancelled first, so only one advance ever runs.
        stopTimeAdvance();
        timeAdvanceTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick moves the pointer forward 60000 ms and extends the end to the
                        // current time, so a pointer at T reads T+60000 a minute later.
                        timeline.setTime(timeline.getTime() + 60 * 1000, true);
                        timeline.setEnd(System.currentTimeMillis());
                        playbackTimeText.setText(dateTimeFormat.format(new Date(timeline.getTime())));
                    }
                });
            }
        };
        // The first tick comes 60 s after the start, then every 60 s at a fixed rate until
        // cancelled.
        timeAdvanceFuture = executor5.scheduleAtFixedRate(timeAdvanceTask, 60 * 1000, 60 * 1000, TimeUnit.MILLISECONDS);
    }

    private void stopTimeAdvance() {
        // Null until the first startTimeAdvance; cancel(true) also interrupts a tick that is
        // running.
        if (timeAdvanceFuture != null) {
            timeAdvanceFuture.cancel(true);
        }
    }

    /**
     * 服务器上拿设备对应的视频流连接
     */
    private void requestLiveView() {
        // Only the tag is recorded; lastStreamTime keeps its previous value because live retries
        // do not use a time.
        showLoading();
        lastRequestTag = liveViewTag;
        executor5.submit(new Runnable() {

            @Override
            public void run() {
                String liveViewURL = String.format(liveViewUrlFormat, deviceUid);
                log("doLiveViewURL: " + liveViewURL);
                OkHttpClient okHttpClient = new OkHttpClient();
                Call call = okHttpClient.newCall(buildRequest(liveViewURL, "GET", null));
                try {
                    Response response = call.execute();
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");

                    log("doLiveViewURL jsonObject: " + jsonObject.toString());
                    if (code == 1) {
                        // Unlike the stream URL, this one is URL-decoded with the single-argument
                        // URLDecoder.decode, which uses the platform default charset.
                        String m3u8_URL = URLDecoder.decode(jsonObject.getString("m3u8_URL"));
                        Bundle bundle = new Bundle();
                        bundle.putString(liveViewUrlKey, m3u8_URL);
                        Message message = messageHandler.obtainMessage();
                        message.what = msgLive;
                        message.setData(bundle);
                        messageHandler.sendMessage(message);
                    } else {
                        // This error message carries no bundle, so the retry gets time 0, which
                        // the live branch ignores.
                        Message message = messageHandler.obtainMessage();
                        message.what = msgError;
                        message.obj = liveViewTag;
                        messageHandler.sendMessage(message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    postLoadError(liveViewTag, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    postLoadError(liveViewTag, 0);
                }
            }
        });
    }

    //播放成功之后隐藏loading
    private void hideLoadingWhenPlaying() {
        // Checks isPlaying once a second on a pool thread, then hides the loading view on the UI
        // thread. While it waits it holds one of the pool's five threads. An interrupted sleep
        // ends the check.
        playCheckFuture = executor5.submit(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // isPlaying is read from a pool thread; once it returns true the loop ends and
                    // the loading view is hidden on the UI thread.
                    if (videoView.isPlaying()) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result carries the chosen time in ms; the timeline jumps there, and the shown
        // text is read back from the timeline.
        if (requestCode == searchRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // data is read only when the result is RESULT_OK, and a missing extras bundle is
                // ignored.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    long timestamp = bundle.getLong("time");
                    timeline.setTimeWithListener(timestamp, true);
                    playbackTimeText.setText(dateTimeFormat.format(new Date(timeline.getTime())));
                }
            }
        } else if (requestCode == settingRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK from settings closes this screen as well.
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // In landscape, back only returns to portrait and consumes the key; in portrait it
                // falls through to the default handling.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ret = super.onKeyDown(keyCode, event);
                }
            }
            break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The periodic advance is stopped and queued messages are dropped so no handler code
        // touches views after destruction. shutdownNow then interrupts the remaining pool tasks,
        // including the poll and any pending seek.
        stopTimeAdvance();
        messageHandler.removeCallbacksAndMessages(null);
        executor5.shutdownNow();
        // videoView is stopped and set to null only when it is playing at this moment.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
            videoView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新设备名称
        if (VsaasSettingActivity.CHANGE_NAME) {
            // The no-argument Handler uses this thread's looper, so the zero-delay post runs on
            // the main thread after the current message finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String nickName = getSharedPreferences("vsaas", Activity.MODE_PRIVATE).getString("new_nick_name", deviceName);
                    deviceName = nickName;
                    titleText.setText(nickName);
                    VsaasSettingActivity.CHANGE_NAME = false;
                    VsaasLogUtils.logI(TAG, "更新设备名称：" + nickName);
                }
            }, 0);
        }
    }
}
