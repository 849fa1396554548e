/*
 * Inflates the night vision settings layout and fetches its three option rows and three check-mark
 * images once, keeping them in public final fields. Both inflate overloads end in bind, and bind
 * only wraps a view that already exists, so the same class serves a freshly inflated tree or one a
 * caller already holds.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;

/** Binding for R.layout.fragment_setting_night_vision: the night vision rows and their check marks. */
public final class FragmentSettingNightVisionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutOn;

  @NonNull
  public final LinearLayout layoutOff;

  @NonNull
  public final LinearLayout layoutAuto;

  @NonNull
  public final ImageView imageOn;

  @NonNull
  public final ImageView imageOff;

  @NonNull
  public final ImageView imageAuto;

  private FragmentSettingNightVisionBinding(@NonNull View root) {
    // The cast throws ClassCastException unless the root of the layout is a ConstraintLayout.
    rootView = (ConstraintLayout) root;
    // findViewById searches root and all its descendants and returns the first view carrying the
    // id.
    layoutOn = root.findViewById(R.id.layout_on);
    layoutOff = root.findViewById(R.id.layout_off);
    layoutAuto = root.findViewById(R.id.layout_auto);
    imageOn = root.findViewById(R.id.image_on);
    imageOff = root.findViewById(R.id.image_off);
    imageAuto = root.findViewById(R.id.image_auto);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingNightVisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingNightVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, since inflating with attach true would return the parent rather than the
    // new root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_setting_night_vision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingNightVisionBinding bind(@NonNull View rootView) {
    return new FragmentSettingNightVisionBinding(rootView);
  }
}
