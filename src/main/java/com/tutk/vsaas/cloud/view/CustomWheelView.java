/*
 * Keeps a clamped selected index into its own copy of the item list, and derives all geometry from
 * one row height, two and a half times the text size. onMeasure sizes the view to 2·offset+1 rows,
 * onDraw lays rows out from the selection outward, and onTouchEvent turns finger travel into row
 * steps. Every selection change goes through setSeletion, which clamps and redraws.
 */
package com.tutk.vsaas.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the selected one in the middle, offset items shown above and below it.
 * Dragging turns the wheel a row at a time; tapping a row above or below selects it.
 */
public class CustomWheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex;
    private float downY, lastY;

    public CustomWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 sp in pixels: scaledDensity follows the user's font scale, so row height follows it
        // too.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOffset(int offset) {
        this.offset = offset;
        // The offset sets the measured height, so a new layout pass is needed, not just a redraw.
        requestLayout();
    }

    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
        // Re-clamps the current selection to the new list: index 7 with five items becomes 4.
        setSeletion(selectedIndex);
    }

    public void setSeletion(int position) {
        // With an empty list the inner min gives -1 and the max raises it to 0, so getSeletedItem
        // returns null.
        selectedIndex = Math.max(0, Math.min(items.size() - 1, position));
        invalidate();
    }

    public String getSeletedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    private float rowHeight() {
        return paint.getTextSize() * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text 40 px gives rows of 100 px; offset 1 then asks for 300 px.
        int height = (int) (rowHeight() * (offset * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero, so only whole rows count. lastY moves only when
                // a step is taken, so the remainder carries over: 250 px upward with 100 px rows
                // steps the index by +2.
                int rows = (int) ((lastY - event.getY()) / rowHeight());
                if (rows != 0) {
                    setSeletion(selectedIndex + rows);
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Less than a quarter row of travel counts as a tap. The tapped row minus offset
                // is the step: y = 20, row 100, offset 1 gives 0 − 1, the previous item.
                if (Math.abs(event.getY() - downY) < rowHeight() / 4) {
                    setSeletion(selectedIndex + (int) Math.floor(event.getY() / rowHeight()) - offset);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, row * offset, getWidth(), row * offset, paint);
        canvas.drawLine(0, row * (offset + 1), getWidth(), row * (offset + 1), paint);
        for (int i = -offset; i <= offset; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Baseline that centres the text vertically within its row.
            float y = row * (offset + i) + row / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(items.get(index), getWidth() / 2f, y, paint);
        }
    }
}
