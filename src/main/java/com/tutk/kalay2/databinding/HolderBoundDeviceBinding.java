/*
 * Wraps the holder_bound_device layout so callers reach its device-type icon, divider and
 * device-name label through final fields instead of repeated view lookups. Both inflate overloads
 * end in bind, and bind can also take a root that was inflated elsewhere; it resolves each child
 * once and returns a holder whose fields never change.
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

public final class HolderBoundDeviceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView imageDeviceType;
    public final View lineDivider;
    public final AppCompatTextView tvDeviceName;

    public HolderBoundDeviceBinding(ConstraintLayout rootView, AppCompatImageView imageDeviceType, View lineDivider, AppCompatTextView tvDeviceName) {
        this.rootView = rootView;
        this.imageDeviceType = imageDeviceType;
        this.lineDivider = lineDivider;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static HolderBoundDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, so the parent only supplies layout
     * parameters. When attachToParent is true the root is added by hand, which throws if parent is
     * null.
     */
    public static HolderBoundDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.holder_bound_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id first, so the exception names the first child that is missing. The
     * root must be a ConstraintLayout or the cast fails.
     */
    public static HolderBoundDeviceBinding bind(View rootView) {
        int id = R.id.image_device_type;
        AppCompatImageView imageDeviceType = (AppCompatImageView) rootView.findViewById(id);
        if (imageDeviceType != null) {
            id = R.id.line_divider;
            View lineDivider = rootView.findViewById(id);
            if (lineDivider != null) {
                id = R.id.tv_device_name;
                AppCompatTextView tvDeviceName = (AppCompatTextView) rootView.findViewById(id);
                if (tvDeviceName != null) {
                    return new HolderBoundDeviceBinding((ConstraintLayout) rootView, imageDeviceType, lineDivider, tvDeviceName);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
