/*
 * Holds typed references to the views of the activity_other_shared_settings layout, so callers
 * reach its buttons, switches and text views without their own findViewById calls. An instance
 * comes from one of the two inflate methods or from bind. Both inflate methods end in bind, which
 * looks up each required child ID under the root and passes the results to the private
 * constructor. The fields are final and set once, so an instance stays tied to the one view tree
 * it was built from. A missing child stops the build with an exception rather than leaving a null
 * field.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;
import com.tutk.kalay2.widget.SwitchButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Of the ViewBinding contract only getRoot is implemented here; every other public member is a
 * final field, so a caller cannot swap a view after bind returns.
 */
public final class ActivityOtherSharedSettingsBinding implements ViewBinding {
  /**
   * The top-level view, cast to ConstraintLayout in bind; it is private and reached through
   * getRoot, and every field below sits inside its tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnExitShared;

  @NonNull
  public final MaterialButton btnReceived;

  @NonNull
  public final MaterialButton btnReject;

  /**
   * SwitchButton is the app's own widget type; if the layout puts another view type under
   * btn_switch_cloud or btn_switch_liveview, the cast in bind throws ClassCastException instead of
   * reaching the null check.
   */
  @NonNull
  public final SwitchButton btnSwitchCloud;

  @NonNull
  public final SwitchButton btnSwitchLiveview;

  @NonNull
  public final AppCompatImageView imageFrom;

  @NonNull
  public final AppCompatImageView imageNext;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutCloud;

  @NonNull
  public final ConstraintLayout layoutFrom;

  @NonNull
  public final ConstraintLayout layoutLiveview;

  @NonNull
  public final ConstraintLayout layoutName;

  @NonNull
  public final AppCompatTextView tvCloud01;

  @NonNull
  public final AppCompatTextView tvCloud02;

  @NonNull
  public final AppCompatTextView tvDeviceFrom;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvFrom;

  @NonNull
  public final AppCompatTextView tvLiveview01;

  @NonNull
  public final AppCompatTextView tvLiveview02;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPermission;

  /**
   * Declared as plain View, so bind stores whatever view carries view_line without any cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so every instance passes through bind, which has already checked each argument for
   * null; the constructor only copies references and does no lookup of its own.
   */
  private ActivityOtherSharedSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnExitShared, @NonNull MaterialButton btnReceived,
      @NonNull MaterialButton btnReject, @NonNull SwitchButton btnSwitchCloud,
      @NonNull SwitchButton btnSwitchLiveview, @NonNull AppCompatImageView imageFrom,
      @NonNull AppCompatImageView imageNext, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutCloud, @NonNull ConstraintLayout layoutFrom,
      @NonNull ConstraintLayout layoutLiveview, @NonNull ConstraintLayout layoutName,
      @NonNull AppCompatTextView tvCloud01, @NonNull AppCompatTextView tvCloud02,
      @NonNull AppCompatTextView tvDeviceFrom, @NonNull AppCompatTextView tvDeviceName,
      @NonNull AppCompatTextView tvFrom, @NonNull AppCompatTextView tvLiveview01,
      @NonNull AppCompatTextView tvLiveview02, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPermission, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnExitShared = btnExitShared;
    this.btnReceived = btnReceived;
    this.btnReject = btnReject;
    this.btnSwitchCloud = btnSwitchCloud;
    this.btnSwitchLiveview = btnSwitchLiveview;
    this.imageFrom = imageFrom;
    this.imageNext = imageNext;
    this.layoutActionbar = layoutActionbar;
    this.layoutCloud = layoutCloud;
    this.layoutFrom = layoutFrom;
    this.layoutLiveview = layoutLiveview;
    this.layoutName = layoutName;
    this.tvCloud01 = tvCloud01;
    this.tvCloud02 = tvCloud02;
    this.tvDeviceFrom = tvDeviceFrom;
    this.tvDeviceName = tvDeviceName;
    this.tvFrom = tvFrom;
    this.tvLiveview01 = tvLiveview01;
    this.tvLiveview02 = tvLiveview02;
    this.tvName = tvName;
    this.tvPermission = tvPermission;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherSharedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form: the root gets no layout params from a parent and nothing is attached, so the
    // caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherSharedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed to false so the layout's own root comes back rather than
    // the parent; parent is still passed so the root receives layout params suited to it.
    View root = inflater.inflate(R.layout.activity_other_shared_settings, parent, false);
    // Attaches by hand only when asked; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherSharedSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so after a break it
    // still holds the ID that failed.
    int id;
    // Breaking out of this block skips the constructor and falls through to the exception. Lookups
    // run in field order, so only the first absent view is reported: if btn_received and tv_name
    // were both missing, the message names btn_received.
    missingId: {
      id = R.id.btn_exit_shared;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when rootView is not a ViewGroup, so such a root fails at this first
      // lookup.
      MaterialButton btnExitShared = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnExitShared == null) {
        break missingId;
      }

      id = R.id.btn_received;
      MaterialButton btnReceived = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnReceived == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      MaterialButton btnReject = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btn_switch_cloud;
      SwitchButton btnSwitchCloud = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCloud == null) {
        break missingId;
      }

      id = R.id.btn_switch_liveview;
      SwitchButton btnSwitchLiveview = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchLiveview == null) {
        break missingId;
      }

      id = R.id.image_from;
      AppCompatImageView imageFrom = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFrom == null) {
        break missingId;
      }

      id = R.id.image_next;
      AppCompatImageView imageNext = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_cloud;
      ConstraintLayout layoutCloud = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCloud == null) {
        break missingId;
      }

      id = R.id.layout_from;
      ConstraintLayout layoutFrom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFrom == null) {
        break missingId;
      }

      id = R.id.layout_liveview;
      ConstraintLayout layoutLiveview = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveview == null) {
        break missingId;
      }

      id = R.id.layout_name;
      ConstraintLayout layoutName = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.tv_cloud_01;
      AppCompatTextView tvCloud01 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloud01 == null) {
        break missingId;
      }

      id = R.id.tv_cloud_02;
      AppCompatTextView tvCloud02 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloud02 == null) {
        break missingId;
      }

      id = R.id.tv_device_from;
      AppCompatTextView tvDeviceFrom = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceFrom == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppCompatTextView tvDeviceName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_from;
      AppCompatTextView tvFrom = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_liveview_01;
      AppCompatTextView tvLiveview01 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLiveview01 == null) {
        break missingId;
      }

      id = R.id.tv_liveview_02;
      AppCompatTextView tvLiveview02 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLiveview02 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      AppCompatTextView tvPermission = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeeded; casting rootView to ConstraintLayout throws
      // ClassCastException if the layout root is another type.
      return new ActivityOtherSharedSettingsBinding((ConstraintLayout) rootView, btnExitShared,
          btnReceived, btnReject, btnSwitchCloud, btnSwitchLiveview, imageFrom, imageNext,
          layoutActionbar, layoutCloud, layoutFrom, layoutLiveview, layoutName, tvCloud01, tvCloud02,
          tvDeviceFrom, tvDeviceName, tvFrom, tvLiveview01, tvLiveview02, tvName, tvPermission,
          viewLine);
    }
    // Turns the numeric ID into its resource name for a readable message; getResourceName throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets either a complete binding or this exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
