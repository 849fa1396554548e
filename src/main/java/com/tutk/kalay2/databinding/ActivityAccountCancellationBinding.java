/*
 * Holds references to the views of R.layout.activity_account_cancellation, found once by id in
 * bind. The three-argument inflate inflates without attaching, adds the root to the parent only
 * when asked, and passes the root to bind. bind casts the root to ConstraintLayout and feeds the
 * views to the private constructor in parameter order.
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

/** Binding for R.layout.activity_account_cancellation: the verification code, send-code and confirm. */
public final class ActivityAccountCancellationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final EditText editVerify;

  @NonNull
  public final Button btnSendVerify;

  @NonNull
  public final Button btnOk;

  /**
   * Private: only bind creates instances.
   */
  private ActivityAccountCancellationBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull EditText editVerify, @NonNull Button btnSendVerify, @NonNull Button btnOk) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.editVerify = editVerify;
    this.btnSendVerify = btnSendVerify;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached, so bind gets this layout's root, not the parent.
    View root = inflater.inflate(R.layout.activity_account_cancellation, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCancellationBinding bind(@NonNull View rootView) {
    // The argument order must match the constructor: action bar, code field, send button, confirm
    // button.
    return new ActivityAccountCancellationBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.layout_actionbar),
        rootView.findViewById(R.id.edit_verify),
        rootView.findViewById(R.id.btn_send_verify),
        rootView.findViewById(R.id.btn_ok));
  }
}
