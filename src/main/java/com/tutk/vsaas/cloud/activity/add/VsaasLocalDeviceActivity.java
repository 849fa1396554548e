/*
 * Lets the user pick one camera from a locally found list and register it with the cloud account.
 * onCreate calls startCountdown to build the title bar, save button, list and a single-thread
 * executor, then stopCountdown to fetch the local list on that executor and copy it into the
 * shared cameras list on the UI thread. Tapping a row toggles selectPosition, which drives both
 * the check mark and the save button. Saving sends the selected camera to VS3Method.addDevice;
 * error code 0 returns its nickname, UID and view credentials as the activity result, and other
 * outcomes show a dialog or the tips layout, whose button reloads the list.
 */
package com.tutk.vsaas.cloud.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoVo.VS3Method;
import com.SelvoVo.util.AddDeviceResult;
import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.activity.VsaasMainActivity;
import com.tutk.vsaas.cloud.base.BaseActivity;
import com.tutk.vsaas.cloud.base.BaseRecyclerViewAdapter;
import com.tutk.vsaas.cloud.base.ViewHolder;
import com.tutk.vsaas.cloud.base.VsaasCloud;
import com.tutk.vsaas.cloud.obj.VsaasCamera;
import com.tutk.vsaas.cloud.utils.VsaasLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class VsaasLocalDeviceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Backing list shared with the adapter; selectPosition is an index into it, so it must still
     * be valid when save reads it.
     */
    private final ArrayList<VsaasCamera> cameras = new ArrayList<>();
    private RecyclerView recyclerView;
    private RelativeLayout tipsLayout;
    private ImageButton tipsButton;
    private TextView tipsText;
    /**
     * One-thread executor used only to fetch the local list off the UI thread; shut down in
     * onDestroy.
     */
    private ScheduledThreadPoolExecutor executor2;

    /**
     * 记录当前选中的条目
     */
    private int selectPosition = -1;

    private BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(this, R.layout.vsaas_item_local_list, cameras) {
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            VsaasCamera camera = cameras.get(position);

            TextView tv = (TextView) holder.getView(R.id.tv_nick_name);
            tv.setText(camera.getNickName());
            // On first bind the view's original text colours are cached in its tag, so a recycled
            // row that was greyed for a cloud camera gets its normal colour back before the check
            // below runs.
            if (tv.getTag() == null) {
                tv.setTag(tv.getTextColors());
            }
            tv.setTextColor((ColorStateList) tv.getTag());

            ImageView checkImageView = (ImageView) holder.getView(R.id.image_view);
            checkImageView.setVisibility(position == selectPosition ? View.VISIBLE : View.INVISIBLE);
            // Re-enabled on every bind because a recycled holder may still be disabled from a row
            // that matched a cloud camera.
            holder.itemView.setEnabled(true);

            //遍历云中摄像机，并判断是否已存在，以决定是否使条目可点击。
            for (VsaasCamera cloudCamera : VsaasMainActivity.VSAAS_CAMERAS) {
                // Matches by UID against the account's cloud cameras; the first match greys the
                // name, disables the row view and stops the scan.
                if (cloudCamera.getUid().equals(camera.getUid())) {
                    tv.setTextColor(getResources().getColor(R.color.color_gray));
                    holder.itemView.setEnabled(false);
                    break;
                }
            }
        }

        @Override
        public void onClick(int position) {
            //记录当前选中的条目
            log("position == " + position + " selectPosition == " + selectPosition);

            //如果两次选中的条目一致，则认为是取消选中，将标志位置为默认未选中状态
            selectPosition = selectPosition == position ? -1 : position;

            //根据是否有选中条目，修改保存按钮的可点击状态与文字颜色
            if (selectPosition != -1) {
                // With selectPosition at 2, tapping row 2 again resets it to -1 and the else
                // branch disables saving; tapping row 3 instead sets 3 and enables it.
                getRightButton().setEnabled(true);
                getRightButton().setTextColor((getResources().getColor(R.color.white)));
            } else {
                getRightButton().setEnabled(false);
                getRightButton().setTextColor((getResources().getColor(R.color.color_gray)));
            }

            //通知adapter将数据刷新
            adapter.notifyDataSetChanged();
        }
    };


    /**
     * 初始化标题栏、保存按钮、列表、提示布局及线程池
     */
    private void startCountdown() {
        // Runs first in onCreate: it creates executor2 and the views that stopCountdown and
        // showTips use, so those would hit null fields if called earlier.
        getBar_text().setText(getResources().getString(R.string.vsaas_txt_vsaas));
        getRightButton().setVisibility(View.VISIBLE);
        //修改保存按钮样式与文字
        getRightButton().setText(getString(R.string.vsaas_txt_save));
        // Save starts disabled and is enabled only once a row is selected.
        getRightButton().setEnabled(false);
        getRightButton().setTextColor(getResources().getColor(R.color.color_gray));
        //设置保存按钮监听器
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectPosition != -1) {
                    // Reads the row at the current selection; the guard above skips the save when
                    // nothing is selected.
                    VsaasCamera camera = cameras.get(selectPosition);
                    String uuid = camera.getUid();
                    String pwd = camera.getPassword();
                    String nick = camera.getNickName();

                    addCamera(uuid, pwd, nick);

                    VsaasLogUtils.logI(TAG, "uuid = " + uuid + "，nick = " + nick);
                }

            }
        });

        setContentView(R.layout.vsaas_activity_local_device);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A single-column staggered grid, which lays rows out like a plain vertical list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        tipsLayout = (RelativeLayout) findViewById(R.id.layout_tips);
        tipsButton = (ImageButton) findViewById(R.id.image_btn_tips);
        tipsText = (TextView) findViewById(R.id.tv_tips);

        tipsButton.setOnClickListener(this);

        // Threads are named TAG_Thread 0, TAG_Thread 1 and so on from the counter, though the pool
        // keeps one worker.
        executor2 = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            AtomicInteger counter = new AtomicInteger(0);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r);
                thread.setName(TAG + "_Thread " + counter.getAndIncrement());
                return thread;
            }
        });
    }

    /**
     * 弹框提示添加摄像机失败
     */
    private void showAddFailedDialog(String uuid) {
        // Reached for error 4001: the duplicate message is shown only if the UID is in the locally
        // held cloud list, otherwise the generic failure message.
        if (isCameraAdded(uuid)) {
            showSingleDialog(getResources().getString(R.string.vsaas_txt_add_camera_duplicated));
        } else {
            showSingleDialog(getResources().getString(R.string.vsaas_txt_add_camera_fail));
        }
    }

    private void addCamera(String uuid, String pwd, String nick) {
        // The view account is fixed to "admin"; the password is the one stored with the local
        // camera.
        addCameraToCloud(uuid, "admin", pwd, nick);
    }

    /**
     * 调用接口将摄像机添加到用户账号
     */
    private void addCameraToCloud(String uid, String viewAccount, String viewPassword, String nickName) {
        // Progress dialog stays up until either callback dismisses it on the UI thread.
        showCustomProgressDialog();

        // These four fields are turned into JSON by VS3Method.stringsToJson and sent with the
        // token and UID; channel is fixed at "0".
        HashMap<String, String> params = new HashMap<>();
        params.put("nickname", nickName);
        params.put("channel", "0");
        params.put("username", viewAccount);
        params.put("password", viewPassword);

        VS3Method.addDevice(VsaasMainActivity.getToken(), uid, VS3Method.stringsToJson(params), 1, new AddDeviceResult() {
            @Override
            public void onResult(AddDeviceResult addDeviceResult) {
                log("addDevice onResult result == " + addDeviceResult.getError());

                // 打印结果，并移除提醒dialog
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // UI work is posted through runOnUiThread because the callback is not
                        // assumed to arrive on the main thread.
                        dismissCustomProgressDialog();

                        switch (addDeviceResult.getError()) {
                            //成功
                            case 0:
                                Toast.makeText(VsaasLocalDeviceActivity.this, getResources().getString(R.string.vsaas_txt_upload_cloud_success), Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("dev_nickname", nickName);
                                bundle.putString("dev_uid", uid);
                                bundle.putString("view_acc", viewAccount);
                                bundle.putString("view_pwd", viewPassword);
                                intent.putExtras(bundle);

                                // The caller reads the new camera from the extras dev_nickname,
                                // dev_uid, view_acc and view_pwd.
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            //失败，摄像机重复添加
                            case 4001:
                                showAddFailedDialog(uid);
                                break;
                            //失败，username或password错误
                            case 4006:
                                showSingleDialog(getString(R.string.vsaas_tips_wrong_password));
                                break;
                            //失败，UID非法
                            case 40012:
                                showSingleDialog(getString(R.string.vsaas_tips_uid_illegal));
                                break;
                            // Any other error code goes to showTips, which also clears the list
                            // and the selection.
                            default:
                                showTips(getString(R.string.vsaas_txt_wrong));
                                break;
                        }
                    }
                });

            }

            @Override
            public void onFailed(String message, int Code) {
                log("addDevice onFailed code == " + Code + "，message = " + message);

                //连接服务器网络异常等问题，对用户进行提示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissCustomProgressDialog();

                        // Matched by substring in this order, so a message such as "connect
                        // timeout" gives the no-response tip even if it also mentions the host;
                        // anything else gets the generic tip.
                        if (message.contains("timeout")) {
                            //连接服务器超时
                            showTips(getString(R.string.vsaas_txt_server_no_response));
                        } else if (message.contains("Unable to resolve host")) {
                            //解析服务器失败
                            showTips(getString(R.string.vsaas_txt_connect_server_fail));
                        } else {
                            showTips(getString(R.string.vsaas_txt_wrong));
                        }
                    }
                });
            }
        });
    }

    /**
     * 从监听器获取本地摄像机列表，并更新到UI上
     */
    private void stopCountdown() {
        // Without the listener nothing is fetched and the list keeps its current rows.
        if (VsaasCloud.SVsaasCloudListener != null) {
            // Cleared here on the calling thread, then refilled by addAll on the UI thread once
            // the fetch returns.
            cameras.clear();

            //取出当前保存在本地的List，更新到UI上
            executor2.submit(new Runnable() {
                @Override
                public void run() {
                    //接口获取数据
                    final ArrayList<VsaasCamera> list = VsaasCloud.SVsaasCloudListener.getLocationList();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cameras.addAll(list);
                            adapter.notifyDataSetChanged();

                            //如果无设备返回，禁用保存按钮
                            if (cameras.size() == 0) {
                                getRightButton().setEnabled(false);
                                getRightButton().setTextColor((getResources().getColor(R.color.color_gray)));
                            }
                        }
                    });
                }
            });
        } else {
            log("VsaasCloud.SVsaasCloudListener = null !!");
        }
    }

    /**
     * 检查摄像机是否在当前登陆用户云中添加过
     *
     * @param uid 局域网内摄像机uid
     * @return 返回摄像机是否被添加
     */
    private boolean isCameraAdded(String uid) {
        // Linear scan with the same UID match the adapter uses to grey out rows.
        for (VsaasCamera bean : VsaasMainActivity.VSAAS_CAMERAS) {
            if (bean.getUid().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏当前提示，重新获取摄像机
     */
    private void hideTipsAndReload() {
        // Hides the tips layout, then fetches the list again through stopCountdown.
        tipsLayout.setVisibility(View.GONE);
        stopCountdown();
    }

    /**
     * 展示提示
     */
    private void showTips(String msg) {
        // Selection is reset together with the list so save cannot read an index into removed
        // rows.
        selectPosition = -1;
        cameras.clear();
        adapter.notifyDataSetChanged();
        tipsLayout.setVisibility(View.VISIBLE);
        tipsText.setText(msg);

        getRightButton().setEnabled(false);
        getRightButton().setTextColor((getResources().getColor(R.color.color_gray)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child result with request code 2 and RESULT_OK has its extras merged into this
        // activity's launch intent, which is passed back as this activity's own result.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Intent intent = getIntent();
            intent.putExtras(data);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_btn_tips) {
            hideTipsAndReload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: startCountdown creates the views and executor2 that stopCountdown then
        // uses.
        startCountdown();
        stopCountdown();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow stops the executor and interrupts a fetch still in progress when the
        // activity is destroyed.
        executor2.shutdownNow();
        super.onDestroy();
    }
}
