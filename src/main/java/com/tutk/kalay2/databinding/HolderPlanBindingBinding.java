/*
 * Binds the holder_plan_binding layout: two image views, cb_plan_binding and image_device_type,
 * and two labels, tv_device_name and tv_no_plan, kept as final fields for a row holder. Either
 * inflate overload inflates the layout and passes the root to bind. bind can also be called
 * directly on a root inflated elsewhere.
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

public final class HolderPlanBindingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView cbPlanBinding;
    public final AppCompatImageView imageDeviceType;
    public final AppCompatTextView tvDeviceName;
    public final AppCompatTextView tvNoPlan;

    public HolderPlanBindingBinding(ConstraintLayout rootView, AppCompatImageView cbPlanBinding, AppCompatImageView imageDeviceType, AppCompatTextView tvDeviceName, AppCompatTextView tvNoPlan) {
        this.rootView = rootView;
        this.cbPlanBinding = cbPlanBinding;
        this.imageDeviceType = imageDeviceType;
        this.tvDeviceName = tvDeviceName;
        this.tvNoPlan = tvNoPlan;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Delegates with a null parent and no attachment, so the returned root has no parent.
     */
    public static HolderPlanBindingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent lends its layout parameters during inflation, but the root is attached only by
     * the explicit addView when attachToParent is true.
     */
    public static HolderPlanBindingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.holder_plan_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The four lookups run in order, and each updates id before it searches. For example, if both
     * tv_device_name and tv_no_plan are missing, the chain stops at tv_device_name and the
     * exception names only that id. The root itself must be a ConstraintLayout.
     */
    public static HolderPlanBindingBinding bind(View rootView) {
        int id = R.id.cb_plan_binding;
        AppCompatImageView cbPlanBinding = (AppCompatImageView) rootView.findViewById(id);
        if (cbPlanBinding != null) {
            id = R.id.image_device_type;
            AppCompatImageView imageDeviceType = (AppCompatImageView) rootView.findViewById(id);
            if (imageDeviceType != null) {
                id = R.id.tv_device_name;
                AppCompatTextView tvDeviceName = (AppCompatTextView) rootView.findViewById(id);
                if (tvDeviceName != null) {
                    id = R.id.tv_no_plan;
                    AppCompatTextView tvNoPlan = (AppCompatTextView) rootView.findViewById(id);
                    if (tvNoPlan != null) {
                        return new HolderPlanBindingBinding((ConstraintLayout) rootView, cbPlanBinding, imageDeviceType, tvDeviceName, tvNoPlan);
                    }
                }
            }
        }
        // Reached only when some lookup returned null, so getResourceName receives the id that
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
