/*
 * Inflates the SD card settings layout and fetches its two rows into public final fields, one for
 * the card's details and one for recording. Both inflate overloads pass the new root to bind,
 * which wraps it through the private constructor.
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

/** Binding for R.layout.fragment_setting_sd: the SD card information and recording rows. */
public final class FragmentSettingSdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutSd;

  @NonNull
  public final LinearLayout layoutRecording;

  private FragmentSettingSdBinding(@NonNull View root) {
    rootView = (ConstraintLayout) root;
    layoutSd = root.findViewById(R.id.layout_sd);
    layoutRecording = root.findViewById(R.id.layout_recording);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingSdBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent; the caller attaches it later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_sd, parent, false);
    if (attachToParent) {
      // Adds the root only after inflating it detached, so the binding wraps the new root; parent
      // must not be null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingSdBinding bind(@NonNull View rootView) {
    return new FragmentSettingSdBinding(rootView);
  }
}
