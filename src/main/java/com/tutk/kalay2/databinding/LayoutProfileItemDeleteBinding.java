package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutProfileItemDeleteBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View line;
    public final AppCompatTextView tvName;

    private LayoutProfileItemDeleteBinding(ConstraintLayout constraintLayout, View view, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.line = view;
        this.tvName = appCompatTextView;
    }

    public static LayoutProfileItemDeleteBinding bind(View view) {
        // id always holds the resource ID being looked up, so the exception after the nested
        // checks names the first missing child. For example, if line exists but tv_name does not,
        // id has already moved to R.id.tv_name.
        int id = R.id.line;
        View line = ViewBindings.findChildViewById(view, R.id.line);
        if (line != null) {
            id = R.id.tv_name;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_name);
            if (appCompatTextView != null) {
                return new LayoutProfileItemDeleteBinding((ConstraintLayout) view, line, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutProfileItemDeleteBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutProfileItemDeleteBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_profile_item_delete, viewGroup, false);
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
