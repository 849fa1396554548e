/*
 * Wraps a ConstraintLayout root and exposes its action bar and a FrameLayout, both found by id
 * once in bind. Callers either inflate the layout, which routes through bind, or bind a root they
 * already hold. getRoot returns that root unchanged.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

/** Binding for R.layout.activity_add_device: the action bar and the step being shown. */
public final class ActivityAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final FrameLayout layoutContent;

  private ActivityAddDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull FrameLayout layoutContent) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    // Attachment is done by hand after inflation, so the same root object is both added and bound.
    // Passing true with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // Only two ids are looked up here, and the root itself must be a ConstraintLayout for the cast
    // to succeed.
    return new ActivityAddDeviceBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.layout_content));
  }
}
