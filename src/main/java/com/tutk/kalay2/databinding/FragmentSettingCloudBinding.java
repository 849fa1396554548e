/*
 * Binds the fragment_setting_cloud layout, which holds a SwitchButton inside a container, plus an
 * ActionbarLayout. inflate creates the tree and calls bind. bind finds all three views by id
 * before calling the private constructor, or throws naming the first missing id.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;
import com.tutk.kalay2.widget.SwitchButton;

public final class FragmentSettingCloudBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private behind getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton btnSwitch;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutSw;

  /**
   * Private, so a binding exists only after bind has found all three views.
   */
  private FragmentSettingCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton btnSwitch, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutSw) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.layoutActionbar = layoutActionbar;
    this.layoutSw = layoutSw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned for bind. Attaching happens only
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingCloudBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // btn_switch is checked first, then layout_actionbar, then layout_sw; a break leaves id at the
    // first one not found.
    missingId: {
      id = R.id.btn_switch;
      SwitchButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_sw;
      ConstraintLayout layoutSw = ViewBindings.findChildViewById(rootView, id);
      if (layoutSw == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSettingCloudBinding((ConstraintLayout) rootView, btnSwitch,
          layoutActionbar, layoutSw);
    }
    // Example: if btn_switch is found but layout_actionbar is not, layout_sw is never searched,
    // and the message names package:id/layout_actionbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
