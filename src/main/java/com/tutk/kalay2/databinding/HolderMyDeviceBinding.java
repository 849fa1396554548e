/*
 * Binds one holder_my_device row: a device image, a selection image and a name text under a
 * ConstraintLayout root. A holder is built either through inflate then bind, or through bind alone
 * on an existing root. bind either returns a holder with every field non-null or throws naming the
 * first missing ID.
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

public final class HolderMyDeviceBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final AppCompatImageView imageDevice;
    /**
     * Bound from R.id.imageSelect, camel-cased unlike this layout's other IDs, so the layout entry
     * must keep that exact name.
     */
    public final AppCompatImageView imageSelect;
    public final AppCompatTextView tvDeviceName;

    private HolderMyDeviceBinding(
            ConstraintLayout rootView,
            AppCompatImageView imageDevice,
            AppCompatImageView imageSelect,
            AppCompatTextView tvDeviceName
    ) {
        this.rootView = rootView;
        this.imageDevice = imageDevice;
        this.imageSelect = imageSelect;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HolderMyDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HolderMyDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.holder_my_device, parent, false);
        // parent must be non-null when attachToParent is true; inflation itself never attaches, so
        // bind always receives the row root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HolderMyDeviceBinding bind(View rootView) {
        int id = R.id.image_device;
        AppCompatImageView imageDevice = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.image_device);
        if (imageDevice != null) {
            // Set before each lookup so the exception names the failing ID; a null result here
            // reports imageSelect rather than image_device.
            id = R.id.imageSelect;
            AppCompatImageView imageSelect = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.imageSelect);
            if (imageSelect != null) {
                id = R.id.tv_device_name;
                AppCompatTextView tvDeviceName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_device_name);
                if (tvDeviceName != null) {
                    return new HolderMyDeviceBinding((ConstraintLayout) rootView, imageDevice, imageSelect, tvDeviceName);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
