/*
 * Inflates the quality settings layout and fetches its three option rows and their three
 * check-mark images into public final fields. Callers go through inflate or bind; the private
 * constructor does every lookup, so each field is read from the tree once per binding.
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

/** Binding for R.layout.fragment_setting_quality: the quality rows and their check marks. */
public final class FragmentSettingQualityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutShd;

  @NonNull
  public final LinearLayout layoutHd;

  @NonNull
  public final LinearLayout layoutFluency;

  @NonNull
  public final ImageView imageShd;

  @NonNull
  public final ImageView imageHd;

  @NonNull
  public final ImageView imageFluency;

  private FragmentSettingQualityBinding(@NonNull View root) {
    rootView = (ConstraintLayout) root;
    layoutShd = root.findViewById(R.id.layout_shd);
    layoutHd = root.findViewById(R.id.layout_hd);
    layoutFluency = root.findViewById(R.id.layout_fluency);
    imageShd = root.findViewById(R.id.image_shd);
    imageHd = root.findViewById(R.id.image_hd);
    imageFluency = root.findViewById(R.id.image_fluency);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call: the view that was inflated or passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentSettingQualityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_width, layout_height and other layout_* attributes are
    // dropped, because LayoutInflater needs a parent to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_quality, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingQualityBinding bind(@NonNull View rootView) {
    return new FragmentSettingQualityBinding(rootView);
  }
}
