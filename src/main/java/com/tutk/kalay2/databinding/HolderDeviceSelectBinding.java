/*
 * Holds the holder_device_select layout's type icon, display-name label and line view as final
 * fields so a list row can be filled without searching the tree again. The inflate overloads
 * inflate the layout and hand the root to bind, which checks each child and builds the holder.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;

public final class HolderDeviceSelectBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView imageType;
    public final AppCompatTextView tvDisplayName;
    public final View viewLine;

    public HolderDeviceSelectBinding(ConstraintLayout rootView, AppCompatImageView imageType, AppCompatTextView tvDisplayName, View viewLine) {
        this.rootView = rootView;
        this.imageType = imageType;
        this.tvDisplayName = tvDisplayName;
        this.viewLine = viewLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent the root stays detached, and no parent turns its layout attributes into
     * layout parameters.
     */
    public static HolderDeviceSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is added to the parent only after inflation, and only when attachToParent is true.
     */
    public static HolderDeviceSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.holder_device_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in the order image_type, tv_display_name, view_line. For example, if
     * tv_display_name is absent, id still holds that value and the exception reports it.
     */
    public static HolderDeviceSelectBinding bind(View rootView) {
        int id = R.id.image_type;
        AppCompatImageView imageType = (AppCompatImageView) rootView.findViewById(id);
        if (imageType != null) {
            id = R.id.tv_display_name;
            AppCompatTextView tvDisplayName = (AppCompatTextView) rootView.findViewById(id);
            if (tvDisplayName != null) {
                id = R.id.view_line;
                View viewLine = rootView.findViewById(id);
                if (viewLine != null) {
                    return new HolderDeviceSelectBinding((ConstraintLayout) rootView, imageType, tvDisplayName, viewLine);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
