/*
 * Binds the fragment_setting_change_password layout to typed references. These are three
 * AppCompatEditText inputs for the old, new and confirm passwords, each paired with an
 * AppCompatImageView, plus an action bar, a container, two divider views and a label. inflate
 * builds the tree and calls bind. bind requires all eleven views and stops at the first one it
 * cannot find. The binding holds only view references; reading and clearing the inputs is left to
 * the code that uses it.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

public final class FragmentSettingChangePasswordBinding implements ViewBinding {
  /**
   * Top view of the layout; private, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editConfirmPassword;

  @NonNull
  public final AppCompatEditText editNewPassword;

  @NonNull
  public final AppCompatEditText editOldPassword;

  /**
   * Each of the three image fields is looked up by its own id, separately from its edit field;
   * bind pairs them only by name.
   */
  @NonNull
  public final AppCompatImageView imageConfirmClear;

  @NonNull
  public final AppCompatImageView imageNewClear;

  @NonNull
  public final AppCompatImageView imageOldClear;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutPassword;

  /**
   * line1 and line2 are typed as plain View, so no subclass is assumed for them.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final AppCompatTextView tvConfirmPassword;

  /**
   * Private: only bind calls this, after all eleven lookups succeed, so no field is ever null.
   */
  private FragmentSettingChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editConfirmPassword,
      @NonNull AppCompatEditText editNewPassword,
      @NonNull AppCompatEditText editOldPassword,
      @NonNull AppCompatImageView imageConfirmClear,
      @NonNull AppCompatImageView imageNewClear,
      @NonNull AppCompatImageView imageOldClear,
      @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutPassword,
      @NonNull View line1,
      @NonNull View line2,
      @NonNull AppCompatTextView tvConfirmPassword) {
    this.rootView = rootView;
    this.editConfirmPassword = editConfirmPassword;
    this.editNewPassword = editNewPassword;
    this.editOldPassword = editOldPassword;
    this.imageConfirmClear = imageConfirmClear;
    this.imageNewClear = imageNewClear;
    this.imageOldClear = imageOldClear;
    this.layoutActionbar = layoutActionbar;
    this.layoutPassword = layoutPassword;
    this.line1 = line1;
    this.line2 = line2;
    this.tvConfirmPassword = tvConfirmPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are taken from a container and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingChangePasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root for bind. A non-null parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_setting_change_password, parent, false);
    // A true attachToParent with a null parent reaches addView on null, so callers attaching must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingChangePasswordBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The lookups run in a fixed order, starting with the confirm, new and old inputs. On the
    // first null, the break skips the rest, leaving id at that view.
    missingId: {
      id = R.id.edit_confirm_password;
      AppCompatEditText editConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edit_new_password;
      AppCompatEditText editNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword == null) {
        break missingId;
      }

      id = R.id.edit_old_password;
      AppCompatEditText editOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (editOldPassword == null) {
        break missingId;
      }

      id = R.id.image_confirm_clear;
      AppCompatImageView imageConfirmClear = ViewBindings.findChildViewById(rootView, id);
      if (imageConfirmClear == null) {
        break missingId;
      }

      id = R.id.image_new_clear;
      AppCompatImageView imageNewClear = ViewBindings.findChildViewById(rootView, id);
      if (imageNewClear == null) {
        break missingId;
      }

      id = R.id.image_old_clear;
      AppCompatImageView imageOldClear = ViewBindings.findChildViewById(rootView, id);
      if (imageOldClear == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_password;
      ConstraintLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv_confirm_password;
      AppCompatTextView tvConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPassword == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException here
      // rather than a missing-view error.
      return new FragmentSettingChangePasswordBinding((ConstraintLayout) rootView,
          editConfirmPassword, editNewPassword, editOldPassword, imageConfirmClear, imageNewClear,
          imageOldClear, layoutActionbar, layoutPassword, line1, line2, tvConfirmPassword);
    }
    // Example: if the first nine views are found and line_2 is not, id is R.id.line_2. The message
    // becomes "Missing required view with ID: " followed by package:id/line_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
