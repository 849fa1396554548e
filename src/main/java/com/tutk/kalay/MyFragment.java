/*
 * Shows one page of a multi-channel camera in an asymmetric grid, one cell per slot, and starts,
 * stops and switches the video in each cell. newInstance packs the device UID, this page's
 * ChannelInfo list and the layout numbers into arguments. onCreate finds the shared DeviceInfo and
 * MyCamera by UID, registers as a listener and spreads the channels into fixed 32-entry arrays
 * indexed by slot. Each onResume rebuilds the grid adapter, and its bind step fills those arrays
 * with views and monitors. Showing and stopping run on a small thread pool, timed through one
 * Handler. The decode mode comes from a static flag on NewMultiViewActivity, which a
 * hardware-decoder failure flips to software for every view.
 */
package com.tutk.kalay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.felipecsl.asymmetricgridview.AGVRecyclerViewAdapter;
import com.felipecsl.asymmetricgridview.AsymmetricItem;
import com.felipecsl.asymmetricgridview.AsymmetricRecyclerView;
import com.felipecsl.asymmetricgridview.AsymmetricRecyclerViewAdapter;
import com.felipecsl.asymmetricgridview.Utils;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MediaCodecListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.NewMediaCodecMonitor;
import com.tutk.kalay.camera.MyCamera;
import com.tutk.kalay.utils.ThreadPoolProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements IRegisterIOTCListener so it can be registered on the camera in onCreate and
 * unregistered in onDestroy; every callback body below is empty.
 */
public class MyFragment extends Fragment implements IRegisterIOTCListener {

    public static final String TAG = "MyFragment";

    /**
     * Kept from onCreateView so that onResume can build the grid on it.
     */
    private View rootView;
    private MyCamera camera;
    private DeviceInfo deviceInfo;
    private ThreadPoolProxy threadPool;
    private SharedPreferences codecPrefs;
    private final int updateMessageId = 10;//通道连接超时消息
    /**
     * Upper bound for every per-slot array below; a slot index from onCreate or an adapter
     * position of 32 or more falls outside them.
     */
    private final int maxChannelCount = 32;//支持的最大摄像头通道连接数
    /**
     * Number of slots per page. It turns a global MonitorIndex into a slot and is the loop bound
     * in stopshowAll and showRunnable.
     */
    private int viewCount = 0;//onCreate() 中获取
    private int pageIndex = 0;//通道显示页的索引

    private int viewsPerPage;//每页显示的个数
    private int columnCount;//列数
    private int channelSum;//通道数
    /**
     * Passed through to DemoItemFactory when the grid items are built; nothing else here reads it.
     */
    private boolean isSame;
    /**
     * Channels assigned to this page, read from the arguments and walked only once, in onCreate.
     */
    private ArrayList<ChannelInfo> channelList;

    /**
     * Parallel per-slot arrays: each index is a slot on this page and also the adapter position,
     * so bindMonitorItem writes them and the stop, show and timeout code read them by the same
     * number.
     */
    private TextView[] channelNameViews = new TextView[maxChannelCount];
    private Monitor[] softMonitors = new Monitor[maxChannelCount];
    private NewMediaCodecMonitor[] hardMonitors = new NewMediaCodecMonitor[maxChannelCount];
    private ImageView[] channelImageViews = new ImageView[maxChannelCount];
    private ImageButton[] placeButtons = new ImageButton[maxChannelCount];//占位ImageButton数组
    /**
     * A null entry marks an empty slot, which shows the add button instead of video.
     */
    private ChannelInfo[] channelInfos = new ChannelInfo[maxChannelCount];
    private int[] channelIndexes = new int[maxChannelCount];//存储ChannelInfo索引的int 数组

    private AsymmetricRecyclerView recyclerView;

