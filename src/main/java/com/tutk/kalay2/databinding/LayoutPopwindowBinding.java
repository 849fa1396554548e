package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tutk.kalay.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class LayoutPopwindowBinding implements ViewBinding {
    private final RecyclerView rootView;

    private LayoutPopwindowBinding(RecyclerView recyclerView) {
        this.rootView = recyclerView;
    }

    /**
     * A null view throws NullPointerException named "rootView". A root that is not a RecyclerView
     * fails the cast.
     */
    public static LayoutPopwindowBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        return new LayoutPopwindowBinding((RecyclerView) view);
    }

    public static LayoutPopwindowBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing true for attachToParent requires a non-null viewGroup, since addView is called on it
     * directly.
     */
    public static LayoutPopwindowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_popwindow, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RecyclerView getRoot() {
        return this.rootView;
    }
}
