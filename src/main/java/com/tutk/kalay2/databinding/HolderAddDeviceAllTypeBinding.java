/*
 * Inflates a small layout whose LinearLayout root holds one name text, and keeps both in final
 * fields. inflate hands the new root to bind, which casts it and looks up the text before the
 * private constructor stores them.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;

/** Binding for R.layout.holder_add_device_all_type: one device type. */
public final class HolderAddDeviceAllTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  private HolderAddDeviceAllTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAddDeviceAllTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAddDeviceAllTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the root takes layout params suited to the parent's
    // type without being added to it.
    View root = inflater.inflate(R.layout.holder_add_device_all_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAddDeviceAllTypeBinding bind(@NonNull View rootView) {
    // The cast needs a LinearLayout root; any other root type throws ClassCastException.
    return new HolderAddDeviceAllTypeBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_name));
  }
}
