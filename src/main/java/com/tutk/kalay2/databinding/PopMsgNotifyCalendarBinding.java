package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class PopMsgNotifyCalendarBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private PopMsgNotifyCalendarBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    /**
     * Null input throws NullPointerException with message "rootView". A root of another type
     * throws ClassCastException.
     */
    public static PopMsgNotifyCalendarBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new PopMsgNotifyCalendarBinding((ConstraintLayout) view);
    }

    public static PopMsgNotifyCalendarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PopMsgNotifyCalendarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.pop_msg_notify_calendar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
