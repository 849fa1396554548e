/*
 * Wraps a ConstraintLayout root and exposes an EditText and the action bar, both found once in
 * bind. Callers either inflate, which delegates to bind, or bind a root already inflated. getRoot
 * hands back that root.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

/** Binding for R.layout.activity_input_password: the action bar and the password field. */
public final class ActivityInputPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editPwd;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  /**
   * The EditText comes before the action bar here, and bind passes them in that order.
   */
  private ActivityInputPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editPwd,
      @NonNull ActionbarLayout layoutActionbar) {
    this.rootView = rootView;
    this.editPwd = editPwd;
    this.layoutActionbar = layoutActionbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to inflate keeps the returned view the inflated layout root rather than the
    // parent; attachment then happens through addView.
    View root = inflater.inflate(R.layout.activity_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputPasswordBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout makes the cast throw ClassCastException.
    return new ActivityInputPasswordBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.edit_pwd), rootView.findViewById(R.id.layout_actionbar));
  }
}
