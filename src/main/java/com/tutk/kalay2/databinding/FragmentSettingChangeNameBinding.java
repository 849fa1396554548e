/*
 * Binds the fragment_setting_change_name layout, which has an AppCompatEditText for the name and
 * an ActionbarLayout. inflate creates the tree and calls bind. bind finds both views by id before
 * constructing the binding and throws, naming the id, if either is absent.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

public final class FragmentSettingChangeNameBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editName;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  private FragmentSettingChangeNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editName, @NonNull ActionbarLayout layoutActionbar) {
    this.rootView = rootView;
    this.editName = editName;
    this.layoutActionbar = layoutActionbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root, not the parent, is returned. A non-null parent is
    // then needed if attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_setting_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingChangeNameBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // edit_name is searched first, so if both views are missing, the error names edit_name.
    missingId: {
      id = R.id.edit_name;
      AppCompatEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException.
      return new FragmentSettingChangeNameBinding((ConstraintLayout) rootView, editName,
          layoutActionbar);
    }
    // id still holds the failed lookup, which getResourceName renders as package:id/edit_name or
    // package:id/layout_actionbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
