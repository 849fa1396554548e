package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutNetworkErrorBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvTips;

    private LayoutNetworkErrorBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.tvTips = appCompatTextView;
    }

    /**
     * The child is checked before the root is cast. A missing tv_tips throws NullPointerException
     * whose message ends in the full resource name of that ID.
     */
    public static LayoutNetworkErrorBinding bind(View view) {
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_tips);
        if (appCompatTextView != null) {
            return new LayoutNetworkErrorBinding((ConstraintLayout) view, appCompatTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_tips)));
    }

    public static LayoutNetworkErrorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutNetworkErrorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so layout params can be generated from it, but attachToRoot stays
        // false. The optional addView below does the attaching and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.layout_network_error, viewGroup, false);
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
