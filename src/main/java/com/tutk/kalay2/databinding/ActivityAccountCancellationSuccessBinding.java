/*
 * Holds the root and action bar of R.layout.activity_account_cancellation_success. inflate
 * inflates the layout without attaching, adds the root to the parent only when asked, then calls
 * bind, which casts the root to ConstraintLayout and finds the action bar by id.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.tutk.kalay2.widget.ActionbarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;

/** Binding for R.layout.activity_account_cancellation_success: the action bar only. */
public final class ActivityAccountCancellationSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  /**
   * Private: only bind creates instances.
   */
  private ActivityAccountCancellationSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountCancellationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountCancellationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached, so bind gets this layout's own root.
    View root = inflater.inflate(R.layout.activity_account_cancellation_success, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCancellationSuccessBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a ConstraintLayout.
    return new ActivityAccountCancellationSuccessBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar));
  }
}
