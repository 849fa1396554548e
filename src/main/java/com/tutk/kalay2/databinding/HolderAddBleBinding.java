/*
 * Binds one holder_add_ble row: a selection image, a name text and a separator line under a
 * ConstraintLayout root. bind checks the three IDs in order and returns a holder only when all are
 * found; otherwise it throws naming the missing ID.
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
import androidx.viewbinding.ViewBindings;

public final class HolderAddBleBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final AppCompatImageView imageSelect;
    /**
     * Plain View, so bind stores it without a cast.
     */
    public final View line;
    public final AppCompatTextView tvName;

    private HolderAddBleBinding(
            ConstraintLayout rootView,
            AppCompatImageView imageSelect,
            View line,
            AppCompatTextView tvName
    ) {
        this.rootView = rootView;
        this.imageSelect = imageSelect;
        this.line = line;
        this.tvName = tvName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HolderAddBleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HolderAddBleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies layout parameters only; attaching is done by addView so the
        // returned holder wraps the row root, not the parent.
        View root = inflater.inflate(R.layout.holder_add_ble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HolderAddBleBinding bind(View rootView) {
        int id = R.id.image_select;
        AppCompatImageView imageSelect = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.image_select);
        if (imageSelect != null) {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, R.id.line);
            if (line != null) {
                id = R.id.tv_name;
                AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
                if (tvName != null) {
                    return new HolderAddBleBinding((ConstraintLayout) rootView, imageSelect, line, tvName);
                }
            }
        }
        // For example, a null result for line leaves id at R.id.line, so its resource name goes
        // into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
