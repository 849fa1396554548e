/*
 * Binds the holder_my_plan card layout, exposing its unbound icon, plan, time and binding labels,
 * plus the card itself, as final fields. Callers inflate through either overload or pass an
 * existing root to bind. Only bind checks that every child exists and has the expected type.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;

public final class HolderMyPlanBinding implements ViewBinding {
    public final MaterialCardView rootView;
    public final AppCompatImageView imageUnbound;
    public final MaterialCardView layoutView;
    public final AppCompatTextView tvPlan;
    public final AppCompatTextView tvTime;
    public final AppCompatTextView txtBinding;

    public HolderMyPlanBinding(MaterialCardView rootView, AppCompatImageView imageUnbound, MaterialCardView layoutView, AppCompatTextView tvPlan, AppCompatTextView tvTime, AppCompatTextView txtBinding) {
        this.rootView = rootView;
        this.imageUnbound = imageUnbound;
        this.layoutView = layoutView;
        this.tvPlan = tvPlan;
        this.tvTime = tvTime;
        this.txtBinding = txtBinding;
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and does not attach, leaving the card for the caller to add.
     */
    public static HolderMyPlanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Adding the root manually after an unattached inflate keeps inflate and attach as separate
     * steps. A true flag with a null parent throws.
     */
    public static HolderMyPlanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.holder_my_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HolderMyPlanBinding bind(View rootView) {
        int id = R.id.image_unbound;
        AppCompatImageView imageUnbound = (AppCompatImageView) rootView.findViewById(id);
        if (imageUnbound != null) {
            // layoutView is not looked up. It is the root cast to MaterialCardView, so layoutView
            // and rootView are the same object. A root of another type throws ClassCastException
            // here, after image_unbound is found but before tv_plan is sought.
            MaterialCardView layoutView = (MaterialCardView) rootView;
            id = R.id.tv_plan;
            AppCompatTextView tvPlan = (AppCompatTextView) rootView.findViewById(id);
            if (tvPlan != null) {
                id = R.id.tv_time;
                AppCompatTextView tvTime = (AppCompatTextView) rootView.findViewById(id);
                if (tvTime != null) {
                    id = R.id.txt_binding;
                    AppCompatTextView txtBinding = (AppCompatTextView) rootView.findViewById(id);
                    if (txtBinding != null) {
                        return new HolderMyPlanBinding((MaterialCardView) rootView, imageUnbound, layoutView, tvPlan, tvTime, txtBinding);
                    }
                }
            }
        }
        // id holds the last lookup attempted, so the message names the first missing child among
        // image_unbound, tv_plan, tv_time and txt_binding.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
