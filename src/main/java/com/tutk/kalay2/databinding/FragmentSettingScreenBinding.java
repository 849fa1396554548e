/*
 * Inflates the screen settings layout and fetches four option rows and four check-mark images into
 * public final fields, one row and one image per choice. inflate creates the tree and hands its
 * root to bind; bind wraps any view of that layout that already exists, and the constructor
 * performs all eight lookups in one pass.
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

/** Binding for R.layout.fragment_setting_screen: the picture orientation rows and their check marks. */
public final class FragmentSettingScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutNormal;

  @NonNull
  public final LinearLayout layoutFlip;

  @NonNull
  public final LinearLayout layoutMirror;

  @NonNull
  public final LinearLayout layoutFlipMirror;

  @NonNull
  public final ImageView imageNormal;

  @NonNull
  public final ImageView imageFlip;

  @NonNull
  public final ImageView imageMirror;

  @NonNull
  public final ImageView imageFlipMirror;

  /**
   * Both bind and the inflate overloads reach this constructor, so it is the only place these ids
   * are resolved.
   */
  private FragmentSettingScreenBinding(@NonNull View root) {
    // The cast comes first, so a root of the wrong type fails with ClassCastException before any
    // lookup runs.
    rootView = (ConstraintLayout) root;
    layoutNormal = root.findViewById(R.id.layout_normal);
    layoutFlip = root.findViewById(R.id.layout_flip);
    layoutMirror = root.findViewById(R.id.layout_mirror);
    layoutFlipMirror = root.findViewById(R.id.layout_flip_mirror);
    imageNormal = root.findViewById(R.id.image_normal);
    imageFlip = root.findViewById(R.id.image_flip);
    imageMirror = root.findViewById(R.id.image_mirror);
    imageFlipMirror = root.findViewById(R.id.image_flip_mirror);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached below by addView when asked.
    View root = inflater.inflate(R.layout.fragment_setting_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingScreenBinding bind(@NonNull View rootView) {
    return new FragmentSettingScreenBinding(rootView);
  }
}
