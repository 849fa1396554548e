/*
 * Gives callers typed references to the views of the set_ota_info layout, so each view is found by
 * id only once. Both inflate overloads end in bind, which casts the root and resolves the four
 * children. getRoot returns that same root afterward.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

/** Binding for R.layout.activity_set_ota_info: the action bar, the firmware version, the upgrade progress and the upgrade button. */
public final class ActivitySetOtaInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvVersion;

  /**
   * The constructor is private, so every instance comes from bind, which passes the views in this
   * parameter order.
   */
  private ActivitySetOtaInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull Button btnUpgrade, @NonNull TextView tvProgress, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.btnUpgrade = btnUpgrade;
    this.tvProgress = tvProgress;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetOtaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetOtaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root instead of parent, while a non-null
    // parent still supplies LayoutParams. The addView below attaches the root explicitly, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_ota_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetOtaInfoBinding bind(@NonNull View rootView) {
    // The layout's top view must be a ConstraintLayout, or this cast throws ClassCastException.
    // Each child is found by id below rootView.
    return new ActivitySetOtaInfoBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.btn_upgrade),
        rootView.findViewById(R.id.tv_progress),
        rootView.findViewById(R.id.tv_version));
  }
}
