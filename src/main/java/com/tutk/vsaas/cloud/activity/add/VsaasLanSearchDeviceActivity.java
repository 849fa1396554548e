/*
 * Runs a LAN search on a background thread behind a progress dialog, then on the UI thread fills
 * the cameras list and refreshes the adapter, which reads that same list for its rows and count. A
 * tapped row's UID goes to the add form. When that form returns RESULT_OK with its data, this
 * screen passes the same result to its own caller and closes.
 */
package com.tutk.vsaas.cloud.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.st_LanSearchInfo;
import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.base.BaseActivity;
import com.tutk.vsaas.cloud.base.BaseRecyclerViewAdapter;
import com.tutk.vsaas.cloud.base.ViewHolder;
import com.tutk.vsaas.cloud.obj.VsaasCamera;

import java.util.ArrayList;

/**
 * Searches the LAN for cameras and lists their UIDs. Tapping one opens the manual add form with
 * that UID (request code 2); its result is handed back to the caller.
 */
public class VsaasLanSearchDeviceActivity extends BaseActivity {
    /**
     * The adapter is built over this very list, so adding to it and calling notifyDataSetChanged
     * is how rows appear; it is only changed on the UI thread.
     */
    private final ArrayList<VsaasCamera> cameras = new ArrayList<>();

    private final BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(this, R.layout.vsaas_item_lansearch_list, cameras) {
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            ((TextView) holder.getView(R.id.tv_uid)).setText(cameras.get(position).getUid());
        }

        @Override
        public void onClick(int position) {
            Intent intent = new Intent(VsaasLanSearchDeviceActivity.this, VsaasAddDeviceActivity.class);
            intent.putExtra("uid", cameras.get(position).getUid());
            startActivityForResult(intent, 2);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBar_text().setText(getString(R.string.vsaas_txt_lan_search));
        setContentView(R.layout.vsaas_activity_lansearch_device);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        showCustomProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread until the search returns, which is why it is not run
                // in onCreate directly.
                final st_LanSearchInfo[] found = IOTCAPIs.IOTC_Lan_Search(new int[1], 2000);
                // Views and the list may only be touched on the UI thread, so the results are
                // posted back there before the dialog is closed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissCustomProgressDialog();
                        for (st_LanSearchInfo info : found) {
                            // Each UID becomes a String and is trimmed, since trim drops leading
                            // and trailing characters up to the space, zero characters included.
                            cameras.add(new VsaasCamera(new String(info.UID).trim(), null));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled add form, leaves this screen open for another
        // pick.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
