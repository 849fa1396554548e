/*
 * Keeps the pointer time clamped to start..end and maps times to x around it through toX: the
 * middle of the view is the pointer, and the width covers SPAN. A drag moves the pointer by the
 * pixel distance scaled to SPAN and reports each step through onMovingTime. Lifting or cancelling
 * runs pointTimeChanged, which reports either the end, the first block that covers the time, or no
 * data. setTime redraws, and with refresh redraws the attached picker too, so its day label
 * follows.
 */
package com.tutk.vsaas.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A time ruler from start to end (now) with the recordings drawn as blocks; the pointer time sits in
 * the middle. Dragging moves the pointer; letting go reports the time to the listener (the end means
 * live view).
 */
public class Timeline extends View {
    private static final long SPAN = 2 * 3600 * 1000L;      // time shown across the width
    /**
     * Tick spacing; every sixth tick, a whole hour, is long and labelled.
     */
    private static final long SMALL_SCALE = 10 * 60 * 1000L;
    /**
     * Indexed by a block's type, so types are 0, 1 or 2.
     */
    private static final int[] BLOCK_COLORS = {0xFF2A7DE1, 0xFFFF8A00, 0xFFFFD600}; // full-time, event, tag

    /** Recordings as {start, length, type}. */
    private final List<long[]> blocks = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
    private long start, end, time;
    /**
     * False by default, so touches are ignored until setTouchable(true).
     */
    private boolean touchable;
    private float lastX;
    private TimelineListener listener;
    private TimelinePicker picker;

    public Timeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTimelineListener(TimelineListener listener) {
        this.listener = listener;
    }

    public void setTimelinePicker(TimelinePicker picker) {
        this.picker = picker;
    }

    public void setStart(long start) {
        this.start = start;
        invalidate();
    }

    public void setEnd(long end) {
        this.end = end;
        invalidate();
    }

    /** Moves the pointer without telling the listener; refresh redraws the picker's day too. */
    public void setTime(long time, boolean refresh) {
        // Clamped to [start, end]; when start is above end, start wins.
        this.time = Math.max(start, Math.min(end, time));
        invalidate();
        if (refresh && picker != null) {
            picker.invalidate();
        }
    }

    public void setTimeWithListener(long time, boolean refresh) {
        setTime(time, refresh);
        // Runs after the clamp, so the listener sees the clamped time.
        pointTimeChanged();
    }

    public long getTime() {
        return time;
    }

    public String getTimes(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /** type 0 full-time recording, 1 event */
    public void addEventBlock(long start, long length, int type) {
        blocks.add(new long[]{start, length, type});
        invalidate();
    }

    /** A full-time recording tag. */
    public void addEventBlock(long start, long length) {
        addEventBlock(start, length, 2);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /** Keeps the pointer inside the range, e.g. after a rotation. */
    public void checkTime() {
        setTime(time, true);
    }

    private void pointTimeChanged() {
        if (listener == null) {
            return;
        }
        // After clamping this means time equals end; the end case wins even when a block covers
        // it.
        if (time >= end) {
            listener.onEndReached(time);
            return;
        }
        // First block in insertion order whose half-open range [start, start+length) holds the
        // time; a time equal to a block's end is not inside it.
        for (long[] block : blocks) {
            if (time >= block[0] && time < block[0] + block[1]) {
                listener.onPointTimeChanged(time, true, block[0]);
                return;
            }
        }
        listener.onPointTimeChanged(time, false, -1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero width would be the divisor in the drag step below.
        if (!touchable || getWidth() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging right moves time back. Width 1200 px and 100 px right gives 100 ×
                // 7,200,000 / 1200 = 600,000 ms, ten minutes earlier.
                setTime(time - (long) ((event.getX() - lastX) * SPAN / getWidth()), true);
                lastX = event.getX();
                if (listener != null) {
                    listener.onMovingTime(time);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pointTimeChanged();
                break;
        }
        return true;
    }

    private float toX(long t) {
        // The pointer time sits at the centre. Width 1200 and t thirty minutes after it: 600 +
        // 1,800,000 × 1200 / 7,200,000 = 900.
        return getWidth() / 2f + (t - time) * getWidth() / (float) SPAN;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(0xFF303030);
        for (long[] block : blocks) {
            paint.setColor(BLOCK_COLORS[(int) block[2]]);
            // The left edge never lies before start's x. The right edge lies at least 2 px past
            // the block's start, so very short recordings stay visible. Blocks fill the lower
            // two-thirds, below the ticks.
            canvas.drawRect(Math.max(toX(block[0]), toX(start)), h / 3f,
                    Math.max(toX(block[0] + block[1]), toX(block[0]) + 2), h, paint);
        }
        paint.setColor(Color.WHITE);
        // Rounds down to a multiple of ten minutes since the epoch, so ticks sit on fixed times
        // while the pointer moves.
        long first = (time - SPAN / 2) / SMALL_SCALE * SMALL_SCALE;
        for (long t = first; t <= time + SPAN / 2; t += SMALL_SCALE) {
            float x = toX(t);
            // Multiples of an hour counted in epoch milliseconds (UTC); the label is formatted in
            // the default time zone.
            boolean hour = t % (6 * SMALL_SCALE) == 0;
            canvas.drawLine(x, 0, x, hour ? h / 3f : h / 6f, paint);
            if (hour) {
                canvas.drawText(hourFormat.format(new Date(t)), x + 4, h / 3f - 4, paint);
            }
        }
        paint.setColor(Color.RED);
        // A 2 px red line at the centre marks the pointer time.
        canvas.drawRect(w / 2f - 1, 0, w / 2f + 1, h, paint);
    }
}
