package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutProfileItemNormalBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View line;
    public final AppCompatTextView tvName;

    private LayoutProfileItemNormalBinding(ConstraintLayout constraintLayout, View view, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.line = view;
        this.tvName = appCompatTextView;
    }

    public static LayoutProfileItemNormalBinding bind(View view) {
        // id starts at R.id.line because that child is checked first. When both lookups succeed,
        // id is never read. When line is missing, tv_name is never looked up, so the message
        // reports line.
        int id = R.id.line;
        View line = ViewBindings.findChildViewById(view, R.id.line);
        if (line != null) {
            id = R.id.tv_name;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_name);
            if (appCompatTextView != null) {
                return new LayoutProfileItemNormalBinding((ConstraintLayout) view, line, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutProfileItemNormalBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutProfileItemNormalBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false here, so inflate returns the inflated root rather than the parent,
        // and that root is what bind receives.
        View inflate = layoutInflater.inflate(R.layout.layout_profile_item_normal, viewGroup, false);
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
