package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class PopMsgServiceCalendarBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private PopMsgServiceCalendarBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    public static PopMsgServiceCalendarBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new PopMsgServiceCalendarBinding((ConstraintLayout) view);
    }

    /**
     * Inflates with no parent and never attaches, so the root's layout params are not generated
     * from any parent.
     */
    public static PopMsgServiceCalendarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PopMsgServiceCalendarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.pop_msg_service_calendar, viewGroup, false);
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
