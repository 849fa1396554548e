package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class PopMsgCalendarBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private PopMsgCalendarBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    public static PopMsgCalendarBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new PopMsgCalendarBinding((ConstraintLayout) view);
    }

    public static PopMsgCalendarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent false the caller gets a detached root. True requires a non-null
     * viewGroup, because addView is called on it.
     */
    public static PopMsgCalendarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.pop_msg_calendar, viewGroup, false);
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
