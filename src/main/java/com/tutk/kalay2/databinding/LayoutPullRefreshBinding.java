package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.tutk.kalay.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class LayoutPullRefreshBinding implements ViewBinding {
    private final AppCompatImageView rootView;

    private LayoutPullRefreshBinding(AppCompatImageView appCompatImageView) {
        this.rootView = appCompatImageView;
    }

    public static LayoutPullRefreshBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new LayoutPullRefreshBinding((AppCompatImageView) view);
    }

    public static LayoutPullRefreshBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent supplies layout params during inflation, but attaching happens only through
     * addView, so attachToParent true needs a non-null viewGroup.
     */
    public static LayoutPullRefreshBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_pull_refresh, viewGroup, false);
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
