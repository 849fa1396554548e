/*
 * Lists a device's cloud recordings for a chosen time window, newest first, with date headers and
 * thumbnails, and opens playback for a tapped row. A search clears the shared eventList, bumps
 * searchCount and starts a 30-second timeout. In event mode it walks device bindings, then the
 * contract, then the product, which picks event recordings or full-time tags; archive mode lists
 * archives directly. Each successful answer appends to eventList off the UI thread, then on the UI
 * thread cancels the timeout and sorts and redraws. Scrolling to the bottom fetches nextPageUrl
 * into the same list, and list answers tied to an older searchCount are dropped.
 */
package com.tutk.vsaas.cloud.activity.event;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.SelvoVo.VS3Method;
import com.SelvoVo.contract.Contract;
import com.SelvoVo.contract.ContractInfo;
import com.SelvoVo.devicebinding.BindingInfo;
import com.SelvoVo.devicebinding.DeviceBinding;
import com.SelvoVo.eventarchive.ArchivesList;
import com.SelvoVo.eventrecording.EventRecording;
import com.SelvoVo.fulltimerecording.FullTimeRecording;
import com.SelvoVo.product.Product;
import com.SelvoVo.product.ProductInfo;
import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.activity.VsaasMainActivity;
import com.tutk.vsaas.cloud.base.BaseActivity;
import com.tutk.vsaas.cloud.base.BaseRecyclerViewAdapter;
import com.tutk.vsaas.cloud.base.ViewHolder;
import com.tutk.vsaas.cloud.obj.EventInfo;
import com.tutk.vsaas.cloud.utils.DownloadUtils;
import com.tutk.vsaas.cloud.utils.VsaasLogUtils;
import com.tutk.vsaas.cloud.view.CustomWheelView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

/**
 * The activity is itself the click listener for the title-bar search button, the two wheel panel
 * buttons and the retry image; onClick tells them apart by view ID.
 */
