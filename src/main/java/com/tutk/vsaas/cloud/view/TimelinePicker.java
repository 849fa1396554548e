/*
 * Reads and moves the time of the Timeline given to setTimeline; without one it neither draws nor
 * takes touches. A finger lifted in the left half steps a day back, in the right half a day
 * forward. The step goes through setTimeWithListener, so the listener hears the new time, and that
 * call's refresh redraws this view.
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
import java.util.Date;

/**
 * The day of the timeline's pointer between a left and a right arrow; tapping an arrow moves the
 * pointer a day back or forward (within the plan's start and now).
 */
public class TimelinePicker extends View {
    private static final long DAY = 24 * 3600 * 1000L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private long startTime;
    private Timeline timeline;

    public TimelinePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeline(Timeline timeline) {
        this.timeline = timeline;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (timeline == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The whole half of the view counts, not just the arrow glyph.
            long time = timeline.getTime() + (event.getX() < getWidth() / 2f ? -DAY : DAY);
            // Only the lower bound is applied here; the Timeline clamps to its end. A day forward
            // from yesterday evening lands on the end and so reports onEndReached.
            timeline.setTimeWithListener(Math.max(startTime, time), true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (timeline == null) {
            return;
        }
        // Baseline that centres the text vertically.
        float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        paint.setColor(Color.DKGRAY);
        // Each arrow is centred half the view's height in from its edge.
        canvas.drawText("<", getHeight() / 2f, y, paint);
        canvas.drawText(">", getWidth() - getHeight() / 2f, y, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(dayFormat.format(new Date(timeline.getTime())), getWidth() / 2f, y, paint);
    }
}
