package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.SwitchButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutProfileItemSwitchBinding implements ViewBinding {
    public final SwitchButton btnSwitch;
    public final View line;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvName;

    /**
     * The constructor takes the root first, then the children in lookup order, which differs from
     * the order the fields are declared in.
     */
    private LayoutProfileItemSwitchBinding(ConstraintLayout constraintLayout, SwitchButton switchButton, View view, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.btnSwitch = switchButton;
        this.line = view;
        this.tvName = appCompatTextView;
    }

    public static LayoutProfileItemSwitchBinding bind(View view) {
        // Example: a layout with btn_switch and line but no tv_name passes the first two checks
        // and leaves id at R.id.tv_name. It then throws NullPointerException naming tv_name.
        int id = R.id.btn_switch;
        SwitchButton switchButton = (SwitchButton) ViewBindings.findChildViewById(view, R.id.btn_switch);
        if (switchButton != null) {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(view, R.id.line);
            if (line != null) {
                id = R.id.tv_name;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_name);
                if (appCompatTextView != null) {
                    return new LayoutProfileItemSwitchBinding((ConstraintLayout) view, switchButton, line, appCompatTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LayoutProfileItemSwitchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutProfileItemSwitchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_profile_item_switch, viewGroup, false);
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
