/*
 * Inflates the sharing layout and holds the device text, the account field and the share button in
 * public final fields. bind looks up the three views and hands them with the root to a private
 * constructor that stores them, and both inflate overloads end in bind.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tutk.kalay.R;

/** Binding for R.layout.fragment_sharing: the device, the receiver's account and the share button. */
public final class FragmentSharingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final EditText editAccount;

  @NonNull
  public final Button btnShare;

  private FragmentSharingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDevice, @NonNull EditText editAccount, @NonNull Button btnShare) {
    this.rootView = rootView;
    this.tvDevice = tvDevice;
    this.editAccount = editAccount;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without the layout params its XML attributes describe.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sharing, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharingBinding bind(@NonNull View rootView) {
    // editAccount is typed EditText, so the view under this id must be one or the assignment's
    // cast fails.
    return new FragmentSharingBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.tv_device),
        rootView.findViewById(R.id.edit_account),
        rootView.findViewById(R.id.btn_share));
  }
}
