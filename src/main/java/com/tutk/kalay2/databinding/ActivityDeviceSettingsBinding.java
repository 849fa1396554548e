/*
 * Wraps a ConstraintLayout root and exposes a LinearLayout and the action bar, found by id once in
 * bind. inflate builds the layout and delegates to bind. bind may also be called on an existing
 * root, and getRoot returns it.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

/** Binding for R.layout.activity_device_settings: the action bar and the list of settings. */
public final class ActivityDeviceSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutItems;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  /**
   * Argument order is the LinearLayout first, then the action bar, matching the order bind passes
   * them.
   */
  private ActivityDeviceSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layoutItems,
      @NonNull ActionbarLayout layoutActionbar) {
    this.rootView = rootView;
    this.layoutItems = layoutItems;
    this.layoutActionbar = layoutActionbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand when attachToParent is true, in which case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_device_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSettingsBinding bind(@NonNull View rootView) {
    // A root other than a ConstraintLayout fails the cast with ClassCastException.
    return new ActivityDeviceSettingsBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_items), rootView.findViewById(R.id.layout_actionbar));
  }
}
