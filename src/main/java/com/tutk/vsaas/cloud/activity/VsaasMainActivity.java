/*
 * Runs the main device-list screen. It fetches the user's cameras and the playback and frontend
 * domains from the cloud service, shows the cameras in a RecyclerView, and routes taps to live
 * view, plan purchase, event lists, device adding, account and deletion. A static block installs a
 * process-wide HTTPS hostname check. The static list VSAAS_CAMERAS backs the adapter, and network
 * callbacks refill it on the UI thread. handler2 switches the tips panel between the normal,
 * no-device and server-failed states recorded in currentState, which onClick reads. onResume
 * starts a refresh whenever refreshPending is set, and each finished device response sets it
 * again.
 */
package com.tutk.vsaas.cloud.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoVo.VS3Method;
import com.SelvoVo.device.Device;
import com.SelvoVo.login.Login;
import com.SelvoVo.playback.Playback;
import com.SelvoVo.playback.PlaybackInfo;
import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.activity.add.VsaasLanSearchDeviceActivity;
import com.tutk.vsaas.cloud.activity.add.VsaasLocalDeviceActivity;
import com.tutk.vsaas.cloud.activity.event.VsaasEventListActivity;
import com.tutk.vsaas.cloud.activity.liveview.VsaasLiveViewActivity;
import com.tutk.vsaas.cloud.base.BaseActivity;
import com.tutk.vsaas.cloud.base.BaseRecyclerViewAdapter;
import com.tutk.vsaas.cloud.base.ViewHolder;
import com.tutk.vsaas.cloud.base.WeakReferenceHandler;
import com.tutk.vsaas.cloud.dialog.AddDeviceDialog;
import com.tutk.vsaas.cloud.dialog.CustomAlertDialog;
import com.tutk.vsaas.cloud.obj.CloudInfo;
import com.tutk.vsaas.cloud.obj.VsaasCamera;
import com.tutk.vsaas.cloud.utils.PlanUtils;
import com.tutk.vsaas.cloud.utils.VsaasLogUtils;

