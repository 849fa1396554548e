/*
 * Inflates a layout whose LinearLayout root holds an image and a name text, and keeps all three
 * views in final fields. bind casts the root and looks up both children, then the private
 * constructor stores them; both inflate overloads end in bind.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;

/** Binding for R.layout.holder_add_device_detail_type: one device model: icon and name. */
public final class HolderAddDeviceDetailTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvName;

  /**
   * Stores the views only; every lookup happens in bind.
   */
  private HolderAddDeviceDetailTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.image = image;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAddDeviceDetailTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are ignored and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAddDeviceDetailTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_add_device_detail_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAddDeviceDetailTypeBinding bind(@NonNull View rootView) {
    // Both lookups search under root, so both ids must sit inside this layout.
    return new HolderAddDeviceDetailTypeBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.image),
        rootView.findViewById(R.id.tv_name));
  }
}