    public MyFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MyFragment.
     */
    public static MyFragment newInstance(DeviceInfo deviceInfo, ArrayList<ChannelInfo> channelInfoList, int pageIndex, int count, int views, int sum, int columnCount,
                                         boolean isSame) {

        // Only the UID is stored, not the DeviceInfo; onCreate looks the device up again by that
        // UID, and the keys here must match the ones it reads.
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString("uid", deviceInfo.UID);
        args.putParcelableArrayList("list", channelInfoList);
        args.putInt("page", pageIndex);
        args.putInt("count", count);
        args.putInt("views", views);
        args.putInt("sum", sum);
        args.putInt("columnCount", columnCount);
        args.putBoolean("isSame", isSame);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "--[onCreate]--");

        // The instance is retained across configuration changes, so the slot arrays and the camera
        // listener registration survive an activity restart without onCreate running again.
        this.setRetainInstance(true);

        // Arguments from newInstance are a precondition: without them uid stays null, and the UID
        // lookups below dereference it.
        String uid = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getString("uid");
            channelList = bundle.getParcelableArrayList("list");
            pageIndex = bundle.getInt("page");
            viewCount = bundle.getInt("count");
            viewsPerPage = bundle.getInt("views");
            channelSum = bundle.getInt("sum");
            columnCount = bundle.getInt("columnCount");
            isSame = bundle.getBoolean("isSame");
        }

        // Retrieve device and camera with uid
        for (DeviceInfo device : NewMultiViewActivity.DeviceList) {
            if (uid.equalsIgnoreCase(device.UID)) {
                deviceInfo = device;
                break;
            }
        }
        for (MyCamera cam : NewMultiViewActivity.CameraList) {
            if (uid.equalsIgnoreCase(cam.getUID())) {
                camera = cam;
                // This registration is undone in onDestroy.
                camera.registerIOTCListener(this);

                Log.i(TAG, "ChannelFragment: registerIOTCListener");
                break;
            }
        }

        // 初始化数组
        for (ChannelInfo channelInfo : channelList) {
            // Converts the global monitor position into this page's slot. For example, with
            // viewCount 4 and pageIndex 2, MonitorIndex 9 gives slot 1. The result must lie
            // between 0 and 31 to fit the arrays.
            int index = channelInfo.MonitorIndex - viewCount * pageIndex;//viewCount 表示一屏显示多少个
            channelInfos[index] = channelInfo;
            channelIndexes[index] = channelInfo.ChannelIndex;//存储ChannelIndex到channelIndexes[index]数组中

            Log.i(TAG, "Size = " + channelList.size() + "，ChannelIndex = " + channelInfo.ChannelIndex + "，MonitorIndex = " + channelInfo.MonitorIndex + "，ViewCount = " + viewCount + "，page = " + pageIndex + "，index = " + index);
        }

        // Pool used by stopshowAll and showRunnable to attach, detach and start monitors off the
        // calling thread.
        threadPool = new ThreadPoolProxy(2, 3, 10 * 1000);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "--[onCreateView]--");

        // Only inflates here; the grid is built in onResume, so it is rebuilt each time the
        // fragment resumes.
        rootView = inflater.inflate(R.layout.my_fragment, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the adapter on every resume rebinds every slot, which starts channel
        // connections again where they are down.
        initView(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.unregisterIOTCListener(this);
        }
    }

    private void initView(View rootView) {
        Log.i(TAG, "--[initView]--");

        recyclerView = (AsymmetricRecyclerView) rootView.findViewById(R.id.recyclerView);

        // The item layout comes from DemoItemFactory, using the channel total, the per-page count,
        // one fewer than the column count and the isSame flag.
        List<DemoItem> items = new DemoItemFactory().buildItems(channelSum, viewsPerPage, columnCount - 1, isSame);
        ChannelAdapter adapter = new ChannelAdapter(items);

        recyclerView.setRequestedColumnCount(columnCount);
        recyclerView.setDebugging(true);
        recyclerView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), 3));
        // initView runs on every resume against the same RecyclerView, so spacing is added only
        // when no decoration exists yet; adding it each time would stack the padding.
        RecyclerView.ItemDecoration itemDecoration = recyclerView.getItemDecorationCount() > 0
                ? recyclerView.getItemDecorationAt(0) : null;
        Log.e(TAG, "itemDecoration = " + itemDecoration);
        if (itemDecoration == null) {
            recyclerView.addItemDecoration(
                    new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_padding)));
        }
        // The library adapter wraps ChannelAdapter to lay items out in asymmetric rows;
        // ChannelAdapter itself only supplies items and binds holders.
        recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(getActivity(), recyclerView, adapter));
    }

    /**
     * 通道网格的Adapter
     */
    class ChannelAdapter extends AGVRecyclerViewAdapter<MonitorViewHolder> {

        /**
         * Item positions double as slot indexes into the fragment's per-slot arrays.
         */
        private final List<DemoItem> items;

        ChannelAdapter(List<DemoItem> items) {

            this.items = items;
        }

        @Override
        public MonitorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.i(TAG, "[onCreateViewHolder]");

            // viewType is passed on, but every holder inflates the same layout.
            MonitorViewHolder holder = new MonitorViewHolder(parent, viewType);
            return holder;
        }

        @Override
        public void onBindViewHolder(MonitorViewHolder holder, int position) {
            bindMonitorItem(holder, position);
        }

        @Override
        public AsymmetricItem getItem(int position) {
            return (DemoItem) items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Builds a holder the same way onCreateViewHolder does.
         */
        public MonitorViewHolder createMonitorHolder(ViewGroup parent, int viewType) {
            Log.i(TAG, "[onCreateViewHolder]");
            return new MonitorViewHolder(parent, viewType);
        }

        /**
         * 绑定通道显示项
         */
        public void bindMonitorItem(final MonitorViewHolder holder, final int position) {

            // A rebound slot may still have monitors attached from an earlier bind; detaching
            // first releases them before the slot's arrays point to the new holder's views.
            if (softMonitors[position] != null) {
                softMonitors[position].deattachCamera();
            }
            if (hardMonitors[position] != null) {
                hardMonitors[position].deattachCamera();
            }

            // Recording the holder's views lets hideEmptyMonitor, the timeout handler and
            // stopshowAll reach them later by slot.
            channelImageViews[position] = holder.thumbnail;
            channelNameViews[position] = holder.channelNameText;//保存到数组中
            placeButtons[position] = holder.placeButton;//保存到数组中

            // Empty slot: only the add button stays visible.
            if (channelInfos[position] == null) {
                holder.placeButton.setVisibility(View.VISIBLE);
                holder.hasInfoIcon.setVisibility(View.GONE);

                holder.softMonitor.setVisibility(View.GONE);
                holder.hardMonitor.setVisibility(View.GONE);
                holder.thumbnail.setVisibility(View.GONE);
                holder.channelNameText.setVisibility(View.GONE);
            } else if (camera != null) {
                holder.placeButton.setVisibility(View.GONE);
                holder.hasInfoIcon.setVisibility(View.VISIBLE);
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.channelNameText.setVisibility(View.VISIBLE);

                channelNameViews[position].setText(channelInfos[position].getChannelName());//显示通道名称文字
                // Shows the camera's last frame for this channel until live video arrives; with no
                // cached frame, the background is left unchanged.
                Bitmap bitmap = camera.getLastBitmap(channelInfos[position].ChannelIndex);
                if (bitmap != null) {
                    channelImageViews[position].setBackground(new BitmapDrawable(getResources(), bitmap));
                }

                final int channelIndex = channelIndexes[position];
                // A channel that is not yet connected is started with the device's viewing
                // credentials. A timeout message carrying the slot is queued 5000 ms out, and the
                // handler then stops the display if the channel still is not connected.
                if (!camera.isChannelConnected(channelIndex)) {
                    camera.start(channelIndex, deviceInfo.View_Account, deviceInfo.View_Password);
                    Message m = handler.obtainMessage(updateMessageId);
                    m.arg1 = position;
                    handler.sendMessageDelayed(m, 5000);
                }

                // The decode mode is a static flag shared by all fragments and read at bind time.
                if (!NewMultiViewActivity.isRunSoft) {//硬件解码
                    Log.i(TAG, "[onBindViewHolder HardMonitor]-Channel = " + channelIndex);
                    // Hard decode Monitor
                    holder.hardMonitor.setVisibility(View.VISIBLE);
                    holder.softMonitor.setVisibility(View.GONE);
                    hardMonitors[position] = holder.hardMonitor;
                    hardMonitors[position].setPTZ(false);
                    // The first Unavailable callback switches the whole app to software decoding.
                    // It sets the flag, saves it under "unavailable" in CodecSettings, swaps this
                    // holder's views on the UI thread, stops every slot and reshows them after the
                    // one-second delay. Later callbacks find the flag already set and do nothing.
                    holder.hardMonitor.setMediaCodecListener(new MediaCodecListener() {
                        @Override
                        public void Unavailable() {
                            Log.i(TAG, "[Unavailable]-" + NewMultiViewActivity.isRunSoft);
                            if (!NewMultiViewActivity.isRunSoft) {
                                NewMultiViewActivity.isAutoRunLive = true;
                                NewMultiViewActivity.isRunSoft = true;
                                // Only this slot gets a soft monitor recorded here; other slots
                                // bound in hardware mode keep a null soft entry until they are
                                // rebound, and showRunnable skips those.
                                softMonitors[position] = holder.softMonitor;
                                codecPrefs = getActivity().getSharedPreferences("CodecSettings", Context.MODE_PRIVATE);
                                if (codecPrefs != null) {
                                    codecPrefs.edit().putBoolean("unavailable", NewMultiViewActivity.isRunSoft).
                                            commit();
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.hardMonitor.setVisibility(View.GONE);
                                        holder.softMonitor.setVisibility(View.VISIBLE);
                                    }
                                });
                                // The stop is submitted to the pool before the reshow is scheduled
                                // one second out on the handler.
                                stopshowAll();
                                Log.e(TAG, "[startshowCurrentView 4]");
                                startshowCurrentView();
                            }
                        }

                        @Override
                        public void monitorIsReady() {
                        }

                        @Override
                        public void zoomSurface(float newScale) {
                        }
                    });
                    // Tapping a live cell opens the full live view for this slot.
                    holder.hardMonitor.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Log.i(TAG, "--硬解，进入LiveView--");

                            openLiveView(position);
                        }
                    });
                } else {
                    Log.i(TAG, "[onBindViewHolder SoftMonitor]-Channel = " + channelIndex);
                    // Software decode monitor
                    holder.hardMonitor.setVisibility(View.GONE);
                    holder.softMonitor.setVisibility(View.VISIBLE);
                    // Attaching right away starts rendering this channel in software mode without
                    // waiting for showRunnable.
                    softMonitors[position] = holder.softMonitor;
                    if (softMonitors[position] != null) {
                        softMonitors[position].setPTZ(false);
                        softMonitors[position].setMaxZoom(3.0f);
                        softMonitors[position].mEnableDither = camera.mEnableDither;
                        softMonitors[position].attachCamera(camera, channelIndex);
                        holder.softMonitor.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Log.i(TAG, "--软解，进入LiveView--");
                                openLiveView(position);
                            }
                        });
                    }
                }
            }

            // Every slot gets this click listener, but openChannelSelector acts only on empty
            // slots; hideEmptyMonitor likewise changes only empty slots.
            final ImageButton button = holder.placeButton;
            getActivity().
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openChannelSelector(position);
                                }
                            });
                            hideEmptyMonitor(position);
                        }
                    });
        }
    }

    /**
     * Holds the views of one item_monitor cell; the soft and hard monitors share a cell, and
     * bindMonitorItem shows at most one of them.
     */
    class MonitorViewHolder extends RecyclerView.ViewHolder {

        private final Monitor softMonitor;//Monitor 控件
        private final NewMediaCodecMonitor hardMonitor;//Monitor 硬解显示控件
        private final ImageButton placeButton;//位置按钮(选择通道)
        private final ImageView thumbnail;//缩略图
        private final TextView channelNameText;//通道名称
        private final ImageView hasInfoIcon;//图片View

        public MonitorViewHolder(ViewGroup parent, int viewType) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_monitor, parent, false));
            softMonitor = (Monitor) itemView.findViewById(R.id.monitor);
            hardMonitor = (NewMediaCodecMonitor) itemView.findViewById(R.id.hard_monitor);
            placeButton = (ImageButton) itemView.findViewById(R.id.btn_monitor_place);
            thumbnail = (ImageView) itemView.findViewById(R.id.image);
            channelNameText = (TextView) itemView.findViewById(R.id.channel_name);
            hasInfoIcon = (ImageView) itemView.findViewById(R.id.iv_has_info);
        }
    }


    /**
     * 首页点击占位按钮处理
     */
    private void openChannelSelector(int findex) {

        // Only an empty slot opens the selector. The index sent is the global monitor position,
        // the inverse of the mapping in onCreate: pageIndex 1, viewCount 4 and slot 2 give 6.
        if (channelInfos[findex] == null) {
            Log.i(TAG, "addChannel: index=" + (pageIndex * viewCount + findex));

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("dev_uid", deviceInfo.UID);//设备对应的UID
            bundle.putInt("MonitorIndex", pageIndex * viewCount + findex);//首页GridView的Item position
            bundle.putString("dev_nickname", deviceInfo.NickName);  //设备nickname对应的NickName
            intent.putExtras(bundle);
            // Started from the fragment with request code 0, so the result comes back to this
            // fragment's onActivityResult.
            intent.setClassName(getActivity(), "com.tutk.kalay.SelectChannelActivity");//跳转SelectChannelActivity
            startActivityForResult(intent, 0);
        }
    }

    private void openLiveView(final int position) {

        Log.i(TAG, "跳转：index = " + position + ", info = " + channelInfos[position]);
        // Empty slots do nothing here.
        if (channelInfos[position] != null) {
            Log.i(TAG, "index = " + position + "，SelChannelID = " + channelIndexes[position]);

            //跳转直播界面：LiveView
            mStopShowSnapshot(channelIndexes[position]);
            stopshowAll();

            Bundle b = new Bundle();
            b.putString("dev_uid", deviceInfo.UID);
            b.putString("dev_uuid", deviceInfo.UUID);
            b.putString("dev_nickname", deviceInfo.NickName);
            b.putString("conn_status", getString(R.string.connstus_connected));
            b.putString("view_acc", deviceInfo.View_Account);
            b.putString("view_pwd", deviceInfo.View_Password);
            b.putInt("camera_channel", channelIndexes[position]);//当前通道
            // Unlike openChannelSelector, this passes the slot position without adding the page
            // offset.
            b.putInt("MonitorIndex", position);// 首页GridView的Item position
            b.putString("OriginallyUID", deviceInfo.UID);// 首页UID
            b.putInt("OriginallyChannelIndex", channelIndexes[position]);//首页ChannelIndex

            Intent intent = new Intent();
            intent.putExtras(b);
            intent.setClassName(getActivity(), "com.tutk.kalay.DvrLiveViewActivity");
            // Started through the activity with request code 1, so the result goes to the activity
            // rather than to this fragment.
            getActivity().startActivityForResult(intent, 1);//跳转LiveView
        }
    }

    /**
     * 保存当前通道的截图
     */
    public void mStopShowSnapshot(int selChannel) {

        // Builds the path Thumbnail/<UID>/CH<n>/Snapshot/Snapshot.png under external storage,
        // where n is the channel index plus one, so channel 0 becomes CH1.
        File extDir = Environment.getExternalStorageDirectory();
        String thumbnailPath = extDir.getAbsolutePath() + "/Thumbnail/";//缩略图的存储路径

        File moniDirectory = new File(thumbnailPath);
        File devDirectory = new File(moniDirectory.getAbsolutePath() + File.separator + camera.getUID());
        File snapshotDirectory = new File(devDirectory.getAbsolutePath() + File.separator + "Snapshot");
        File chDirectory = new File(devDirectory.getAbsolutePath() + File.separator + "CH" + (selChannel + 1));
        File snapshotPath_Evt = new File(chDirectory.getAbsolutePath() + File.separator + "Snapshot");
        // mkdir creates one level only, so parents are made before their children. A
        // SecurityException is swallowed, and the return value of mkdir is not checked.
        if (!moniDirectory.exists()) {
            try {
                moniDirectory.mkdir();
            } catch (SecurityException s) {
            }
        }
        if (!devDirectory.exists()) {
            try {
                devDirectory.mkdir();
            } catch (SecurityException s) {
            }
        }
        if (!chDirectory.exists()) {
            try {
                chDirectory.mkdir();
            } catch (SecurityException s) {
            }
        }
        // A device-level Snapshot directory is created as well, although the file below is written
        // under the channel directory.
        if (!snapshotDirectory.exists()) {
            try {
                snapshotDirectory.mkdir();
            } catch (SecurityException s) {
            }
        }
        if (!snapshotPath_Evt.exists()) {
            try {
                snapshotPath_Evt.mkdir();
            } catch (SecurityException s) {
            }
        }
        String strPath = snapshotPath_Evt.getAbsoluteFile() + File.separator + "Snapshot.png";

        // Writes the camera's current bitmap for this channel to the built path.
        camera.setSnapshotByCurrentBitmap(getActivity(), selChannel, strPath);

        Debug_Log.i("channelfrg", "==== StopShowSnapshot setSnapshot ==== mViewCount = " + viewCount + "  mSelectedChannel = " + selChannel);
    }

    /**
     * 停止所有通道的显示
     */
    public void stopshowAll() {
        // Detaches and stops every filled slot up to viewCount on the pool, so this returns before
        // the stopping is done. With no pool, nothing is stopped.
        if (threadPool != null) {
            threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    if (camera != null) {
                        for (int i = 0; i < viewCount; i++) {
                            if (channelInfos[i] != null && channelIndexes != null) {
                                if (softMonitors[i] != null) {
                                    softMonitors[i].deattachCamera();
                                    Log.i(TAG, "[stopshowAll soft]-mnSelChannel=" + channelIndexes[i]);
                                }
                                if (hardMonitors[i] != null) {
                                    hardMonitors[i].deattachCamera();
                                    Log.i(TAG, "[stopshowAll hard]-mnSelChannel=" + channelIndexes[i]);
                                }
                                // stopShow is called for each slot that holds a channel, whether
                                // or not a monitor was attached.
                                camera.stopShow(channelIndexes[i]);
                            }
                        }
                    } else {
                        Log.i(TAG, "stopshowAll: mCamera==null");
                    }
                }
            });
        }
    }

    /**
     * 延迟1秒后开始显示当前页的所有通道
     */
    public void startshowCurrentView() {
        // Removing any pending show first makes repeated calls within a second collapse into a
        // single show.
        reMoveDelayRunIframe();
        handler.postDelayed(showRunnable, 1000);
    }

    /**
     * 移除待执行的显示任务
     */
    public void reMoveDelayRunIframe() {
        if (showRunnable != null) {
            Debug_Log.i(TAG, "==== reMoveDelayRunIframe ====");
            handler.removeCallbacks(showRunnable);
        }
    }

    /**
     * 在线程池中为当前页的通道绑定Monitor并开始显示
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the handler's thread only to hand the work to the pool. Each filled slot is
            // attached and shown only while the camera session is connected; otherwise it is
            // skipped until the next call.
            threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < viewCount; i++) {
                        if (camera != null && channelInfos[i] != null && camera.isSessionConnected()) {
                            int channel = channelIndexes[i];

                            if (NewMultiViewActivity.isRunSoft) {
                                // Slots bound in hardware mode may have no soft monitor yet;
                                // those are not attached here.
                                if (softMonitors[i] != null) {
                                    softMonitors[i].attachCamera(camera, channel);
                                }
                            } else {
                                // In hardware mode, the slot's hard monitor recorded by
                                // bindMonitorItem is attached.
                                hardMonitors[i].attachCamera(camera, channel);
                            }

                            Log.e(TAG, "startShow: mnSelChannelID:" + channelIndexes[i] + ", isRunSoft：" + NewMultiViewActivity.isRunSoft);
                            // Starts showing the channel with the current isRunSoft flag; the
                            // other arguments are the same for every slot.
                            camera.startShow(channelIndexes[i], true, NewMultiViewActivity.isRunSoft, true, false, true, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * 通道连接超时后停止显示
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //设备连接超时，停止显示
            int findex;
            // Only the connection-timeout message is handled, and arg1 is the slot set in
            // bindMonitorItem. The check runs on the UI thread after the delay. A channel that
            // connected in the meantime is left alone, and nothing happens once the fragment has
            // no activity.
            switch (msg.what) {
                case updateMessageId:
                    findex = msg.arg1;
                    final int channelIndex = channelIndexes[findex];//获取对应的channelIndex
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (camera == null || camera.isChannelConnected(channelIndex)) {
                                    return;
                                }

                                if (softMonitors[findex] != null) {
                                    softMonitors[findex].deattachCamera();
                                }
                                if (hardMonitors[findex] != null) {
                                    hardMonitors[findex].deattachCamera();
                                }

                                camera.stopShow(channelIndex);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Called from bindMonitorItem on the UI thread and changes only empty slots, setting the add
     * icon on the slot's button.
     */
    private void hideEmptyMonitor(int position) {//隐藏掉空白项
        if (channelInfos[position] == null) {
            if (softMonitors[position] != null) {
                softMonitors[position].setVisibility(View.GONE);
            }
            if (hardMonitors[position] != null) {
                hardMonitors[position].setVisibility(View.GONE);
            }
            if (channelNameViews[position] != null) {
                channelNameViews[position].setVisibility(View.GONE);
            }
            if (placeButtons[position] != null) {
                placeButtons[position].setImageResource(R.drawable.btn_add_dvr_device_switch);
            }
        }
    }

    /**
     * The frame, session and channel callbacks are not used by this grid; it checks connection
     * state with isChannelConnected instead.
     */
    @Override
    public void receiveFrameData(Camera camera, int avChannel, int avMediaType, int nReserve, boolean keyFrame) {

    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] pFrame, int nSize,
                                              int width, byte[] pFrameInfo, boolean keyFrame, int h264Data) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
                                 int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void receiveChannelInfo(Camera camera, int i, int i1) {

    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {

    }

    @Override
    public void retStartChannel(Camera camera, int channelIndex, int result) {

    }

    @Override
    public void retStartListen(Camera camera, int listenPort, Boolean result) {

    }

    @Override
    public void debugSessionInfo(Camera camera, int nErr) {

    }

    @Override
    public void debugChannelInfo(Camera camera, int nErr, int nErr2) {

    }

    @Override
    public void debugIOCtrlData(Camera camera, int i, int i1, int i2, byte[] bytes) {

    }
}