import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class VsaasMainActivity extends BaseActivity implements View.OnClickListener {
    static {
        // The previous default is captured first so the replacement can still defer to the
        // standard certificate-name check.
        final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {

            //只接受列表中包含的主机名
            private final String[] trustedHosts = new String[]{
                    "s3.amazonaws.com",
                    "demo-bucket.storage.example",
                    "staging-media.service.example",
            };

            // A host passes only if it matches one listed name case-insensitively and the platform
            // verifier also accepts it. For example, a host absent from the list returns false
            // without consulting the platform verifier, because && short-circuits.
            @Override
            public boolean verify(String hostname, SSLSession session) {
                VsaasLogUtils.logI("DefaultHostnameVerifier", "verify: hostname = " + hostname);
                boolean flag = false;
                for (int i = 0; i < trustedHosts.length; i++) {
                    if (trustedHosts[i].equalsIgnoreCase(hostname)) {
                        flag = true;
                        break;
                    }
                }
                return flag && platformVerifier.verify(hostname, session);
            }
        });
    }

    public static String PLAYBACK_DOMAIN;
    public static String FRONTEND_DOMAIN;

    /**
     * Static and shared by the adapter, the click handlers and the callbacks. Every change in this
     * file happens on the UI thread and is followed by an adapter notification.
     */
    public static final ArrayList<VsaasCamera> VSAAS_CAMERAS = new ArrayList<>();
    /**
     * The user token on this static login is what getToken returns for every service call in this
     * class.
     */
    public static Login login = new Login();

    public static final int REQUESTCODE_LOGIN = 0X001;
    public static final int REQUESTCODE_ADD = 0X002;
    public static final int REQUESTCODE_ACCOUNT = 0X003;
    /**
     * VsaasAccountActivity sets this on log-out; onActivityResult answers it by reopening web
     * login.
     */
    public static final int RESULTCODE_LOG_OUT = 10;
    public static final int REQUESTCODE_LIVEVIEW = 0X004;
    public static final int REQUESTCODE_PLAN = 0X005;
    public static final int REQUESTCODE_EVENT_LIST = 0X006;


    private SwipeRefreshLayout refreshLayout;
    private ImageButton addDeviceButton;
    private RecyclerView recyclerView;

    private RelativeLayout tipsLayout;
    private ImageButton tipsButton;
    private TextView tipsText;

    private final int stateNormal = 0;
    private final int stateNoDevice = 1;
    private final int stateServerFailed = 2;


    private final String noDeviceTag = "NO_DEVICE";
    private final String serverFailedTag = "SERVER_FAILED";

    /**
     * null means the normal state. Otherwise it holds noDeviceTag or serverFailedTag, as set by
     * handler2 message 1, and onClick uses it to choose between adding a device and retrying.
     */
    private String currentState = null;
    /**
     * Starts true so the first onResume loads devices. It is cleared when a refresh starts and set
     * again when listDevices answers, so each later onResume reloads the list.
     */
    private boolean refreshPending = true;
    //=======================================Dialog相关按键

    private FrameLayout localDeviceLayout;  //本地添加设备
    private FrameLayout newDeviceLayout;    //新设备添加
    private RelativeLayout cancelLayout;      //取消

    private void setupContent() {
        getBar_text().setText(getResources().getString(R.string.vsaas_txt_vsaas));

        getRightImageButton().setVisibility(View.VISIBLE);
        getRightImageButton().setBackgroundResource(R.drawable.vsaas_btn_account_selector);
        getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAccount();
            }
        });

        setContentView(R.layout.vsaas_activity_main);
        addDeviceButton = findViewById(R.id.btn_add_device);
        addDeviceButton.setOnClickListener(this);
        //初始化设备相关数据
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(refreshListener);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A one-column staggered grid lays the cameras out as a plain vertical list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // cameraAdapter is a field initialised over the static list, so it already exists when
        // setupContent runs.
        recyclerView.setAdapter(cameraAdapter);

        tipsLayout = findViewById(R.id.layout_tips);
        tipsButton = findViewById(R.id.image_btn_tips);
        tipsText = findViewById(R.id.tv_tips);
        tipsButton.setOnClickListener(this);

    }


    /**
     * webType travels as web_key. This class passes 1 when there is no token at start and 2 after
     * log-out. Both use REQUESTCODE_LOGIN, so cancelling either one finishes this activity.
     */
    private void startWebLogin(int webType) {
        Intent mIntent = new Intent(this, VsaasWebLoginActivity.class);
        Bundle mWeb = new Bundle();
        mWeb.putInt("web_key", webType);
        mIntent.putExtras(mWeb);
        startActivityForResult(mIntent, REQUESTCODE_LOGIN);
    }


    /**
     * 打开事件列表
     *
     * @param position
     */
    private void openEventList(int position, int mode) {
        // Rejects stale positions, such as -1 from getAdapterPosition when the holder is no longer
        // bound.
        if (VSAAS_CAMERAS == null || position < 0 || position >= VSAAS_CAMERAS.size()) {
            return;
        }
        VsaasCamera vsaasCamera = VSAAS_CAMERAS.get(position);
        Intent intent = new Intent(this, VsaasEventListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", vsaasCamera.getUid());
        bundle.putString("nickname", vsaasCamera.getNickName());
        // The channel is always 0. mode is 1 from the event button and 2 from the archive button.
        bundle.putInt("channel", 0);
        bundle.putInt("mode", mode);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUESTCODE_EVENT_LIST);
    }

    /**
     * 打开局域网查找
     */
    private void openLanSearch() {
        Intent intent = new Intent(this, VsaasLanSearchDeviceActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUESTCODE_ADD);
    }

    /**
     * 打开Live页面
     *
     * @param position 设备在列表中的位置
     */
    private void openLiveView(int position) {
        if (VSAAS_CAMERAS == null || position < 0 || position >= VSAAS_CAMERAS.size()) {
            return;
        }

        VsaasCamera vsaasCamera = VSAAS_CAMERAS.get(position);
        Intent intent = new Intent(this, VsaasLiveViewActivity.class);
        Bundle bundle = new Bundle();
        // cloudInfo is included only after the plan request has returned one; otherwise the extra
        // is absent.
        if (vsaasCamera.getCloudInfo() != null) {
            bundle.putParcelable("cloudInfo", vsaasCamera.getCloudInfo());
        }
        bundle.putString("UID", vsaasCamera.getUid());
        bundle.putString("name", vsaasCamera.getNickName());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUESTCODE_LIVEVIEW);
    }

    /**
     * 打开本地添加设备页面
     */
    private void startLocalDeviceAdd() {

        Intent intent = new Intent(this, VsaasLocalDeviceActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUESTCODE_ADD);
    }


    /**
     * 发送请求删除设备
     *
     * @param position 删除设备的位置
     */
    private void deleteCamera(final int position) {
        // The UID is read now. The same position is reused in the callback to remove the row and
        // notify the adapter.
        showCustomProgressDialog();
        VS3Method.deleteDevice(getToken(), VSAAS_CAMERAS.get(position).getUid(), new Device.OnDeviceResp() {
            @Override
            public void OnDev(Device.Dev dev, final int statusCode) {
                log("taskDeleteDevice OnDevs status_code == " + statusCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissCustomProgressDialog();
                        // Only HTTP 204 counts as deleted. Any other completed status, such as
                        // 200, shows the server-failed tips just like OnFail.
                        if (statusCode == 204) {
                            VSAAS_CAMERAS.remove(position);
                            cameraAdapter.notifyItemRemoved(position);
                            // Message 2 shows the success toast and, if the list is now empty, the
                            // tips panel.
                            handler2.sendEmptyMessage(2);
                        } else {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = serverFailedTag;
                            handler2.sendMessage(message);
                        }
                    }
                });
            }

            @Override
            public void OnFail(String error, int status_code) {
                VsaasLogUtils.logI(TAG, "deleteDevice OnFail status_code = " + status_code + "，error = " + error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissCustomProgressDialog();
                        Message message = new Message();
                        message.what = 1;
                        message.obj = serverFailedTag;
                        handler2.sendMessage(message);
                    }

                });
            }
        });
    }

    private void openAccount() {
        Intent intent = new Intent(this, VsaasAccountActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUESTCODE_ACCOUNT);
    }

    /**
     * 跳转订阅套餐
     */
    private void openPlanPurchase() {
        Intent mIntent = new Intent(VsaasMainActivity.this, VsaasWebLoginActivity.class);
        Bundle mWeb = new Bundle();
        mWeb.putString("url", FRONTEND_DOMAIN);
        mIntent.putExtras(mWeb);
        startActivityForResult(mIntent, REQUESTCODE_PLAN);
    }


    /**
     * 重新请求服务器获取devices
     */
    private void refreshDevices() {
        // Swipe refresh stays disabled until a devices response or failure re-enables it, so the
        // gesture cannot start another load in between.
        refreshLayout.setEnabled(false);
        // The list is emptied and message 0 resets the tips state before the adapter is notified,
        // so no old rows or panel remain while loading.
        VSAAS_CAMERAS.clear();
        handler2.sendEmptyMessage(0);
        cameraAdapter.notifyDataSetChanged();
        showCustomProgressDialog();
        // The two queries run independently. Only the devices answer dismisses the progress
        // dialog; the playback answer only updates the domain fields.
        VS3Method.listDevices(getToken(), devicesListener);
        VS3Method.queryPlaybackDomain(getToken(), playbackListener);
    }

    /**
     * 显示添加方式选择Dialog
     */
    private void showAddDeviceDialog() {
        final AddDeviceDialog dialog = new AddDeviceDialog(this);
        dialog.show();
        localDeviceLayout = dialog.findViewById(R.id.layout_add_local_device);   //本地添加设备
        newDeviceLayout = dialog.findViewById(R.id.layout_add_new_device);      //新设备添加
        cancelLayout = dialog.findViewById(R.id.layout_cancel);                //取消
        localDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startLocalDeviceAdd();
            }
        });

        newDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openLanSearch();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_LOGIN: //登录回调
                if (resultCode == RESULT_OK) {

                } else if (resultCode == RESULT_CANCELED) {
                    // Cancelling login finishes this screen and passes RESULT_CANCELED back to the
                    // activity that started it.
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            case REQUESTCODE_ACCOUNT:
                //跳转web登录
                switch (resultCode) {
                    case RESULTCODE_LOG_OUT:
                        // Log-out reopens web login with key 2. The list is not cleared here; it
                        // reloads on the next onResume if refreshPending is set.
                        startWebLogin(2);
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // In the normal or no-device state, the add button and the tips button both open the add
        // dialog. In the server-failed state only the tips button acts, and it retries the load;
        // handler2 has disabled the add button there.
        if (TextUtils.isEmpty(currentState) || noDeviceTag.equals(currentState)) {//添加设备
            if (v.getId() == addDeviceButton.getId() || v.getId() == tipsButton.getId()) {
                showAddDeviceDialog();
            }
        } else if (serverFailedTag.equals(currentState) && v.getId() == tipsButton.getId()) {  //刷新设备数据
            Log.i(TAG, "--点击请求数据--");
            refreshDevices();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();

        if (TextUtils.isEmpty(getToken())) { //未获取token，跳转登录
            startWebLogin(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request so that further resumes during loading do not
        // issue another refresh.
        if (refreshPending) {
            Log.i(TAG, "--onResume请求数据--");
            refreshPending = false;
            refreshDevices();
        }
    }


    /**
     * Message 0 resets to the normal state, 1 switches to the tag carried in obj, and 2 reports a
     * successful removal.
     */
    private WeakReferenceHandler handler2 = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj carries a String only for message 1; for 0 and 2 the cast gives null and tip
            // goes unused.
            String tip = (String) msg.obj;
            switch (msg.what) {
                case 0:
                    currentState = null;
                    tipsLayout.setVisibility(View.GONE);
                    addDeviceButton.setEnabled(true);
                    break;

                case 2:
                    Toast.makeText(VsaasMainActivity.this,
                            getResources().getString(R.string.vsaas_tips_remove_camera_ok), Toast.LENGTH_SHORT).show();
                    // The panel is shown without changing its icon or text, so it keeps whatever
                    // message 1 last set.
                    if (VSAAS_CAMERAS != null && VSAAS_CAMERAS.size() == 0) {
                        tipsLayout.setVisibility(View.VISIBLE);
                    }
                    break;

                case 1:  //无设备或服务器请求设备失败
                    if (noDeviceTag.equals(tip)) {
                        currentState = tip;
                        tipsButton.setBackgroundResource(R.drawable.vsaas_ic_add_cloud);
                        tipsText.setText(getResources().getString(R.string.vsaas_txt_no_device));
                        addDeviceButton.setEnabled(true);
                    } else if (serverFailedTag.equals(tip)) {
                        currentState = tip;
                        tipsButton.setBackgroundResource(R.drawable.vsaas_ic_connectionfailed);
                        tipsText.setText(getResources().getString(R.string.vsaas_txt_connect_server_fail));
                        // The add button is disabled while the server has failed, and the tips
                        // button becomes a retry through onClick.
                        addDeviceButton.setEnabled(false);
                    }
                    tipsLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };


    private Playback.OnPlaybackResp playbackListener = new Playback.OnPlaybackResp() {
        @Override public void OnSuccess(PlaybackInfo ResInfo, int status_code) {
            // The domains change only on status 1; a null body or any other status keeps the
            // previous values.
            if (ResInfo == null) return;
            if (status_code == 1) {
                PLAYBACK_DOMAIN = "https://" + ResInfo.playback_domain;
                FRONTEND_DOMAIN = "https://" + ResInfo.frontend_domain;
            }
        }

        // Failures are ignored, leaving both domains as they were.
        @Override public void OnFail(String error, int status_code) { }
    };

    private Device.OnDevicesResp devicesListener = new Device.OnDevicesResp() {
        @Override
        public void OnDevs(final Device.Dev[] devs, int status_code) {
            // Collected here and swapped into the list on the UI thread, so the list holds only
            // this response's devices.
            final ArrayList<VsaasCamera> cameras = new ArrayList<>();
            log("listDevices OnDevs status_code == " + status_code);
            // Each device becomes a VsaasCamera with newlines stripped from its nickname. A plan
            // request is sent per camera, and its callbacks update that same object.
            if (devs != null) {
                int cameraSize = devs.length;
                VsaasLogUtils.logI(TAG, "设备数量：" + cameraSize);
                if (cameraSize > 0) {
                    for (int i = 0; i < cameraSize; i++) {
                        final Device.Dev d = devs[i];
                        log("listDevices name = " + d.Nickname + " uid == " + d.UUID);

                        // Line breaks are removed from the nickname before it is stored and later
                        // shown on the row.
                        final VsaasCamera camera = new VsaasCamera(d.UUID, d.Password, d.Nickname.replace("\n", ""), d.UserName);
                        cameras.add(camera);
                        //request plan
                        PlanUtils.doContract(getToken(), camera.getUid(), new PlanUtils.OnPlanListener() {
                            @Override
                            public void onNetFailed(int errorCode) {
                                log("获取购买计划失败，errorCode = " + errorCode);
                            }

                            @Override
                            public void onNetSuccess(CloudInfo cloud) {
                                if (cloud != null) {
                                    camera.setCloudInfo(cloud);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        camera.setRequestPlanSuccess(true);
                                        // The camera is looked up again because the list may have
                                        // been cleared and refilled since. If it is gone, nothing
                                        // is redrawn.
                                        int position = VSAAS_CAMERAS.indexOf(camera);
                                        if (VSAAS_CAMERAS != null && position >= 0 && position < VSAAS_CAMERAS.size())
                                            cameraAdapter.notifyItemChanged(position);
                                    }
                                });
                            }

                            @Override
                            public void onBuyPlan(boolean success) {
                                // The bought flag is set without a redraw; the adapter's onClick
                                // reads it when the row is tapped.
                                if (success)
                                    camera.setBuyPlan(true);
                            }
                        });
                    }
                }
            } else if (status_code == 1 && devs == null) {
                Message message = new Message();
                message.what = 1;
                message.obj = noDeviceTag;
                handler2.sendMessage(message);
                log("暂无设备，提示添加设备");
            }

            // Runs for every response, including an empty one. The list is swapped, the dialog
            // closed, swipe re-enabled and refreshPending set.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VSAAS_CAMERAS.clear();
                    VSAAS_CAMERAS.addAll(cameras);
                    cameraAdapter.notifyDataSetChanged();
                    dismissCustomProgressDialog();
                    refreshLayout.setEnabled(true);
                    refreshPending = true;
                }
            });
        }

        @Override
        public void OnFail(String error, final int status_code) {
            log("listDevices OnFail status_code = " + status_code + "，error = " + error);
            // On failure the list stays as refreshDevices emptied it, and the tips panel switches
            // to server-failed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = serverFailedTag;
                    handler2.sendMessage(message);

                    dismissCustomProgressDialog();
                    refreshLayout.setEnabled(true);
                    refreshPending = true;
                }
            });
        }
    };

    private BaseRecyclerViewAdapter cameraAdapter = new BaseRecyclerViewAdapter(this, R.layout.vsaas_item_device_list, VSAAS_CAMERAS) {

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Guards against a position outside the static list before indexing it.
            if (VSAAS_CAMERAS == null || position < 0 || position >= VSAAS_CAMERAS.size()) {
                return;
            }
            VsaasCamera camera = VSAAS_CAMERAS.get(position);
            TextView nickName = (TextView) holder.getView(R.id.tv_nick_name);
            nickName.setText(camera.getNickName());
            //前景色需要根据plan status判断
            if (camera.isRequestPlanSuccess()) {
                nickName.setTextColor(getResources().getColor(R.color.white));
            } else {
                nickName.setTextColor(getResources().getColor(R.color.color_hint_white));
            }
            //bind click listener
            ImageButton events = (ImageButton) holder.getView(R.id.btn_event);
            events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the button is tapped.
                    openEventList(holder.getAdapterPosition(), 1);
                }
            });
            ImageButton archive = (ImageButton) holder.getView(R.id.btn_archive);
            archive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEventList(holder.getAdapterPosition(), 2);
                }
            });
        }

        @Override
        public void onClick(int position) {
            if (VSAAS_CAMERAS == null || position < 0 || position >= VSAAS_CAMERAS.size()) {
                return;
            }
            VsaasCamera vsaasCamera = VSAAS_CAMERAS.get(position);
            // A tap does nothing before the plan status arrives. After that, unsubscribed cameras
            // go to plan purchase and subscribed ones to live view.
            if (vsaasCamera.isRequestPlanSuccess()) {
                if (!vsaasCamera.isBuyPlan()) { //未订阅，进入订阅界面
                    openPlanPurchase();
                } else {//已订阅，进入LiveView
                    openLiveView(position);
                }
            }
        }

        @Override
        public void onLongClick(int position) {
            // A long press asks for confirmation before deleteCamera runs with this position.
            confirmDelete(position);
        }

        private void confirmDelete(final int position) {
            final CustomAlertDialog dialog = new CustomAlertDialog(VsaasMainActivity.this, null,
                    getString(R.string.vsaas_tips_remove_camera_confirm), getString(R.string.vsaas_txt_no),
                    getString(R.string.vsaas_txt_yes));
            dialog.show();
            dialog.setOnDialogClickListener(new CustomAlertDialog.OnDialogClickLister() {
                @Override
                public void leftClick(DialogInterface dialog1) {
                    dialog.dismiss();
                }

                @Override
                public void rightClick(DialogInterface dialog1) {
                    dialog.dismiss();
                    deleteCamera(position);
                }
            });
        }
    };


    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            Log.i(TAG, "--刷新请求数据--");
            // The swipe spinner stops at once; loading is shown by the custom progress dialog
            // instead.
            refreshLayout.setRefreshing(false);
            refreshDevices();
        }
    };


    public static String getToken() {
        // Reads the token from the static login's user. onCreate treats an empty result as not
        // logged in and opens web login.
        return login.getUser().Token;
    }
}
