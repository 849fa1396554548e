package com.tutk.vsaas.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The live/recorded HLS stream of the live view screen. */
public class MyVideoView extends VideoView {
    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
