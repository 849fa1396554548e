/*
 * Wraps a root that must be a ConstraintLayout and keeps final references to its action bar, three
 * EditTexts and two Buttons. Both inflate overloads end in bind, which looks up each view by id
 * once and passes them all to the private constructor. After that, callers read the fields
 * directly, and getRoot returns the wrapped root.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.tutk.kalay2.widget.ActionbarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;

/** Binding for R.layout.activity_account_change_password: the old, new and repeated password, next and back. */
public final class ActivityAccountChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final EditText editOldPwd;

  @NonNull
  public final EditText editNewPwd;

  @NonNull
  public final EditText editConfirmPwd;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnBack;

  /**
   * Parameter order matches the order in which bind passes its lookups. The three EditTexts share
   * a type, so swapping two of them would still compile.
   */
  private ActivityAccountChangePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull EditText editOldPwd, @NonNull EditText editNewPwd, @NonNull EditText editConfirmPwd, @NonNull Button btnNext, @NonNull Button btnBack) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.editOldPwd = editOldPwd;
    this.editNewPwd = editNewPwd;
    this.editConfirmPwd = editConfirmPwd;
    this.btnNext = btnNext;
    this.btnBack = btnBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and then adds the view by hand. When attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_account_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountChangePasswordBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the root is a ConstraintLayout. Each findViewById
    // call then searches the root and its descendants.
    return new ActivityAccountChangePasswordBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.edit_old_pwd),
        rootView.findViewById(R.id.edit_new_pwd),
        rootView.findViewById(R.id.edit_confirm_pwd),
        rootView.findViewById(R.id.btn_next),
        rootView.findViewById(R.id.btn_back));
  }
}
