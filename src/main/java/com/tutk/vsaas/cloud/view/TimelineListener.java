package com.tutk.vsaas.cloud.view;

/**
 * Callbacks of {@link Timeline}: the pointer reached the end (now), is being dragged, or settled on
 * a time (with whether a recording covers it and where that recording starts).
 */
public interface TimelineListener {
    void onEndReached(long time);

    void onMovingTime(long time);

    void onPointTimeChanged(long time, boolean hadData, long recordStartTime);
}
