/*
 * Shows the last 30 days as a grid of day buttons with month labels, where a cell's index modulo 7
 * is its weekday with Sunday as 0. setEventInfoList collects recording timestamps and fillCalendar
 * redraws the grid, enabling only days that have a recording. Tapping an enabled day highlights
 * it, clears every other highlight and passes the start of that local day to the
 * OnDateClickListener. Tapping a highlighted day clears it without notifying.
 */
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
    /**
     * Cell i uses buttonIds[i] and dateLabelIds[i]; the 42 entries give indices 0 to 41.
     */
    private final int[] buttonIds = {
            R.id.btnPos0, R.id.btnPos1, R.id.btnPos2, R.id.btnPos3, R.id.btnPos4, R.id.btnPos5, R.id.btnPos6,
            R.id.btnPos7, R.id.btnPos8, R.id.btnPos9, R.id.btnPos10, R.id.btnPos11, R.id.btnPos12, R.id.btnPos13,
            R.id.btnPos14, R.id.btnPos15, R.id.btnPos16, R.id.btnPos17, R.id.btnPos18, R.id.btnPos19, R.id.btnPos20,
            R.id.btnPos21, R.id.btnPos22, R.id.btnPos23, R.id.btnPos24, R.id.btnPos25, R.id.btnPos26, R.id.btnPos27,
            R.id.btnPos28, R.id.btnPos29, R.id.btnPos30, R.id.btnPos31, R.id.btnPos32, R.id.btnPos33, R.id.btnPos34,
            R.id.btnPos35, R.id.btnPos36, R.id.btnPos37, R.id.btnPos38, R.id.btnPos39, R.id.btnPos40, R.id.btnPos41};
    private final int[] dateLabelIds = {
            R.id.tvPos0, R.id.tvPos1, R.id.tvPos2, R.id.tvPos3, R.id.tvPos4, R.id.tvPos5, R.id.tvPos6,
            R.id.tvPos7, R.id.tvPos8, R.id.tvPos9, R.id.tvPos10, R.id.tvPos11, R.id.tvPos12, R.id.tvPos13,
            R.id.tvPos14, R.id.tvPos15, R.id.tvPos16, R.id.tvPos17, R.id.tvPos18, R.id.tvPos19, R.id.tvPos20,
            R.id.tvPos21, R.id.tvPos22, R.id.tvPos23, R.id.tvPos24, R.id.tvPos25, R.id.tvPos26, R.id.tvPos27,
            R.id.tvPos28, R.id.tvPos29, R.id.tvPos30, R.id.tvPos31, R.id.tvPos32, R.id.tvPos33, R.id.tvPos34,
            R.id.tvPos35, R.id.tvPos36, R.id.tvPos37, R.id.tvPos38, R.id.tvPos39, R.id.tvPos40, R.id.tvPos41};
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    /**
     * Recording timestamps in ms; setEventInfoList only appends, and nothing in this class clears
     * the list.
     */
    private ArrayList<Long> eventTimes = new ArrayList<Long>();

    /**
     * Formats the time in the default time zone, keeps the yyyy-MM-dd part and parses it back with
     * 00:00:00, so 14:30:05 becomes midnight of that day. On a parse error the input comes back
     * unchanged.
     */
    private long toDayStart(long time) {
        String deviceTimeFormatString = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(deviceTimeFormatString);
        String strTime = sdf.format(time) + "";
        strTime = strTime.substring(0, 10);
        strTime += " 00:00:00";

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
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so day is 0 to 6 and today lands in that column.
        int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int id = day;
        // Today normally sits at 28 + day, so the 30th cell back is day - 1. On Sunday that is -1,
        // so today moves down a row to 35 and the range becomes 35 down to 6; a Wednesday gives 31
        // down to 2.
        if (id == 0) {
            id += 35;
        } else {
            id += 28;
        }
        for (int i = id; i > id - dayCount; i--) {
            int daySet = cal.get(Calendar.DAY_OF_MONTH);
            int monthSet = cal.get(Calendar.MONTH);

            // A month label appears on the earliest cell and on each first of a month, using the
            // default locale's short month name.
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


            // A recording matches by month and day of month only; the first match's timestamp
            // becomes the tag the click handler reads.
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

    /**
     * Type 2 reads EventTime from EventInfo items and any other type reads start times from
     * FullTimeRecInfo. The list must be an ArrayList of that class or the casts throw, and the
     * grid is redrawn after each call.
     */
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
            // A non-null background marks the selected day, so tapping it again only clears the
            // highlight.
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
            // Clearing every other button keeps at most one day highlighted.
            for (int id : buttonIds) {
                if (view.getId() != id) {
                    findViewById(id).setBackground(null);
                }
            }
        }
    };

    /**
     * Receives the start of the chosen local day in ms, as produced by toDayStart.
     */
    public interface OnDateClickListener {
        void onClick(long anyHourOfDay);
    }

    public ContractCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.vsaas_layout_calendar_view, this);
    }
}