public class VsaasEventListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mode selects the data source. MODE_EVENT walks binding, contract and product before listing,
     * MODE_ARCHIVE lists archives, and MODE_LOCAL sends no request in this class.
     */
    public static final int MODE_LOCAL = 0;
    public static final int MODE_EVENT = 1;
    public static final int MODE_ARCHIVE = 2;

    private final int MSG_DOWNLOAD_FAIL = 0;
    private final int MSG_DOWNLOAD_SUCCESS = 1;
    /**
     * Cloud type for event-triggered plans. parseCloudType also falls back to it, and any other
     * value routes both the first listing and paging to full-time tags.
     */
    private final int CLOUD_TYPE_EVENT = 2;
    /**
     * Request code for playback. onActivityResult runs the search again only when this request
     * returns RESULT_OK.
     */
    private final int REQUEST_PLAYBACK = 10;
    private final int REQUEST_CUSTOM_SEARCH = 11;
    private final int MSG_START_DOWNLOAD = 100;

    private ImageView retryImage;
    private Button wheelOkButton;
    private Button wheelCancelButton;
    private CustomWheelView wheelView;
    private LinearLayout noResultLayout;
    private LinearLayout connectFailLayout;
    private LinearLayout maskLayout;
    private LinearLayout wheelSearchLayout;
    private RecyclerView recyclerView;
    /**
     * Wheel index last confirmed with OK. The value 1 is "within a day", matching the search
     * stopCountdown runs at startup. It is reapplied each time the panel opens, so a scroll that
     * was cancelled is forgotten.
     */
    private int wheelSelection = 1;

    private String deviceUid;
    private String nickname;
    private int mode = MODE_EVENT;
    /**
     * Copied into every EventInfo built from an answer, and sent to playback as mChannel.
     */
    private int channel;
    private boolean loading;
    /**
     * Stays -1 until a product answer arrives, then 1 (full-time), 2 (event) or 3 (free plan) from
     * parseCloudType. It decides which paging call runs and is passed to playback.
     */
    private int cloudType = -1;
    /**
     * Handle to the pending ConnectTimeoutTask. cancelTimeout cancels it but leaves the reference
     * set.
     */
    private Future timeoutFuture;
    private ConnectTimeoutTask timeoutTask;
    /**
     * Set from each list answer and cleared by onScrolled before the page is requested, so a burst
     * of scroll events sends one request. A null or empty value stops paging.
     */
    private String nextPageUrl;
    /**
     * Counts the searches. A request keeps the number of the search that sent it, and its answer
     * is dropped once a later search has cleared the list.
     */
    private volatile int searchCount;

    /**
     * Epoch millis of the current search window. They are reused by the refresh after playback.
     */
    private long mStartTime;
    private long mStopTime;
    /**
     * Synchronized because network callbacks append to it before they switch to the UI thread. The
     * adapter reads this same list object, so every change must be followed by a notify call on
     * the UI thread.
     */
    private List<EventInfo> eventList = Collections.synchronizedList(new ArrayList<EventInfo>());
    private ArrayList eventCache = new ArrayList<>();
    private ArrayList recordingCache = new ArrayList<>();
    /**
     * Created in startCountdown. It runs thumbnail downloads and the 30-second timeout, and
     * onDestroy shuts it down.
     */
    private ScheduledThreadPoolExecutor executor3;
    /**
     * Built in stopCountdown, before the first row is bound; onBindViewHolder asks it for a cached
     * thumbnail.
     */
    private DownloadUtils downloadUtils;
    /**
     * Working values for the custom search dialog, reset to the current time each time the dialog
     * opens.
     */
    private Calendar startCalendar;
    private Calendar stopCalendar;


    /**
     * Handles pages of event recordings. It is only passed through ofSearch, so answers from an
     * older search never reach it. Results 200 and 1 count as success; any other result that
     * arrives here still ends loading and redraws whatever the list holds.
     */
    private EventRecording.OnRecordingsResp recordingsCallback = new EventRecording.OnRecordingsResp() {

        public void OnRecordings(EventRecording.Recording recordingSchedule, int nResult) {
            log("listEventRecordings OnRecordings: " + nResult);

            // Both the first page and later pages append, so paging extends the current list. A
            // page without NextPage leaves nextPageUrl null, and scrolling then requests nothing
            // more.
            if ((nResult == 200 || nResult == 1) && recordingSchedule != null) {
                nextPageUrl = recordingSchedule.NextPage;

                for (EventRecording.RecordingData recordingData : recordingSchedule.EventList) {
                    VsaasLogUtils.logI(TAG, "--OnRecordingsResp--" + recordingData.Eventtype);
                    eventList.add(new EventInfo(channel, recordingData.Eventtype, recordingData.StartTime, recordingData.ID, recordingData.Thumbnail));
                }

            }

            // The timeout is cancelled on the UI thread before the redraw, so a timer that has not
            // yet fired cannot put the failure layout over a good list.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelTimeout();
                    updateListView();
                }
            });
        }

        // A failure leaves the rows already in the list, such as earlier pages, and makes the
        // connection-failure layout visible.
        public void OnFail(String err, int nResult) {
            log("listEventRecordings OnFail: " + nResult + " error: " + err);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelTimeout();
                    loading = false;
                    connectFailLayout.setVisibility(View.VISIBLE);
                    dismissCustomProgressDialog();
                }
            });
        }

    };

    /**
     * Same flow as recordingsCallback, but for full-time tag lists. It is used for every cloud
     * type other than CLOUD_TYPE_EVENT, free plan included.
     */
    private FullTimeRecording.OnFullTimesResp fullTimeTagsCallback = new FullTimeRecording.OnFullTimesResp() {

        public void OnFullTimes(FullTimeRecording.FullTime fullTimeRecording, int nResult) {
            log("listFullTimeTags OnFullTimes: " + nResult);

            if ((nResult == 200 || nResult == 1) && fullTimeRecording != null) {
                nextPageUrl = fullTimeRecording.NextPage;

                for (FullTimeRecording.FullTimeData recordingData : fullTimeRecording.FullTimeDataList) {
                    eventList.add(new EventInfo(channel, recordingData.EventType, recordingData.StartTime, recordingData.ID, recordingData.Thumbnail));
                }

            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelTimeout();
                    updateListView();
                }
            });
        }

        public void OnFail(String err, int nResult) {
            log("listFullTimeTags OnFail: " + nResult + " error: " + err);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelTimeout();
                    loading = false;
                    connectFailLayout.setVisibility(View.VISIBLE);
                    dismissCustomProgressDialog();
                }
            });
        }
    };

    private FullTimeRecording.OnFullTimesResp fullTimeRecordingsCallback = new FullTimeRecording.OnFullTimesResp() {

        public void OnFullTimes(FullTimeRecording.FullTime fullTimeRecording, int nResult) {
            log("listFullTimeRecordings OnFullTimes: " + nResult);

            if ((nResult == 200 || nResult == 1) && fullTimeRecording != null) {
                nextPageUrl = fullTimeRecording.NextPage;

                for (FullTimeRecording.FullTimeData recordingData : fullTimeRecording.FullTimeDataList) {
                    eventList.add(new EventInfo(channel, recordingData.EventType, recordingData.StartTime, recordingData.ID, recordingData.Thumbnail));
                }

            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelTimeout();
                    updateListView();
                }
            });
        }

        public void OnFail(String err, int nResult) {
            log("listFullTimeRecordings OnFail: " + nResult + " error: " + err);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelTimeout();
                    loading = false;
                    connectFailLayout.setVisibility(View.VISIBLE);
                    dismissCustomProgressDialog();
                }
            });
        }
    };


    /**
     * DownloadUtils calls this with the adapter position. On success the row is redrawn on the UI
     * thread, which runs onBindViewHolder again for that position; a failure is only logged, so
     * the placeholder stays.
     */
    private DownloadUtils.OnDownloadThumbListener thumbListener = new DownloadUtils.OnDownloadThumbListener() {
        @Override
        public void onSuccess(final int position) {
            runOnUiThread(new Runnable() {
                public void run() {
                    VsaasLogUtils.logI(TAG, "EventList-下载图片成功");
                    adapter.notifyItemChanged(position);
                }
            });
        }

        @Override
        public void onFail(int position) {
            VsaasLogUtils.logI(TAG, "EventList-下载图片失败");
        }
    };

    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle data = msg.getData();
            byte[] bytes = data.getByteArray("data");

            switch (msg.what) {

                case MSG_START_DOWNLOAD:
                    final String Thumbnail = data.getString("Thumbnail");
                    final long startTime = data.getLong("StartTime");
                    final int position = data.getInt("pos");

                    executor3.submit(new Runnable() {
                        @Override
                        public void run() {
                            downloadUtils.downloadThumb(Thumbnail, deviceUid, startTime, position);
                        }
                    });

                    break;

                case MSG_DOWNLOAD_SUCCESS:


                    byte[] obj = (byte[]) msg.obj;

                    final Bitmap squareBitmap = BitmapFactory.decodeByteArray(obj, 0, obj.length);
                    VsaasLogUtils.logI(TAG, "--下载图片成功--");
                    break;

                case MSG_DOWNLOAD_FAIL:
                    VsaasLogUtils.logI(TAG, "--下载图片失败--");
                    break;
            }
        }


    };

    /**
     * Binds rows from eventList. It holds the same list object, so changes made elsewhere appear
     * only after a notify call.
     */
    private BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(this, R.layout.vsaas_item_event_list, eventList) {
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            RelativeLayout layoutDate = (RelativeLayout) holder.getView(R.id.layoutDate);
            RelativeLayout layoutEvent = (RelativeLayout) holder.getView(R.id.layoutEvent);
            ImageView imgThumbnail = (ImageView) holder.getView(R.id.imgThumb);
            ImageView imgType = (ImageView) holder.getView(R.id.imgType);
            ImageView imgPlay = (ImageView) holder.getView(R.id.imgPlay);
            TextView tvDate = (TextView) holder.getView(R.id.tvDate);
            TextView tvTime = (TextView) holder.getView(R.id.tvTime);
            TextView tvType = (TextView) holder.getView(R.id.tvType);

            EventInfo info = eventList.get(position);

            tvType.setText(getEventType(VsaasEventListActivity.this, info.EventType));
            tvTime.setText(getEventTime(info.EventTime));
            String date = getEventDate(info.EventTime);
            tvDate.setText(date);

            // A date header shows only where the date differs from the row above. This relies on
            // the list being sorted newest first, so rows from one day sit together. Row 0 keeps
            // whatever isVisible flag its EventInfo already carries.
            if (position > 0) {
                EventInfo info2 = eventList.get(position - 1);
                String date2 = getEventDate(info2.EventTime);

                if (date2.equals(date)) {
                    info.isVisible = false;
                } else {
                    info.isVisible = true;
                }

            }

            if (info.isVisible) {
                layoutDate.setVisibility(View.VISIBLE);

            } else {
                layoutDate.setVisibility(View.GONE);
            }


            // Event types 2 and 3 are shown as motion detection
            if (info.EventType == 2 || info.EventType == 3) {
                imgType.setImageResource(R.drawable.vsaas_ic_motiondetect_n);
            } else {
                imgType.setImageResource(R.drawable.vsaas_ic_fulltime_n);
            }


            // Recycled views are reset to the placeholder and tagged with this row's event time. A
            // download that finishes later checks this tag to tell whether the view now shows
            // another row.
            imgThumbnail.setBackgroundResource(R.drawable.vsaas_btn_defaultvideo_selector);
            imgThumbnail.setImageDrawable(null);
            imgThumbnail.setTag(R.id.imgThumb, info.EventTime);
            imgPlay.setVisibility(View.GONE);
            // A cached drawable shows at once together with the play icon. Otherwise the URL is
            // fetched, and a fetched bitmap appears with the play icon still hidden for this bind.
            Drawable d = downloadUtils.getThumbDrawable(deviceUid, info.EventTime);

            if (d != null) {
                imgThumbnail.setBackground(d);
                imgPlay.setVisibility(View.VISIBLE);
                VsaasLogUtils.logI(TAG, "图片存在: position = " + position);

            } else if (info.EventThumbnail != null) {
                VsaasLogUtils.logI(TAG, "下载图片url：" + info.EventThumbnail);
                loadThumbnail(imgThumbnail, info.EventThumbnail, info.EventTime);

            }

        }

        // Passes the tapped event to playback, along with mode, cloud type, device UID and
        // nickname. A RESULT_OK return starts a fresh search of the same window.
        @Override
        public void onClick(int position) {
            EventInfo eventInfo = eventList.get(position);
            Intent intent = new Intent(VsaasEventListActivity.this, VsaasPlaybackActivity.class);

            Bundle bundle = new Bundle();
            bundle.putInt("mChannel", eventInfo.mChannel);
            bundle.putInt("EventType", eventInfo.EventType);
            bundle.putLong("EventTime", eventInfo.EventTime);
            bundle.putInt("EventID", eventInfo.EventID);
            bundle.putString("EventThumbnail", eventInfo.EventThumbnail);

            bundle.putInt("mode", mode);
            bundle.putInt("mGetCloudType", cloudType);
            bundle.putString("dev_uid", deviceUid);
            bundle.putString("nickname", nickname);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_PLAYBACK);

        }
    };

    /**
     * Writes to the app cache as uid_eventTime.jpg and replaces any earlier file with that name.
     * The bitmap is PNG-encoded, so the quality value of 90 has no effect. A null bitmap writes
     * nothing, and errors are only printed.
     */
    private void saveThumbnail(final Bitmap bmp, long EventTime) {
        if (bmp != null) {

            String strCacheDir = getCacheDir().toString() + File.separator;
            String Thumbnail = strCacheDir + deviceUid + "_" + EventTime + ".jpg";

            File photoFile = new File(Thumbnail);

            if (photoFile.exists()) {
                photoFile.delete();
            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(photoFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                Log.i(TAG, "已经保存");

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * The bitmap goes onto the view passed in while it still shows this event, and is saved under the device UID and event time. On
     * error only a log line is written, and the placeholder stays.
     */
    private void loadThumbnail(final ImageView imageView, String url, final long EventTime) {

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new BitmapCallback() {

                    public void setBitmap(final Bitmap bitmap, int code) {
                        // Long.valueOf boxes the time so that equals compares it with the boxed
                        // Long stored by setTag. A view rebound to another event in the meantime
                        // keeps its own image.
                        if (Long.valueOf(EventTime).equals(imageView.getTag(R.id.imgThumb))) {
                            imageView.setImageBitmap(bitmap);
                        }
                        saveThumbnail(bitmap, EventTime);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.i(TAG, "Exception: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Bitmap response, int code) {
                        setBitmap(response, code);
                    }
                });
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // True once the visible extent plus the scroll offset reaches the range. Example: range
        // 3000, extent 800 and offset 2200 give 3000 ≥ 3000, so the next page loads.
        protected boolean isAtBottom(RecyclerView recyclerView) {
            return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
        }

        // This only logs each scroll state; paging is driven from onScrolled.
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    log("mScrollListener: SCROLL_STATE_IDLE ");
                    break;

                case RecyclerView.SCROLL_STATE_DRAGGING:
                    log("mScrollListener: SCROLL_STATE_DRAGGING ");
                    break;

                case RecyclerView.SCROLL_STATE_SETTLING:
                    log("mScrollListener: SCROLL_STATE_SETTLING ");
                    break;
            }
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The URL is read and cleared first, so later onScrolled calls find it null and send
            // nothing until the answer sets it again.
            if (isAtBottom(recyclerView) && nextPageUrl != null && nextPageUrl.length() > 0) {
                String pageUrl = nextPageUrl;
                nextPageUrl = null;

                log("mScrollListener onScrolled: mNextPageURL = " + pageUrl);

                if (mode == MODE_LOCAL) {

                } else if (mode == MODE_EVENT) {
                    // The page request carries the current searchCount. If a new search starts
                    // before the page returns, ofSearch drops the answer.
                    if (cloudType == CLOUD_TYPE_EVENT) {
                        VS3Method.pageEventRecordings(VsaasMainActivity.getToken(), pageUrl, ofSearch(searchCount, recordingsCallback));
                    } else {
                        VS3Method.pageFulltimesTag(VsaasMainActivity.getToken(), pageUrl, ofSearch(searchCount, fullTimeTagsCallback));
                    }

                } else if (mode == MODE_ARCHIVE) {
                    listEventArchives(pageUrl);
                }
            }
        }

    };

    /** callback, for the answers to a request of search number search while it is the latest. */
    private EventRecording.OnRecordingsResp ofSearch(final int search, final EventRecording.OnRecordingsResp callback) {
        // searchCount is volatile, so this comparison sees the value last set on the UI thread
        // even when the answer arrives on another thread.
        return new EventRecording.OnRecordingsResp() {
            public void OnRecordings(EventRecording.Recording recording, int nResult) { if (search == searchCount) callback.OnRecordings(recording, nResult); }
            public void OnFail(String err, int nResult) { if (search == searchCount) callback.OnFail(err, nResult); }
        };
    }

    /**
     * The same guard for full-time tag answers. An answer from an older search is dropped with no
     * timeout cancel and no redraw, because the newer search handles both.
     */
    private FullTimeRecording.OnFullTimesResp ofSearch(final int search, final FullTimeRecording.OnFullTimesResp callback) {
        return new FullTimeRecording.OnFullTimesResp() {
            public void OnFullTimes(FullTimeRecording.FullTime fullTime, int nResult) { if (search == searchCount) callback.OnFullTimes(fullTime, nResult); }
            public void OnFail(String err, int nResult) { if (search == searchCount) callback.OnFail(err, nResult); }
        };
    }

    /**
     * FULLTIME is checked first, then EVENT, then FREE_PLAN, so a plan string containing both
     * FULLTIME and EVENT yields 1. Example: "EVENT_30D" gives CLOUD_TYPE_EVENT, "FREE_PLAN" gives
     * 3, and an unknown string falls back to CLOUD_TYPE_EVENT.
     */
    private int parseCloudType(String plan) {
        int cloudType;

        if (plan.contains("FULLTIME")) {
            cloudType = 1;

        } else if (plan.contains("EVENT")) {
            cloudType = CLOUD_TYPE_EVENT;

        } else if (plan.contains("FREE_PLAN")) {
            cloudType = 3;

        } else {
            cloudType = CLOUD_TYPE_EVENT;
        }

        return cloudType;
    }

    /**
     * Builds the screen: layout, title by mode, search button, list with its adapter and paging
     * listener, hidden status layouts, the three-option wheel, and the five-thread executor. It
     * must run before any search, because searchEventList uses these views and schedules its
     * timeout on executor3.
     */
    private void startCountdown() {
        setContentView(R.layout.vsaas_activity_event_list);

        if (MODE_ARCHIVE == mode) {
            getBar_text().setText(getResources().getString(R.string.vsaas_dialog_Archive));
        } else {
            getBar_text().setText(getResources().getString(R.string.vsaas_txt_event));
        }

        getRightImageButton().setVisibility(View.VISIBLE);
        getRightImageButton().setBackgroundResource(R.drawable.vsaas_btn_search_selector);
        getRightImageButton().setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        noResultLayout = (LinearLayout) findViewById(R.id.layout_no_result);
        noResultLayout.setVisibility(View.GONE);
        connectFailLayout = (LinearLayout) findViewById(R.id.layout_connect_fail);
        connectFailLayout.setVisibility(View.GONE);
        retryImage = (ImageView) findViewById(R.id.image_retry);
        retryImage.setOnClickListener(this);
        maskLayout = (LinearLayout) findViewById(R.id.layout_mask);
        wheelSearchLayout = (LinearLayout) findViewById(R.id.layout_wheelSearch);
        wheelSearchLayout.setVisibility(View.GONE);
        wheelCancelButton = (Button) findViewById(R.id.btn_wheelSearch_cancel);
        wheelCancelButton.setOnClickListener(this);
        wheelOkButton = (Button) findViewById(R.id.btn_wheelSearch_ok);
        wheelOkButton.setOnClickListener(this);
        wheelView = (CustomWheelView) findViewById(R.id.customWheelView);
        wheelView.setOffset(1);
        wheelView.setItems(Arrays.asList(getString(R.string.vsaas_tips_search_within_half_a_day), getString(R.string.vsaas_tips_search_within_a_day), getString(R.string.vsaas_tips_search_custom)));
        wheelView.setSeletion(wheelSelection);

        // Threads are named TAG_Thread 0, TAG_Thread 1 and so on, from a counter shared by this
        // factory.
        executor3 = new ScheduledThreadPoolExecutor(5, new ThreadFactory() {
            AtomicInteger counter = new AtomicInteger(0);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                final Thread t = new Thread(r);
                t.setName(TAG + "_Thread " + counter.getAndIncrement());
                return t;
            }
        });
    }

    /**
     * Maps the wheel index to a window ending now. Index 0 and any unknown index go back 12 hours
     * (720 minutes), and 1 goes back one day. Index 2 opens the custom dialog and returns; that
     * dialog's OK button starts the search. Example: now = 1,000,000,000,000 ms with index 1 gives
     * a start of 999,913,600,000.
     */
    private void searchByWheelOption(int whichItem) {
        // The calendars use GMT, which has no daylight saving, so one day back is exactly
        // 86,400,000 ms. getTimeInMillis returns the same instant whatever the zone.
        Calendar instanceStart = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        Calendar instanceStop = Calendar.getInstance(TimeZone.getTimeZone("gmt"));

        switch (whichItem) {
            case 0:
                instanceStart.add(Calendar.HOUR_OF_DAY, -12);
                break;

            case 1:
                instanceStart.add(Calendar.DAY_OF_YEAR, -1);
                break;

            case 2:
                showCustomSearchDialog();
                return;

            default:
                instanceStart.add(Calendar.MINUTE, -720);
                break;
        }

        // The window is stored in the fields before searching, because the list requests and the
        // refresh after playback read mStartTime and mStopTime, not the parameters.
        mStartTime = instanceStart.getTimeInMillis();
        mStopTime = instanceStop.getTimeInMillis();
        searchEventList(mStartTime, mStopTime);
    }

    /**
     * Starts a new search. The arguments are used only for logging, so callers must already have
     * stored the same window in mStartTime and mStopTime.
     */
    private void searchEventList(long startTime, long stopTime) {
        Calendar instanceStart = Calendar.getInstance();
        instanceStart.setTimeInMillis(startTime);
        Calendar instanceStop = Calendar.getInstance();
        instanceStop.setTimeInMillis(stopTime);

        log("searchEventList wheelSearch = " + wheelView.getSeletedItem());
        log("searchEventList startTime = " + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(instanceStart.getTime()));
        log("searchEventList stopTime = " + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(instanceStop.getTime()));

        // The list is emptied and the adapter told at once, before any answer, so the RecyclerView
        // never binds positions past the cleared list. Bumping searchCount makes answers from
        // earlier searches drop out at ofSearch or in the archive callback.
        eventList.clear();
        searchCount++;
        loading = true;
        adapter.notifyDataSetChanged();
        showCustomProgressDialog();
        noResultLayout.setVisibility(View.GONE);
        connectFailLayout.setVisibility(View.GONE);
        // If no answer cancels it within 30 seconds, ConnectTimeoutTask ends loading and shows the
        // connection-failure layout. In MODE_LOCAL no request is sent, so that timeout is what
        // ends the progress dialog.
        startTimeout();

        if (mode == MODE_LOCAL) {
        } else if (mode == MODE_EVENT) {
            queryDeviceBindings();
        } else if (mode == MODE_ARCHIVE) {
            listEventArchives(null);
        }

    }

    /**
     * First step of event mode: find the binding for deviceUid and continue with its contract,
     * carrying the search number captured here down to the list request. No matching binding, an
     * empty array, or a result other than 200 or 1 ends in a redraw of the cleared list, which
     * shows the no-result layout.
     */
    private void queryDeviceBindings() {
        final int search = searchCount;
        VsaasLogUtils.logI(TAG, "--doContract--Token：" + VsaasMainActivity.getToken());

        VS3Method.listDeviceBindings(VsaasMainActivity.getToken(), new DeviceBinding.OnBindingInfosResp() {
            @Override
            public void OnBindingInfos(BindingInfo[] bindingInfo, int nResult) {
                log("listDeviceBindings OnBindingInfos: " + nResult);

                if ((nResult == 200 || nResult == 1) && bindingInfo != null) {

                    if(bindingInfo.length > 0) {

                        // Only the first binding whose Device equals deviceUid is used; null
                        // entries are skipped.
                        for (BindingInfo channel : bindingInfo) {

                            if (channel != null) {

                                if (channel.Device.equals(deviceUid)) {
                                    queryOrder(channel, search);
                                    return;
                                }

                            }

                        }

                    }

                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimeout();
                        updateListView();
                    }
                });
            }

            @Override
            public void OnFail(String err, int nResult) {
                log("listDeviceBindings OnFail: " + nResult + " error: " + err);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimeout();
                        loading = false;
                        connectFailLayout.setVisibility(View.VISIBLE);
                        dismissCustomProgressDialog();
                    }
                });
            }
        });

    }

    /** The stored window, or the next page of it at pageUrl. */
    private void listEventArchives(String pageUrl) {
        // The search number is captured when the request is sent, for the first page and for each
        // scrolled page. Both callbacks return early if a newer search has started since.
        final int search = searchCount;
        ArchivesList.OnArchivesResp callback = new ArchivesList.OnArchivesResp() {

            @Override
            public void OnArchives(ArchivesList.Archives archive, int nResult) {
                log("listEventArchived OnArchives: " + nResult);
                if (search != searchCount) return;

                // Unlike the other list callbacks, nResult is not checked here: any non-null
                // archive is appended and its NextPage is kept.
                if (archive != null) {
                    nextPageUrl = archive.NextPage;
                    for (ArchivesList.ArchivesData eventData : archive.EventList) {

                        EventInfo Info = new EventInfo(channel, eventData.Eventtype, eventData.StartTime, eventData.ID, eventData.Thumbnail);
                        eventList.add(Info);

                        log("listEventArchived Thumbnail: " + eventData.Thumbnail);
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimeout();
                        updateListView();
                    }
                });
            }

            @Override
            public void OnFail(String err, int nResult) {
                log("listEventArchived OnFail: " + nResult + " error: " + err);
                if (search != searchCount) return;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimeout();
                        loading = false;
                        connectFailLayout.setVisibility(View.VISIBLE);
                        dismissCustomProgressDialog();
                    }
                });
            }
        };
        // A null pageUrl means the first page, requested with the stored window. Any other value
        // is fetched as is through ArchivesList.
        if (pageUrl == null) {
            VS3Method.listEventArchived(VsaasMainActivity.getToken(), deviceUid, mStartTime, mStopTime, callback);
        } else {
            new ArchivesList().listArchivesList(pageUrl, VsaasMainActivity.getToken(), callback);
        }
    }

    /**
     * Builds the custom-range dialog. Both calendars start at the current time with seconds
     * zeroed, so the window is empty until the user moves a value. Each picker opens at today's
     * date or the current time, not at the value already chosen.
     */
    private void showCustomSearchDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(VsaasEventListActivity.this, R.style.ActivityTheme_Light)).create();
        dialog.setTitle(getString(R.string.vsaas_tips_search_custom));
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        View view = dialog.getLayoutInflater().inflate(R.layout.vsaas_layout_search_custom, null);
        dialog.setView(view);

        final Button startDateButton = (Button) view.findViewById(R.id.btnStartDate);
        final Button startTimeButton = (Button) view.findViewById(R.id.btnStartTime);
        final Button stopDateButton = (Button) view.findViewById(R.id.btnStopDate);
        final Button stopTimeButton = (Button) view.findViewById(R.id.btnStopTime);
        final Button okButton = (Button) view.findViewById(R.id.btnOK);
        final Button cancelButton = (Button) view.findViewById(R.id.btnCancel);

        final SimpleDateFormat datePattern = new SimpleDateFormat("yyyy/MM/dd");
        final SimpleDateFormat timePattern = new SimpleDateFormat("HH:mm");

        startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.SECOND, 0);
        stopCalendar = Calendar.getInstance();
        stopCalendar.set(Calendar.SECOND, 0);

        startDateButton.setText(datePattern.format(startCalendar.getTime()));
        startTimeButton.setText(timePattern.format(startCalendar.getTime()));
        stopDateButton.setText(datePattern.format(stopCalendar.getTime()));
        stopTimeButton.setText(timePattern.format(stopCalendar.getTime()));

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.vsaas_event_type, R.layout.vsaas_layout_search_myspinner);
        adapter2.setDropDownViewResource(R.layout.vsaas_layout_search_myspinner);

        // Changing the start date keeps its hour and minute. If the start then falls after the
        // stop, the stop is moved forward to equal it, so the window never runs backwards.
        final DatePickerDialog.OnDateSetListener STARTDATESETLISTENER = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                startCalendar.set(year, month, dayOfMonth, startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), 0);
                startDateButton.setText(datePattern.format(startCalendar.getTime()));

                if (startCalendar.after(stopCalendar)) {
                    stopCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
                    stopDateButton.setText(datePattern.format(stopCalendar.getTime()));
                    stopTimeButton.setText(timePattern.format(stopCalendar.getTime()));
                }

            }
        };

        // A stop date that would fall before the start is ignored without feedback, and the button
        // keeps its old text. temp is a scratch calendar, so stopCalendar changes only when the
        // check passes.
        final DatePickerDialog.OnDateSetListener STOPDATESETLISTENER = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                Calendar temp = Calendar.getInstance();
                temp.set(year, month, dayOfMonth, stopCalendar.get(Calendar.HOUR_OF_DAY), stopCalendar.get(Calendar.MINUTE), 0);

                if (temp.after(startCalendar) || temp.equals(startCalendar)) {
                    stopCalendar.set(year, month, dayOfMonth, stopCalendar.get(Calendar.HOUR_OF_DAY), stopCalendar.get(Calendar.MINUTE), 0);
                    stopDateButton.setText(datePattern.format(stopCalendar.getTime()));
                }

            }
        };

        // Same rule as for the start date: a later start pulls the stop along with it. Only the
        // stop time text is redrawn, because here the stop can fall behind only on the same date.
        final TimePickerDialog.OnTimeSetListener STARTTIMESETLISTENER = new TimePickerDialog.OnTimeSetListener() {

            public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {
                startCalendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
                startTimeButton.setText(timePattern.format(startCalendar.getTime()));

                if (startCalendar.after(stopCalendar)) {
                    stopCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
                    stopTimeButton.setText(timePattern.format(stopCalendar.getTime()));

                }
            }
        };

        // Rejects a stop time that would come before the start, the same way the stop date
        // listener does.
        final TimePickerDialog.OnTimeSetListener STOPTIMESETLISTENER = new TimePickerDialog.OnTimeSetListener() {

            public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {
                Calendar temp = Calendar.getInstance();
                temp.set(stopCalendar.get(Calendar.YEAR), stopCalendar.get(Calendar.MONTH), stopCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute, 0);

                if (temp.after(startCalendar) || temp.equals(startCalendar)) {
                    stopCalendar.set(stopCalendar.get(Calendar.YEAR), stopCalendar.get(Calendar.MONTH), stopCalendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
                    stopTimeButton.setText(timePattern.format(stopCalendar.getTime()));

                }
            }
        };

        startDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dlg = new DatePickerDialog(VsaasEventListActivity.this, STARTDATESETLISTENER, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dlg.show();
            }
        });

        startTimeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                TimePickerDialog dlg = new TimePickerDialog(VsaasEventListActivity.this, STARTTIMESETLISTENER, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
                dlg.show();
            }
        });

        stopDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dlg = new DatePickerDialog(VsaasEventListActivity.this, STOPDATESETLISTENER, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dlg.show();
            }
        });

        stopTimeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                TimePickerDialog dlg = new TimePickerDialog(VsaasEventListActivity.this, STOPTIMESETLISTENER, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
                dlg.show();
            }
        });

        // OK stores the window in the fields before searching, as searchEventList requires. Cancel
        // only closes the dialog and keeps the previous list.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mStartTime = startCalendar.getTimeInMillis();
                mStopTime = stopCalendar.getTimeInMillis();
                searchEventList(mStartTime, mStopTime);
                dialog.dismiss();
            }

        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.show();

    }

    /**
     * Creates a new DownloadUtils with the thumbnail listener, then searches the last day (wheel
     * option 1). The retry image calls this too, so a retry also uses the one-day window, whatever
     * wheelSelection holds.
     */
    private void stopCountdown() {
        downloadUtils = new DownloadUtils(VsaasEventListActivity.this);
        downloadUtils.setOnDownloadThumbListener(thumbListener);

        searchByWheelOption(1);
    }

    /**
     * Any earlier timer is cancelled first, so only one timeout is pending. The task runs on
     * executor3, so startCountdown must already have run.
     */
    private void startTimeout() {
        cancelTimeout();

        timeoutTask = new ConnectTimeoutTask();
        timeoutFuture = executor3.schedule(timeoutTask, 30, TimeUnit.SECONDS);
    }

    /**
     * cancel(true) stops a timer that has not yet fired; for one that has already run it changes
     * nothing.
     */
    private void cancelTimeout() {

        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
        }

    }

    /**
     * Second step: fetch the binding's contract by its numeric ID. A success with State 0 or more
     * goes on to the product. A negative State or any other result redraws the list as it is,
     * which shows the no-result layout when the list is empty.
     */
    private void queryOrder(BindingInfo channelInfo, final int search) {
        String contractID = Integer.toString(channelInfo.Contract);
        VS3Method.queryOrder(VsaasMainActivity.getToken(), contractID, new Contract.OnContractResp() {

            @Override
            public void OnContract(ContractInfo contractInfo, int nResult) {
                log("queryOrder OnContract: " + nResult);
                if ((nResult == 200 || nResult == 1) && contractInfo != null && contractInfo.State >= 0) {
                    queryProduct(contractInfo, search);

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelTimeout();
                            updateListView();
                        }
                    });
                }
            }

            @Override
            public void OnFail(String err, int nResult) {
                log("queryOrder OnFail: " + nResult + " error:" + err);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimeout();
                        loading = false;
                        connectFailLayout.setVisibility(View.VISIBLE);
                        dismissCustomProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * Third step: the product's RecordType picks the listing call. That request is wrapped by
     * ofSearch with the number passed down from queryDeviceBindings.
     */
    private void queryProduct(ContractInfo contractInfo, final int search) {
        String productID = Integer.toString(contractInfo.ProductID);
        log("queryProduct OnProductInfo: id = " + productID);
        VS3Method.queryProduct(VsaasMainActivity.getToken(), productID, new Product.OnProductInfoResp() {

            @Override
            public void OnProductInfo(ProductInfo prdInfo, int nResult) {
                log("queryProduct OnProductInfo: " + nResult);
                if ((nResult == 200 || nResult == 1) && prdInfo != null) {

                    // RecordType may arrive as a one-element JSON-style array, so the brackets and
                    // quotes are stripped. Example: ["FULLTIME"] becomes FULLTIME, which gives
                    // cloud type 1 and a full-time tag listing.
                    if (prdInfo.RecordType.contains("[") || prdInfo.RecordType.contains("]")) {
                        prdInfo.RecordType = prdInfo.RecordType.replace("[\"", "");
                        prdInfo.RecordType = prdInfo.RecordType.replace("\"]", "");
                    }

                    cloudType = parseCloudType(prdInfo.RecordType);
                    VsaasLogUtils.logI(TAG, "queryProduct OnProductInfo mGetCloudType: " + cloudType);

                    // Only CLOUD_TYPE_EVENT lists event recordings; full-time (1) and free plan
                    // (3) both list full-time tags.
                    if (cloudType == CLOUD_TYPE_EVENT) {
                        VS3Method.listEventRecordings(VsaasMainActivity.getToken(), deviceUid, mStartTime, mStopTime, ofSearch(search, recordingsCallback));

                    } else {
                        VS3Method.listFullTimeTags(VsaasMainActivity.getToken(), deviceUid, mStartTime, mStopTime, ofSearch(search, fullTimeTagsCallback));
                    }

                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelTimeout();
                            updateListView();
                        }
                    });
                }
            }

            @Override
            public void OnFail(String err, int nResult) {
                log("queryProduct OnFail: " + nResult + " error: " + err);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimeout();
                        loading = false;
                        connectFailLayout.setVisibility(View.VISIBLE);
                        dismissCustomProgressDialog();
                    }
                });
            }

        });

    }

    /**
     * Formats epoch millis as a date and 12-hour time in the device's zone. The GMT calendar only
     * carries the instant, so its zone does not affect the text. Example: 0 in a UTC+8 zone gives
     * 1970/01/01 08:00 AM.
     */
    public static String getEventDate2(long pattern) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        cal.setTimeInMillis(pattern);
        SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd hh:mm a");
        date.setTimeZone(TimeZone.getDefault());
        return date.format(cal.getTime());
    }

    /**
     * Time of day only, 12-hour with AM/PM, in the device's zone; each row uses it for its time
     * label.
     */
    public static String getEventTime(long pattern) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        cal.setTimeInMillis(pattern);
        SimpleDateFormat date = new SimpleDateFormat("hh:mm a");
        date.setTimeZone(TimeZone.getDefault());
        return date.format(cal.getTime());
    }

    /**
     * Date only, in the device's zone. Rows compare these strings to decide date headers, so
     * adjacent events share a header only when they fall on the same local date.
     */
    public String getEventDate(long pattern) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        cal.setTimeInMillis(pattern);
        SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd");
        date.setTimeZone(TimeZone.getDefault());
        return date.format(cal.getTime());
    }

    /**
     * Types 2 and 3 read as motion detection; type 1 and every other value read as full-time
     * recording.
     */
    public String getEventType(Context context, int EventType) {

        switch (EventType) {

            case 2:
            case 3: {
                return context.getText(R.string.vsaas_evttype_motion_detection).toString();
            }

            case 1: {
                return context.getText(R.string.vsaas_txtFullTimeRecording).toString();
            }

            default: {
                return context.getText(R.string.vsaas_txtFullTimeRecording).toString();
            }
        }

    }

    /**
     * Orders newest first. Example: times 5000 and 3000 give -1, so 5000 comes first. It returns
     * -1, 0 or 1 instead of a difference, which could overflow when narrowed to int.
     */
    private class EventTimeComparator implements Comparator<Object> {
        public int compare(Object o1, Object o2) {
            long l1 = ((EventInfo) o1).EventTime;
            long l2 = ((EventInfo) o2).EventTime;

            if (l1 == l2) {
                return 0;

            } else if (l1 < l2) {
                return 1;

            } else {
                return -1;
            }
        }
    }

    /**
     * Runs on the UI thread after each answer. It sorts the whole list again so appended pages
     * fall into place, ends loading, and shows either the no-result layout or the plain list. It
     * also hides the connection-failure layout, so an answer that lands after the timeout replaces
     * the failure screen.
     */
    private void updateListView() {
        loading = false;

        Collections.sort(eventList, new EventTimeComparator());
        dismissCustomProgressDialog();

        if (eventList.size() == 0) {
            noResultLayout.setVisibility(View.VISIBLE);
            connectFailLayout.setVisibility(View.GONE);

        } else {

            noResultLayout.setVisibility(View.GONE);
            connectFailLayout.setVisibility(View.GONE);

        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Every return redraws the list. Only RESULT_OK from playback runs the stored window again,
     * which clears the list and starts a new search number.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        adapter.notifyDataSetChanged();

        // Check which request we're responding to
        if (requestCode == REQUEST_PLAYBACK) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                searchEventList(mStartTime, mStopTime);
            }

        }

    }

    /**
     * Only its run method is used, because the executor schedules it as a plain Runnable. It does
     * not change searchCount, so answers that arrive after it fires are still accepted.
     */
    private class ConnectTimeoutTask extends TimerTask {

        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    dismissCustomProgressDialog();
                    noResultLayout.setVisibility(View.GONE);
                    connectFailLayout.setVisibility(View.VISIBLE);
                }
            });

        }

    }

    /**
     * The title-bar search button shows the wheel panel at the last confirmed option. Cancel hides
     * the panel; OK hides it, remembers the index and searches. The retry image repeats the
     * startup one-day search.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == getRightImageButton().getId()) {
            wheelSearchLayout.setVisibility(View.VISIBLE);
            maskLayout.startAnimation(AnimationUtils.loadAnimation(VsaasEventListActivity.this, R.anim.vsaas_bottombar_slide_show));
            wheelView.setSeletion(wheelSelection);

        } else if (v.getId() == wheelCancelButton.getId()) {
            maskLayout.startAnimation(AnimationUtils.loadAnimation(VsaasEventListActivity.this, R.anim.vsaas_bottombar_slide_hide));
            wheelSearchLayout.setVisibility(View.GONE);

        } else if (v.getId() == wheelOkButton.getId()) {
            maskLayout.startAnimation(AnimationUtils.loadAnimation(VsaasEventListActivity.this, R.anim.vsaas_bottombar_slide_hide));
            wheelSearchLayout.setVisibility(View.GONE);
            // The index is saved before searching, so index 2 stays remembered even if the custom
            // dialog that follows is cancelled.
            wheelSelection = wheelView.getSeletedIndex();
            searchByWheelOption(wheelView.getSeletedIndex());

        } else if (v.getId() == retryImage.getId()) {
            stopCountdown();
        }
    }

    /**
     * Reads uid, nickname, channel and mode from the extras. If extras exist but lack the mode
     * key, getInt returns 0, which is MODE_LOCAL; with no extras at all, mode keeps MODE_EVENT.
     * startCountdown must come before stopCountdown, whose search uses the views and the executor
     * that startCountdown creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();//得到傳過來的Bundle物件

        if (bundle != null) {
            deviceUid = bundle.getString("uid");
            nickname = bundle.getString("nickname");
            channel = bundle.getInt("channel");
            mode = bundle.getInt("mode");
        }

        startCountdown();
        stopCountdown();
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
     * Cancels the timer and interrupts the executor's threads, which stops thumbnail downloads
     * still running. executor3 is created in startCountdown, so that must already have run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelTimeout();
        executor3.shutdownNow();
    }


}
