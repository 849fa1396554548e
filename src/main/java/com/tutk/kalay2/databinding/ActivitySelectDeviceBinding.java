/*
 * Binds the add-device screen, which pairs a tip label with a RecyclerView twice: one pair for
 * device types and one for pairing methods. inflate builds the tree from the resource and bind
 * looks up all five children once. An activity then fills both lists through these fields, each
 * with its own adapter.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

/** Binding for R.layout.activity_select_device: the device types and the pairing methods. */
public final class ActivitySelectDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  /**
   * Each tips TextView labels the RecyclerView declared after it; the two pairs must be kept apart
   * because both lists share the RecyclerView type.
   */
  @NonNull
  public final TextView tvDeviceTypeTips;

  @NonNull
  public final RecyclerView recyclerDeviceType;

  @NonNull
  public final TextView tvAddTypeTips;

  @NonNull
  public final RecyclerView recyclerAddType;

  /**
   * Parameter order must match bind exactly: TextView and RecyclerView alternate, so swapping the
   * two lists would compile but tie each list field to the other's id.
   */
  private ActivitySelectDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull TextView tvDeviceTypeTips, @NonNull RecyclerView recyclerDeviceType, @NonNull TextView tvAddTypeTips, @NonNull RecyclerView recyclerAddType) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.tvDeviceTypeTips = tvDeviceTypeTips;
    this.recyclerDeviceType = recyclerDeviceType;
    this.tvAddTypeTips = tvAddTypeTips;
    this.recyclerAddType = recyclerAddType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; addView performs attachment and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDeviceBinding bind(@NonNull View rootView) {
    return new ActivitySelectDeviceBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.tv_device_type_tips),
        rootView.findViewById(R.id.recycler_device_type),
        rootView.findViewById(R.id.tv_add_type_tips),
        rootView.findViewById(R.id.recycler_add_type));
  }
}
