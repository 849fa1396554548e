/*
 * Exposes the views of the holder_my_shared_head layout: one image view and two text views under a
 * ConstraintLayout root. Inflation routes through bind, which resolves image_device,
 * tv_device_name and tv_device_udid in that order. bind throws on the first one it cannot find, so
 * a returned binding always has all three.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.kalay.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderMySharedHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageDevice;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvDeviceUdid;

  /**
   * Private and called only from bind, after each of the three lookups returned a non-null view.
   */
  private HolderMySharedHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageDevice, @NonNull AppCompatTextView tvDeviceName,
      @NonNull AppCompatTextView tvDeviceUdid) {
    this.rootView = rootView;
    this.imageDevice = imageDevice;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceUdid = tvDeviceUdid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMySharedHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached tree. With no parent, the root's layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderMySharedHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent instead of
    // the layout root bind needs. Passing the parent still yields fitting LayoutParams.
    View root = inflater.inflate(R.layout.holder_my_shared_head, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderMySharedHeadBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.image_device;
      // Searches the subtree under rootView for the id and yields null if absent. A differently
      // typed view here throws ClassCastException.
      AppCompatImageView imageDevice = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppCompatTextView tvDeviceName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_udid;
      AppCompatTextView tvDeviceUdid = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceUdid == null) {
        break missingId;
      }

      // The layout's top view has to be a ConstraintLayout for this cast to succeed.
      return new HolderMySharedHeadBinding((ConstraintLayout) rootView, imageDevice, tvDeviceName,
          tvDeviceUdid);
    }
    // Example: if image_device and tv_device_name are found but tv_device_udid is not, id equals
    // tv_device_udid and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
