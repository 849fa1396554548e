package com.tutk.vsaas.cloud.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tutk.vsaas.cloud.R;
import com.tutk.vsaas.cloud.obj.EventInfo;
import com.tutk.vsaas.cloud.obj.FullTimeRecInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ContractCalendarView extends LinearLayout {
    private final String tag = "LiveViewPlayback";
    private final int dayCount = 30;
    private final int[] buttonIds = {};
    private final int[] dateLabelIds = {};
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    private ArrayList<Long> eventTimes = new ArrayList<Long>();

    private long toDayStart(long time) {
        String deviceTimeFormatString = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(deviceTimeFormatString);
        String strTime = sdf.format(time) + "";
        strTime = strTime.substring(0, 10);
        strTime += "" + "";

        SimpleDateFormat successdf = new SimpleDateFormat(deviceTimeFormatString);
        long timeTmp = time;
        try {
            timeTmp = successdf.parse(strTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeTmp;
    }

    private void fillCalendar() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int id = day;
        if (id == 0) {
            id += 35;
        } else {
            id += 28;
        }
        for (int i = id; i > id - dayCount; i--) {
            int daySet = cal.get(Calendar.DAY_OF_MONTH);
            int monthSet = cal.get(Calendar.MONTH);

            if ((i == id - dayCount + 1) || (daySet == 1)) {
                TextView dateLabel = (TextView) findViewById(dateLabelIds[i]);
                dateLabel.setText(monthFormat.format(cal.getTime()));
                dateLabel.setVisibility(View.VISIBLE);
            }
            Button btn = (Button) findViewById(buttonIds[i]);
            btn.setText(String.valueOf(daySet));
            btn.setVisibility(View.VISIBLE);
            btn.setEnabled(false);
            btn.setOnClickListener(dayClickListener);


            for (int index = 0; index < eventTimes.size(); index++) {
                long dateTime = eventTimes.get(index);
                Calendar cal_tmp = Calendar.getInstance();
                cal_tmp.setTimeInMillis(dateTime);

                int month_tmp = cal_tmp.get(Calendar.MONTH);
                int day_tmp = cal_tmp.get(Calendar.DAY_OF_MONTH);
                if (month_tmp == monthSet && day_tmp == daySet) {
                    btn.setTextColor(Color.BLACK);
                    btn.setEnabled(true);
                    btn.setTag(dateTime);
                    break;
                }
            }
            cal.add(Calendar.DATE, -1);
        }

    }

    private OnDateClickListener listener;

    public void setEventInfoList(List EventInfoList, int type) {

        if (type == 2) {
            ArrayList<EventInfo> eventInfoList = (ArrayList<EventInfo>) EventInfoList;
            for (EventInfo eventInfo : eventInfoList) {
                eventTimes.add(eventInfo.EventTime);
            }
        } else {
            ArrayList<FullTimeRecInfo> fullTimeRecords = (ArrayList<FullTimeRecInfo>) EventInfoList;
            for (FullTimeRecInfo fullTimeRecInfo : fullTimeRecords) {
                eventTimes.add(fullTimeRecInfo.getStartTime());
            }
        }

        fillCalendar();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    private OnClickListener dayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Button clickedBtn = (Button) view;
            Drawable drawable = clickedBtn.getBackground();
            Log.i(tag, "onClick: background == " + drawable);
            if (drawable != null) {
                clickedBtn.setBackground(null);
            } else {
                long anyDayOfDay = (long) clickedBtn.getTag();
                clickedBtn.setBackgroundResource(R.drawable.vsaas_bg_oval_panel);

                if (listener != null) {
                    long time = toDayStart(anyDayOfDay);
                    listener.onClick(time);
                }
            }
            for (int id : buttonIds) {
                if (view.getId() != id) {
                    findViewById(id).setBackground(null);
                }
            }
        }
    };

    public interface OnDateClickListener {
        void onClick(long anyHourOfDay);
    }

    public ContractCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.vsaas_layout_calendar_view, this);
    }
}
