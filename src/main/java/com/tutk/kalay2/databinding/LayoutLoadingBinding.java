/*
 * Wraps the layout_loading layout, whose root is a single AppCompatImageView with no child views
 * to look up. Both inflate overloads end in bind, which only null-checks and casts the root, and
 * getRoot hands back that same image view.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.tutk.kalay.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class LayoutLoadingBinding implements ViewBinding {
    private final AppCompatImageView rootView;

    private LayoutLoadingBinding(AppCompatImageView appCompatImageView) {
        this.rootView = appCompatImageView;
    }

    /**
     * A null view throws NullPointerException with message "rootView". A view that is not an
     * AppCompatImageView throws ClassCastException.
     */
    public static LayoutLoadingBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new LayoutLoadingBinding((AppCompatImageView) view);
    }

    public static LayoutLoadingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public AppCompatImageView getRoot() {
        return this.rootView;
    }
}
