/*
 * Shows a calendar of events and returns the date the user taps. onCreate reads the event list and
 * category from the launching intent, inflates the layout, then startCountdown wires the calendar
 * and the save button. A date click stores its time and enables save; save calls stopCountdown,
 * which returns that time under "time" with RESULT_OK, or RESULT_CANCELED if no date was picked.
 */
package com.tutk.vsaas.cloud.activity.liveview;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.base.BaseActivity;
import com.tutk.vsaas.cloud.obj.EventInfo;
import com.tutk.vsaas.cloud.utils.VsaasLogUtils;
import com.tutk.vsaas.cloud.view.ContractCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class VsaasSearchDateActivity extends BaseActivity {
    private ContractCalendarView calendarView;
    private ArrayList<EventInfo> eventInfoList;
    private int category;
    /**
     * Zero means no date picked yet; stopCountdown relies on this to choose a cancelled result.
     */
    private long selectedTime;

    /**
     * 初始化保存按钮、日历控件与标题
     */
    private void startCountdown() {
        getRightButton().setVisibility(View.VISIBLE);
        //修改保存按钮样式与文字
        getRightButton().setText(getString(R.string.vsaas_txt_save));
        getRightButton().setEnabled(false);
        getRightButton().setTextColor(getResources().getColor(R.color.color_gray));
        //设置保存按钮监听器
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                stopCountdown();
            }
        });

        // Must run after setContentView in onCreate, or the calendar lookup finds no view.
        calendarView = (ContractCalendarView) findViewById(R.id.calendarView);

        calendarView.setEventInfoList(eventInfoList,category);
        calendarView.setOnDateClickListener(new ContractCalendarView.OnDateClickListener() {
            @Override
            public void onClick(long time) {
                // The formatter is used only for the log line; the raw millisecond time is what
                // gets stored.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                VsaasLogUtils.logI(TAG, "onClick: time == " + sdf.format(time));

                selectedTime = time;
                getRightButton().setEnabled(true);
                getRightButton().setTextColor(getResources().getColor(R.color.white));
            }
        });

        getBar_text().setText(getString(R.string.vsaas_dialog_SearchDate));
    }

    /**
     * 根据是否选择了日期返回结果，并关闭当前界面
     */
    private void stopCountdown() {
        // If save is pressed before any date tap, selectedTime is still 0 and the caller gets
        // RESULT_CANCELED with no data.
        if (selectedTime == 0) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putLong("time", selectedTime);
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry extras with a "list" of events; category falls back to 0
        // when absent.
        eventInfoList = getIntent().getExtras().getParcelableArrayList("list");
        category = getIntent().getIntExtra("category", 0);

        setContentView(R.layout.vsaas_activity_search_date);

        startCountdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key to the default handling unchanged.
        return super.onKeyDown(keyCode, event);
    }
}
